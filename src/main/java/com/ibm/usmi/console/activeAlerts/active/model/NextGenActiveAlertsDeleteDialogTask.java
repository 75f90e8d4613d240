/*
 * Provides a delete task that confirms through a client-side dialog and then clears the status of
 * the selected alert nodes. The constructor builds the dialog's JavaScript launch parameters from
 * localized strings. When the user presses OK, buttonPressed calls deleteNodes, which clears each
 * target node and reports a failure message. run clears the same targets without the dialog and
 * then asks the owning collection to fire a change event. The targets come from setTargets, which
 * the collection calls in getTasks before the task is used.
 */
package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.activeAlerts.ActiveAlertsBean;
import com.ibm.usmi.console.activeAlerts.Log;
import com.ibm.usmi.console.navigator.model.INavGuiService;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavTaskAdapter;
import com.ibm.usmi.console.portlet.ErrorMessageHelper;
import com.ibm.usmi.console.utils.ConsoleThreadContext;
import com.ibm.usmi.console.utils.DefaultUserInterfaceTask;
import com.ibm.usmi.console.widgets.dialog.IMessageDialogListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.portlet.PortletRequest;

@Copyright(
    "\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class NextGenActiveAlertsDeleteDialogTask extends NavTaskAdapter 
implements IMessageDialogListener
{
  private static final int OK_ID = 0; 
  private String m_title = null;
  private static final String classname = "NextGenActiveAlertsDeleteDialogTask";
  private NextGenActiveAlertsCollection m_collection = null;
  private Locale m_locale = null;
  private String m_label = null; 

  /**
   * Creates the delete task and sets up the parameters that launch the
   * confirmation dialog.
   */  
  public NextGenActiveAlertsDeleteDialogTask(String id, NextGenActiveAlertsCollection collection)
  {
    // The locale and label are fixed at construction; the task ID ("Delete" from the collection)
    // doubles as the label's bundle key.
    super(id);
    m_collection = collection;
    m_locale = getLocale();
    m_label = getString(getId(), getLocale());
    m_title = ActiveAlertsBean.getString("ConfirmDelete");
    String msg = ActiveAlertsBean.getString("DeleteQuestion");
    StringBuilder js = new StringBuilder();
    js.append("{");
    js.append("topic:'DefaultDialogLaunch',");
    js.append("dijit:'DefaultConfirmationDialogTask',");
    js.append("modulePath: 'ibm.usmi.tasks',");
    // Backslashes are escaped before single quotes so the texts fit inside single-quoted
    // JavaScript strings. In the reverse order, the backslash added for a quote would be doubled
    // again. Example: it's becomes it\'s.
    js.append("confirmationText:'" + msg.replace("\\", "\\\\").replace("'", "\\'") + "',");
    js.append("dialogTitle:'"+ m_title.replace("\\", "\\\\").replace("'", "\\'")+ "',");
    js.append("}");
    // The launch parameters carry the whole dialog description under the single key "javascript".
    Map<String,String> js2BRun = new HashMap<String,String>();
    js2BRun.put("javascript", js.toString());
    this.setLaunchParameters(js2BRun);
}
  
  /**
   * @return A locale identifying the language to use
   */
  public static Locale getLocale() {
      // Uses the locale of the current thread context when one exists, and falls back to the JVM
      // default otherwise.
      if (ThreadContextService.getCurrent() != null) 
          return ThreadContextService.getCurrent().getLocale();
      return Locale.getDefault();
  }
  
  /**
   * Looks up a string in the active alerts resource bundle.
   * 
   * @return the translated string, or the key itself if it is missing
   */
  public static String getString(String key, Locale locale) {       
      ResourceBundle bundle = null;
      bundle = ResourceBundle
      .getBundle(
              "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource",
              locale);
      if (bundle != null) {
          try {
              return bundle.getString(key);
          } catch (MissingResourceException mre) {
              if (Log.logger.isLoggable(Level.FINE)) {
                  Log.logger.fine(mre.toString());
              }
              return key;
          }
      }
      return null;
  }  
  
  protected String getTitle(){
  	return m_title;
  }

  public int getUIWeight()
  {
    return 75;
  }
  
  //-------------------------------------------------------------
  //Implements: IMessageDialogListener
  //-------------------------------------------------------------
  
  public int getTaskType()
  {
    return 13;
  }

  /**
   * Method called when a button in a dialog is pressed.
   * @param buttonId the id of the pressed button. This may be YES_ID, NO_ID, OK_ID, CANCEL_ID
   * @return boolean - true if you want the button to perform it's action, false if you want
   * to perform your own action on the button action. 
   */
  public boolean buttonPressed(int buttonId) {
    // Dismiss the dialog that your implementation is displaying.
    INavGuiService guiService = DefaultUserInterfaceTask.getGuiService();
    guiService.hideDialog();
    // The dialog is hidden for any button, but only OK_ID (0) triggers deletion; the method
    // returns true in every case.
    if (buttonId == OK_ID) {
      if (Log.logger.isLoggable(Level.FINER))
        Log.logger.finer("NextGenActiveAlertsDeleteDialogTask: in button pressed, OK clicked");
        deleteNodes();
    }
    return true;
  }
  
  public void run(Map map) throws NavException  {
      // Each non-null target is cast to ActiveAlertsNode and its status is cleared. The collection
      // then fires a change event whether or not there were any targets.
      List<INavNode> targets = getTargets();
      boolean error = false;
      if( targets != null ){
          if (Log.logger.isLoggable(Level.FINER))
            Log.logger.finer("NextGenActiveAlertsDeleteDialogTask: deleteNodes(), target size: "+ targets.size());
          for( int i = 0; i < targets.size();  i++){
              ActiveAlertsNode node = (ActiveAlertsNode) targets.get(i);
                if( node == null ){
                    error = true;
                    if (Log.logger.isLoggable(Level.FINER))
                        Log.logger.finer("NextGenActiveAlertsDeleteDialogTask: deleteNodes(), getting node failed");
                }else{
                    node.clearStatus();
                    if (Log.logger.isLoggable(Level.FINER)) {
                        Log.logger.finer("NextGenActiveAlertsDeleteDialogTask: deleteNodes(), adding target");
                    }
                }
          }
      }else error = true;
      m_collection.fireCollectionChanged();
  }
  
  /**
   * Runs the same clearing loop as run but fires no collection change event.
   */
  private void deleteNodes() {
      List targets = getTargets();
      boolean error = false;
      
      if( targets != null ){
          if (Log.logger.isLoggable(Level.FINER))
            Log.logger.finer("NextGenActiveAlertsDeleteDialogTask: deleteNodes(), target size: "+ targets.size());
          for( int i = 0; i < targets.size();  i++){
              ActiveAlertsNode node = (ActiveAlertsNode) targets.get(i);
                if( node == null ){
                    error = true;
                    if (Log.logger.isLoggable(Level.FINER))
                        Log.logger.finer("NextGenActiveAlertsDeleteDialogTask: deleteNodes(), getting node failed");
                }else{
                    node.clearStatus(); 
                    if (Log.logger.isLoggable(Level.FINER)) {
                        Log.logger.finer("NextGenActiveAlertsDeleteDialogTask: deleteNodes(), adding target");
                    }
                }
          }
      }else error = true;
      // A null target list or any null target shows the DELETE_FAILED message through the current
      // portlet request; the other targets have still been cleared.
      if( error ){
          PortletRequest request = ConsoleThreadContext.getCurrent().getPortletRequest();
          ErrorMessageHelper.displayMessage(request, ActiveAlertsBean
                  .getString("DELETE_FAILED"));
      }
    }
}
