package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.activeAlerts.ActiveAlertsBean;
import com.ibm.usmi.console.activeAlerts.Log;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavTaskAdapter;
import com.ibm.usmi.console.portlet.ErrorMessageHelper;
import com.ibm.usmi.console.utils.ConsoleThreadContext;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.portlet.PortletRequest;

/**
 * 
 * Action for ignoring alerts in the alerts portlet.
 *
 */
@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2007, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class NextGenActiveAlertsIgnoreDialogTask extends NavTaskAdapter
{

	private String m_title = null;
	
	private static final String classname = "ActiveAlertsIgnoreDialogTask";
	
	private NextGenActiveAlertsCollection m_collection = null;
	private Locale m_locale = null;
	private String m_label = null;
	
	private static final int OK_ID = 0;
	  
	/**
	 * Construct a new <code>NextGenActiveAlertsIgnoreDialogTask</code> object with the specified ID string.
	 * 
	 * @param id String
	 * @param collection the collection to refresh after ignoring
	 */
	public NextGenActiveAlertsIgnoreDialogTask(String id, NextGenActiveAlertsCollection collection)
	{
		super(id);
		
		m_title = ActiveAlertsBean.getString("ConfirmIgnore");
		m_collection = collection;
		
		String msg = ActiveAlertsBean.getString("IgnoreQuestion");
		
		StringBuilder js = new StringBuilder();
		
		// The launch parameters hold a JavaScript object literal for the client dialog. The bundle
		// message and title are placed inside single quotes, with backslashes and quotes escaped.
		js.append("{"); 
		js.append("topic:'DefaultDialogLaunch',"); 
		js.append("dijit:'ActiveAlertsIgnoretDialogTask',"); 
		js.append("modulePath:'ibm.usmi.activealerts',"); 
		js.append("confirmationText:'" + msg.replace("\\", "\\\\").replace("'", "\\'") + "',"); 
		js.append("dialogTitle:'" + m_title.replace("\\", "\\\\").replace("'", "\\'") + "',"); 
		js.append("}"); 
		
		Map<String, String> js2BRun = new HashMap<String, String>();
		js2BRun.put("javascript", js.toString());
		
		setLaunchParameters(js2BRun);
	}
	
	/**
	  * Get a locale from the current thread context service. 
	  * If there is no thread context, return Locale.getDefault() instead. 
	  * 
	  * @return the locale
	  */
	 public static  Locale getLocale()
	 {
		 Locale locale = null;
		 
		 // With no thread context, the JVM default locale is used instead of the user's locale.
		 if(ThreadContextService.getCurrent() != null)
		 {
			 locale = ThreadContextService.getCurrent().getLocale();
		 }
		 else
		 {
			 locale = Locale.getDefault();
		 }
		 
		 return locale;
	 }
	 
	 /**
		 * Looks up a string in the active alerts portlet resource bundle.
		 * 
		 * @param key
		 * @param locale
		 * @return the string, or the key if it is missing
		 */
		public static String getString(String key, Locale locale)
		{
		    ResourceBundle bundle = null;

		        bundle = ResourceBundle.getBundle("com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource", locale);

		    // A missing key returns the key itself, so the dialog shows the key text rather than
		    // failing. The miss is logged only at FINE.
		    if (bundle != null)
		        try
		        {
		            return bundle.getString(key);
		        }
		        catch (MissingResourceException mre)
		        {
		            if (Log.logger.isLoggable(Level.FINE))
		            {
		                Log.logger.fine(mre.toString());
		            }
		            return key;
		        }
		    return null;
		}

	/**
	 * this returns the title for the Ignore dialog
  	 *
  	 * @return m_title
  	 */
	protected String getTitle()
	{
    	return m_title;
	}

	/**
	 * This returns the UI display order of the task
	 * 
	 * @return weight
	 */
	public int getUIWeight()
	{
    	// Weight 75 sets where this task appears among the other tasks in the UI.
    	return 75;
	}	
	  

  // Not a real navtask, but a dialog launcher task
	public int getTaskType() {
    	return 13;
	}
	
	/**
	 * this is the set ignore method called when the alert is ignored
	 * @param ignoreChoice
	 */
	private void ignoreNodes(String ignoreChoice)
	{
		// Every target is cast to ActiveAlertsNode, so any other node type throws
		// ClassCastException. A null entry or a null list sets the error flag. The loop still
		// ignores the remaining nodes, and a single failure message is shown at the end.
		List<INavNode> targets = getTargets();
		boolean error = false;
		
		if(targets != null)
		{
			if (Log.logger.isLoggable(Level.FINER))
			{
				Log.logger.finer(classname + ": ignoreNodes(), target size: " + targets.size());
			}
			
			
			for(int i = 0; i < targets.size(); i++)
			{
				ActiveAlertsNode node = (ActiveAlertsNode) targets.get(i);
				if(node == null)
				{
					error = true;
				}
				else
				{
					if (Log.logger.isLoggable(Level.FINER))
					{
						Log.logger.finer(classname + ": ignoreNodes(), chose..." + ignoreChoice);
					}
					
					// "All" ignores the node's whole status set, and "CheckedOnly" goes through
					// node.ignoreStatus(). Any other choice leaves the node unchanged and reports
					// no error.
					if(ignoreChoice.equals("All"))
					{
						node.getStatusSet().setIgnore(true);
					}
					else if(ignoreChoice.equals("CheckedOnly"))
					{
						node.ignoreStatus();
					}
					
					if(Log.logger.isLoggable(Level.FINER))
						Log.logger.finer(classname + ": ignoreNodes(), adding target");
				}
			}

			if (Log.logger.isLoggable(Level.FINER))
			{
				Log.logger.finer(classname + ": ignoring nodes");
			}
			
		}
		else
		{
			error = true;
		}
		
		if(error)
		{
			// The error message goes to the portlet request of the current console thread context.
			PortletRequest request = ConsoleThreadContext.getCurrent().getPortletRequest();		
			ErrorMessageHelper.displayMessage(request, ActiveAlertsBean.getString("IGNORE_FAILED"));
		}
	}
	
	/**
	 * Ignores the targeted alerts and refreshes the collection.
	 */
	@Override
	public void run(Map map) throws NavException
	{
		getTargets();
		
		// The map must hold a Boolean under "resourceOnly". If it is missing, unboxing throws
		// NullPointerException before anything is ignored.
		boolean resourceOnly = (Boolean) map.get("resourceOnly");
		
		String ignoreChoice = resourceOnly ? "CheckedOnly" : "All";
				  
	        ignoreNodes(ignoreChoice);
	    
	    //notify listeners that the collection changed
	    m_collection.fireCollectionChanged();
	}
}
