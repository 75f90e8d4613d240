package com.ibm.usmi.console.tasks;

import com.ibm.director.security.Activator;
import com.ibm.director.security.config.EnumCertificateTrustPolicyTypes;
import com.ibm.director.security.config.services.ICertMgmtPolicyService;
import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.sysmgmt.resource.collection.Property;
import com.ibm.sysmgmt.utils.BrandingService;
import com.ibm.sysmgmt.utils.IThreadContext;
import com.ibm.sysmgmt.utils.LocalizedMessage;
import com.ibm.sysmgmt.utils.ProductInfoGlobalizationService;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.credential.OpenAcceptCertificateActionListener;
import com.ibm.usmi.console.faces.utils.PageCodeBase;
import com.ibm.usmi.console.faces.utils.UIFacesUtils;
import com.ibm.usmi.console.navigator.model.INavCollection;
import com.ibm.usmi.console.navigator.model.INavCollectionListener;
import com.ibm.usmi.console.navigator.model.INavGuiService;
import com.ibm.usmi.console.navigator.model.INavHelpId;
import com.ibm.usmi.console.navigator.model.INavLink;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.INavRelationship;
import com.ibm.usmi.console.navigator.model.INavStatus;
import com.ibm.usmi.console.navigator.model.INavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.NavHelpId;
import com.ibm.usmi.console.navigator.model.NavLocale;
import com.ibm.usmi.console.navigator.model.ext.UsmiAccessState;
import com.ibm.usmi.console.navigator.model.ext.UsmiMeNode;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.console.portlet.ErrorMessageHelper;
import com.ibm.usmi.console.widgets.UINavigator;
import com.ibm.usmi.console.widgets.messagebox.ActionMessage;
import com.ibm.usmi.console.widgets.messagebox.ActionMessageResponse;
import com.ibm.usmi.console.widgets.navigator.INavController;
import com.ibm.usmi.console.widgets.navigator.utils.NavSessionScopedManagedBean;
import com.ibm.usmi.console.widgets.utils.UsmcUIUtils;
import com.ibm.usmi.services.IActionListener;
import com.ibm.usmi.services.events.IEvent;
import com.ibm.usmi.services.events.IEventListener;
import com.ibm.usmi.services.events.IEventRouterService;
import com.ibm.usmi.services.events.IEventType;
import com.ibm.usmi.services.manageablecomponent.IManageableComponent;
import com.ibm.usmi.services.manageableelement.IManageableElement;
import com.ibm.usmi.services.manageableelement.IManageableElementService;
import com.ibm.usmi.services.manageableendpoint.IManageableEndpoint;
import com.ibm.usmi.services.task.IUserInterfaceActivationContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

/**
 * This bean handles requesting access to one or more selected resources.
 */
public class BasicRequestAccessBean extends NavSessionScopedManagedBean implements IActionListener,
		INavCollectionListener
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp. 2006, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n\n";

	// widget constants
	private static final String NAV_ID = "braNavWidget";
	private static final String CONTAINER_ID = "basicRequestAccess";
	private static final String BOX_ID = "bigBox";

	private static final String USER_ID = "userIn"; 
	
	/**
	 * This text marks "no required user ID" inside the loop. An element whose property literally
	 * holds this text cannot be told apart from one with no value.
	 */
	private static final String NO_REQUIRED_USER_ID_SPECIFIED = "NO VALUE SPECIFIED";
	// data members
	private List<IManageableElement> m_meList; // list of MEs selected for the task
	// hashmap of current MEs we're waiting on results for (key is the GUID of them)
	private Map<String, IManageableEndpoint> m_requesting;
	private UsmiCommonTaskCollection m_collection; // this is the collection of nodes than represent
													// the MEs from m_meList

	private HtmlPanelGrid m_basicRequestAccessContainer;
	private String m_ajaxSubmitClientId;	
	
	// data for part page
	private String m_userId;
	/**
	 * null means no common required user ID. This field drives isRequiredUserIdPresent,
	 * isDisableUserId and the choice of instructions text.
	 */
	private String m_defaultUserId = null;
	private String m_requestAccessInstructions;
	private String m_requestManagementAccessInstructions;
	private String m_password;
	private boolean m_failed;
	// disable bit will be set anytime the dialog's main container panel is disabled and re-enabled
	// with AJAX...disable is initialized to false so any event updating a resource in the
	// collection will be processed initially
	private boolean m_disable; 
	private boolean m_disableUserId;
	private boolean m_requiredUserIdPresent;
	private boolean m_windowClosed;

	/**
	 * Resolves the bean through the "#{raJSPBean}" binding, so there must be a current
	 * FacesContext.
	 */
	public static BasicRequestAccessBean getInstance()
	{
		FacesContext fc = FacesContext.getCurrentInstance();
		return (BasicRequestAccessBean) fc.getApplication().createValueBinding("#{raJSPBean}")
				.getValue(fc);
	}

	/**
	 * Default public constructor.
	 */
	public BasicRequestAccessBean()
	{
		String methodName = "constructor";
		
		// The constructor needs the activation context in the session under
		// ACTIVATION_CONTEXT_KEY; without it, this line throws. The targets list becomes m_meList,
		// which is later shrunk by node removals and cleared by destroy.
		IUserInterfaceActivationContext activationContext = ((IUserInterfaceActivationContext) UIFacesUtils
				.getSessionAttribute(FacesContext.getCurrentInstance(),
						"ACTIVATION_CONTEXT_KEY"));
		// Every target is cast to IManageableEndpoint here and in the handlers below, so a target
		// of any other type raises ClassCastException.
		m_meList = activationContext.getTargets();
	
		
		// Loop through the list of selected MEs to determine whether any have a 
		// Required UserID property set. If any do, we'll need to:
		// (1) Verify that they're all set to the same value (and display an error and 
		//     disable the request button if they're not)
		// (2) Populate the user name field with the value and disable the field so the 
		//     required user name cannot be over-ridden
		boolean requiredUserMismatch = false;
		boolean expiredPasswordExists = false;
		for ( int i=0; i < m_meList.size(); i++)
		{
			// Get the "Required UserID" property for the MEs from the selected list 
			IManageableElement element = m_meList.get(i);
			
			// The call comes first in the || so that it runs for every element the loop reaches.
			// Elements after a mismatch break are never checked. An expired password takes
			// precedence over a mismatch when the message is chosen below.
			expiredPasswordExists = hasExpiredPassword((IManageableEndpoint) element) || expiredPasswordExists;
			
			String requiredUserId = null;
			try
			{
				// A missing property makes getProperty return null and the dereference throw. That
				// exception, like any other thrown here, is treated as "no required user ID".
				requiredUserId = element.getProperty("RequiredUserId", NavLocale.current()).getDisplayValue();
			} catch (Exception e)
			{
			    requiredUserId = NO_REQUIRED_USER_ID_SPECIFIED;
                if (Log.logger.isLoggable(Level.FINEST))
                	Log.logger.logp(
                            Level.FINEST, this.getClass().getName(), methodName,
                                        "For element number: " + i + " in the list of MEs selected, the Required UserID property does not exist for ME with GUID: "
                                                + m_meList.get(i).getGUID() + " (the getProperty call returned null) -- thus the required user ID is set to ("
                                                + NO_REQUIRED_USER_ID_SPECIFIED + ") for this resource....");
			}
			// An empty value, and a value equal to the sentinel text itself, are handled the same
			// as a missing property.
			if ((requiredUserId != null) && (requiredUserId.length() != 0) && (requiredUserId.compareTo(NO_REQUIRED_USER_ID_SPECIFIED) != 0))
			{
				// The returned value is something other than NULL -- proceed
				if (Log.logger.isLoggable(Level.FINEST))
		            Log.logger.logp(
		                    Level.FINEST, this.getClass().getName(), methodName,
		                                 "For element number: " + i + " in the list of MEs selected, the Required UserID property is set to: "
		                                 		+ requiredUserId + " for the ME with GUID: "
		                                 		+  m_meList.get(i).getGUID()
		                                 		+ ".  Now we'll verify the value does not confict with any other ME in the list of selected MEs");
			}
			else
			{
				// The returned value is NULL (which means that NO VALUE IS SPECIFIED as the Required UserID)
				requiredUserId = NO_REQUIRED_USER_ID_SPECIFIED;
				if (Log.logger.isLoggable(Level.FINEST))
		            Log.logger.logp(
		                    Level.FINEST, this.getClass().getName(), methodName,
		                                 "For element number: " + i + " in the list of MEs selected, the Required UserID property is set to ("
		                                 + NO_REQUIRED_USER_ID_SPECIFIED + ") for the ME with GUID: "
		                                 + m_meList.get(i).getGUID() + ".  Now we'll verify the value does not confict with any other ME in the list of selected MEs");
			}
			
			// We'll need to compare the current value with any prior value encountered on this
			// loop - or with any other value that's already set
			if (m_defaultUserId == null)
			{
				// We don't yet have a global/common value set for this dialog -- if this is the first
				// ME, we'll assume that's what we'll use -- as long as it doesn't =
				// NO VALUE SPECIFIED.
				
				// However, if the first ME has no required user id but any other does, the assumption
				// will be a mismatch -- i.e, we will not set the overall m_defaultUserId
				if (! (requiredUserId.compareTo(NO_REQUIRED_USER_ID_SPECIFIED) == 0))
				{
					// Only the first element can establish the common ID. A = none, B = "admin" is
					// a mismatch at B. A = "admin", B = none is also a mismatch. A = "admin", B =
					// "ADMIN" matches, and the field gets "admin". If every element has none, no
					// default is set.
					if (i==0)
					{
						// We found a default user ID to use
						m_defaultUserId = requiredUserId;
						if (Log.logger.isLoggable(Level.FINEST))
				               Log.logger.logp(
				                       Level.FINEST, this.getClass().getName(), methodName,
				                                    "Setting the overall Required User Id value for the page (m_defaultUserId) to: "
				                                    			+ requiredUserId + ".  All MEs must have a required user ID set to this value, or we'll display the mismatch error.");
					}
					else
					{
						// We found a value for this ME, but we didn't have anything previously set...
						// it will be a mismatch
						requiredUserMismatch = true;
						if (Log.logger.isLoggable(Level.FINEST))
				               Log.logger.logp(
				                       Level.FINEST, this.getClass().getName(), methodName,
				                       			"Up to now, all selected MEs have had NO required user ID specified...but now"
				                       			+ " element number: " + i + " with GUID: " + m_meList.get(i).getGUID()
				                       			+ " HAS specified a required User ID: " + requiredUserId
				                       			+ ".  We'll need to display the mismatch error.");
						break; // It doesn't matter what other IDs may be defined -- this will cause a mismatch
					}
				}
				else
				{
					// We didn't find anything -- so we can just continue to the next ME -- since nothing has been set yet,
					// we can't have a mismatch
					if (Log.logger.isLoggable(Level.FINEST))
			               Log.logger.logp(
			                       Level.FINEST, this.getClass().getName(), methodName,
			                                    "As of element number: " + i + " in the list of MEs selected, none "
			                                    		+ "have had the required user ID property specified.");
				}
			}
			else
			{
				// Some value is set -- check to see if this ME is set to the same value as previous ME's
				// You can't compare "byte-by-byte" on this -- for instance, you could two entries
				// "caseSENSITIVE" and "CASESensitive".  We might need to use a more sophisticated
				// function to determine that this is indeed mismatched...but for now, I'll just
				// be a little forgiving if the case is different and assume they match
				if (requiredUserId.compareTo(NO_REQUIRED_USER_ID_SPECIFIED) == 0)
				{
					// This one is set to NULL, but m_defaultUserId has a value that should be used for all MEs
					requiredUserMismatch = true;
					if (Log.logger.isLoggable(Level.FINEST))
			               Log.logger.logp(
			                       Level.FINEST, this.getClass().getName(), methodName,
			                                    "Element number: " + i + " in the list of MEs has no required user ID "
			                                    		+ "property specified, while m_defaultUserId is set to: "
			                                    		+ m_defaultUserId + ".  We'll need to display the mismatch error.");
					break; // It doesn't matter what other IDs may be defined -- this will cause a mismatch
				}
				else if (m_defaultUserId.compareToIgnoreCase(requiredUserId) != 0)
				{
					// This one is set to something -- we should see if it matches the existing user ID property 
					requiredUserMismatch = true;
					if (Log.logger.isLoggable(Level.FINEST))
			               Log.logger.logp(
			                       Level.FINEST, this.getClass().getName(), methodName,
			                                    "Element number: " + i + " in the list of MEs was set to: "
			                                    		+ requiredUserId + ", while m_defaultUserId is set to: "
			                                    		+ m_defaultUserId + ".  We'll need to display the mismatch error.");
					break; // It doesn't matter what other IDs may be defined -- this will cause a mismatch
				}
				else
				{
					// It appears to be set -- but it is set to the same value as what's currently 
					// set for m_defaultUserId so far.
					if (Log.logger.isLoggable(Level.FINEST))
			               Log.logger.logp(
			                       Level.FINEST, this.getClass().getName(), methodName,
			                                    "Element number: " + i + " in the list of MEs was set to: "
			                                    		+ requiredUserId + ", which is the same value set "
			                                    		+ "in m_defaultUserId.  No mismatch error has yet "
			                                    		+ "been detected.");
				}
			} // end of comparing prior ME value with current ME value 
			
		} // end of looping through all of the MEs selected for Request Access
		
		// Show the expired password error, then the mismatch error or default and lock the user ID field
		if (expiredPasswordExists)
		{
			// The required user ID rules below still apply.
			String msg = CommonTasksUIStringFetcher.getString("REQUEST_ACCESS_PASSWORD_EXPIRED", NavLocale.current());
			ErrorMessageHelper.displayMessage(getPortletSession(), msg);
		}
		if (requiredUserMismatch)
		{
			// Tell the user the selected resources require different user IDs
			String msg = CommonTasksUIStringFetcher.getString("REQUIRED_USER_MISMATCH_ERROR_MSG", NavLocale.current());
			ErrorMessageHelper.displayMessage(getPortletSession(), msg);
			// There's no point in allowing password to be set, since there's going to be a mismatch
			m_defaultUserId = null; 
			m_password = null;
			m_userId = " ";
			setDisable(true);
		}
		else if (m_defaultUserId != null)
		{
			// The user ID should have the value set as the required user id -- the field is 
			// disabled since all MEs require the same user ID
			setUserID(m_defaultUserId);
			// setDisable(false) later clears this flag again. isDisableUserId still returns true
			// because it checks m_defaultUserId directly.
			setDisableUserId(true);
			
			if (Log.logger.isLoggable(Level.FINE))
            	Log.logger.logp(
            			Level.FINE, this.getClass().getName(), methodName,
                                                  "The User ID field for the page is being defaulted to:  " + m_defaultUserId + ".  No other value " + 
                                                  		"will be allowed for the User ID field.");			
		}
		else
		{
			// User ID hasn't been defaulted to anything...we'll use any value that gets entered
			// into that field
			if (Log.logger.isLoggable(Level.FINE))
	           	Log.logger.logp(
	           			Level.FINE, this.getClass().getName(), methodName,
	                                                "There was no required User ID specified for any of the selected MEs.  "
	                                                + "The User ID field will not be defaulted to any value.");
			
		}
		
		// Wrapped so that single put, get and remove calls from result callbacks and UI handlers
		// are each atomic on the map.
		m_requesting = Collections.synchronizedMap(new HashMap<String, IManageableEndpoint>());
		// The listener is registered once per bean and removed in destroy. If the router service
		// is null, no events arrive, and trust is rechecked only when request results come in.
		m_listener = new CertEventListener();
        m_eventRouterSvc = Activator.getEventRouterService();
        if (m_eventRouterSvc != null) {
        	m_eventRouterSvc.addListener(m_listener);
        }
		
		
	}

	/*
	 * Releases the data and unregisters the event listener.
	 * 
	 * @see com.ibm.usmi.console.widgets.navigator.NavSessionScopedManagedBean#destroy()
	 */
	@Override
	public void destroy()
	{
		// The guard runs the cleanup only once, but super.destroy() is called on every call.
		if (!this.isDestroyed())
		{
			setWindowClosed();
			if (m_meList != null)
			{
				m_meList.clear();
				m_meList = null;
			}
			if (m_requesting != null)
			{
				m_requesting.clear();
				m_requesting = null;
			}
			if (m_eventRouterSvc != null)
			{
				// The listener is removed from the router before it is destroyed, so no event
				// reaches it afterwards.
				m_eventRouterSvc.removeListener(m_listener);
				m_eventRouterSvc = null;
			}
			if (m_listener != null)
			{
				m_listener.destroy();
				m_listener = null;
			}
			m_collection = null;
			m_basicRequestAccessContainer = null;
			m_userId = null;
			m_password = null;
			m_requestAccessInstructions = null;
			m_requestManagementAccessInstructions = null;
		}

		super.destroy();
	}

    /**
     * set state
     */
	public boolean isWindowClosed()
	{
		return m_windowClosed;
	}

	public void setWindowClosed()
	{
		m_windowClosed = true;
	}

	public boolean isRequesting()
	{
		// Returns false after destroy has nulled the map.
		return m_requesting != null && m_requesting.size() > 0;
	}

	/**
	 * The request is being made -- or the request has already been made -- the fields are 
	 * disabled at the time of the request. If the request fails, the fields are enabled again
	 * so the user can correct any error and issue the request again.
	 */
	public boolean isDisable()
	{
		return m_disable;
	}

	// Certificates may exist that indicate one or more of the items in the list have been signed
	// by a certification authority whose certificate does not yet exist in the accepted certificates
	// store. If such certificates exist -- disable the fields. 
	// trustIssueExists is initialized to FALSE.
	private CertEventListener m_listener = null;
	IEventRouterService m_eventRouterSvc = null;
	private boolean m_trustIssueExists = false;
	private static final List<String> m_supportedLocales = Arrays.asList(new String[] { "de", "en", "es",
			"fr", "it", "ja", "ko", "pt_BR", "zh_CN", "zh_TW" });
	private BrandingService m_branding = null;
	private static final String RA_TBS_INFO_CENTER_URL_KEY = "REQ_ACCESS_TBS_INFO_CENTER_URL";

	public boolean flipTrustIssueExists()
	{
		String methodName = "flipTrustIssueExists";
		// This toggles the flag instead of setting it. Callers check m_trustIssueExists before
		// calling, so that the shown message and the disabled state stay in step with the flag.
		// Calling it twice in a row undoes the first call.
		m_trustIssueExists=!m_trustIssueExists;
		
		if (m_trustIssueExists)
		{				
			setDisable(true);
			
			// a message needs to be displayed indicating what the problem is, with a button 
			// to open the accept certificate task
		    ActionMessage trustIssueExists = null;
			ICertMgmtPolicyService certmgmtpolicy = Activator.getCertMgmtPolicyService();
			String thePolicy = certmgmtpolicy.getTrustPolicy();
			
			String msg = "";
			if (thePolicy.equals(EnumCertificateTrustPolicyTypes.IMPLICIT.toString())) {
				msg = CommonTasksUIStringFetcher.getString("RA_TRUST_STATE_ISSUE_IMPLICIT_CASE",
						NavLocale.current());
				trustIssueExists = ActionMessage.createActionMessage(msg);
				ActionMessageResponse openAcceptCertificate_Response = new ActionMessageResponse(
						"OPEN_ACCEPT_CERTIFICATE", CommonTasksUIStringFetcher.getString(
								"viewCertificatesTask_title", NavLocale.current()));
				openAcceptCertificate_Response
						.setListener(new OpenAcceptCertificateActionListener(m_meList));
				trustIssueExists.addMessageResponse(openAcceptCertificate_Response);
			} else if (thePolicy.equals(EnumCertificateTrustPolicyTypes.EXPLICIT.toString())) {
				msg = CommonTasksUIStringFetcher.getString("RA_TRUST_STATE_ISSUE_IMPLICIT_CASE",
						NavLocale.current());
				trustIssueExists = ActionMessage.createActionMessage(msg);
				ActionMessageResponse openAcceptCertificate_Response = new ActionMessageResponse(
						"OPEN_ACCEPT_CERTIFICATE", CommonTasksUIStringFetcher.getString(
								"viewCertificatesTask_title", NavLocale.current()));
				openAcceptCertificate_Response
						.setListener(new OpenAcceptCertificateActionListener(m_meList));
				trustIssueExists.addMessageResponse(openAcceptCertificate_Response);
			}
			
			LocalizedMessage lm = new LocalizedMessage(
	                "ATKCMT017E", 5,
	                msg);
            ErrorMessageHelper.setHelpInformation(lm, trustIssueExists);
			ErrorMessageHelper.displayMessage(getPortletSession(), trustIssueExists);
		}
		else
		{
			// There's no longer a trust issue -- remove accomodations to accept certs
			ErrorMessageHelper.removeAllMessages(getPortletSession());
			setDisable(false);
		}

		// Fires a collection change so that rows redraw with the new disabled state.
		UsmiCommonTaskCollection collection = getNavCollection();
		collection.fireCollectionChanged();

		return m_trustIssueExists;
	}
	
	/**
	 * Both flags always move together. Re-enabling the dialog also clears m_disableUserId; the
	 * required-ID lock comes from isDisableUserId instead.
	 */
	public void setDisable(boolean disable)
	{
		m_disable = disable;
		m_disableUserId=disable;
	}

	public boolean isDisableUserId()
	{
		// This value is derived from isDisable() and m_defaultUserId, not from m_disableUserId. A
		// required user ID therefore keeps the field locked even after the dialog is re-enabled.
		if (isDisable() || m_defaultUserId != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setDisableUserId(boolean userId)
	{
		m_disableUserId = userId;
	}
	
	// If a required user id has been specified for one (or more) of the items in the request 
	// Access list -- the user is not allowed to change that set value
	public boolean isRequiredUserIdPresent()
	{
		if (m_defaultUserId != null)
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	public void setRequiredUserIdPresent(boolean userIdPresent)
	{
		m_requiredUserIdPresent = userIdPresent;
	}
	
	/*
	 * Label of the request button -- a retry label after a failed request.
	 */
	public String getRequestAccessButton()
	{
		// m_failed is true only after a round with a result other than 0 or 7.
		if (m_failed)
			return CommonTasksUIStringFetcher.getString("REQUEST_ACCESS_RETRY_ON_FAILED", NavLocale
					.current());
		return CommonTasksUIStringFetcher.getString("BASIC_REQUEST_ACCESS_TASK_TITLE", NavLocale
				.current());
	}

	public String getUserID()
	{
		return m_userId;
	}

	public void setUserID(String userID)
	{
		m_userId = userID;
	}

	public String getRequestAccessInstructions()
	{
		// The instructions key depends on whether a common required user ID was found.
		return  CommonTasksUIStringFetcher.getString(
				(m_defaultUserId != null) ? "BASIC_REQUEST_ACCESS_INSTRUCTIONS_REQUIRED_USER" : "BASIC_REQUEST_ACCESS_INSTRUCTIONS"
					, NavLocale.current(), 
				ProductInfoGlobalizationService.getString(
						"SHORT_PRODUCT_NAME",
						NavLocale.current()));
	}

	public String getRequestManagementAccessInstructions()
	{
		return  CommonTasksUIStringFetcher.getString("REQUEST_MANAGEMENT_ACCESS_INTRO_TEXT" 
					, NavLocale.current(), 
				ProductInfoGlobalizationService.getString(
						"SHORT_PRODUCT_NAME",
						NavLocale.current()));
	}

	public void setRequestAccessInstructions(String accessInstructions)
	{
		m_requestAccessInstructions = accessInstructions;
	}

	public void setRequestManagementAccessInstructions(String accessInstructions)
	{
		m_requestManagementAccessInstructions = accessInstructions;
	}

	public String getPassword()
	{
		return m_password;
	}

	public void setPassword(String password)
	{
		m_password = password;
	}

	public void doneButtonPressed(ActionEvent event)
	{
		setWindowClosed();
		IThreadContext ctxt = ThreadContextService.getCurrent();
		INavGuiService guiService = (INavGuiService) ctxt.getAttribute(INavGuiService.class
				.getName());
		guiService.closePage();
	
		
	}
	
	public void requestButtonPressed(ActionEvent e)
	{
		
		String methodName = "requestButtonPressed";
		// Ensure that no messages are hanging out there from a prior attempt -- if the user /
		// password are successful, we don't want the success message to have to be dismissed 
		// before the popup can be closed. The dismissal should only be required to dismiss an
		// error, not to clear the success / progression of the task
		ErrorMessageHelper.removeAllMessages(getPortletSession());
		// Messages are cleared, the fields disabled and the state of the previous round reset
		// before any request goes out, so results of this round start from an empty map and
		// m_failed false.
		setDisable(true); 
		m_requesting.clear(); 
		m_failed = false;
		UsmiCommonTaskCollection collection = getNavCollection();
		// add each element from ME list to requesting list, do requestAccess
		for (IManageableElement me : m_meList)
		{
			IManageableEndpoint mep = (IManageableEndpoint) me;
			UsmiAccessState accessState = new UsmiAccessState(mep);
			// Endpoints in any other access state are skipped. If none qualify, no request is sent
			// and no result will arrive.
			if (accessState.isNoAccess() || accessState.isPartialAccess())
			{
				// do request access only for no access or partial access ME endpoint
				m_requesting.put(mep.getGUID(), mep);
				// The row is given state -6 before its request is issued.
				collection.updateAccessState(mep, -6);
			}
			else
			{
				if (Log.logger.isLoggable(Level.FINE))
					Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
							"Skipping requestAccess for guid=" + mep.getGUID()
									+ " because its access state is NOT 'no access' or 'partial access'");
			}
		}

		// Every qualifying endpoint is put into m_requesting by the loop above before any request
		// is sent here. If a result comes back while this loop is still running, the entries for
		// the other endpoints are already present, so isRequesting() cannot turn false early. The
		// loop runs over a copy, because each result removes its entry from m_requesting. Each
		// call passes the GUID as the request id and this bean as the listener; that GUID is the
		// reqId that later arrives in actionResultNotification.
		for (IManageableEndpoint mep : new ArrayList<IManageableEndpoint>(m_requesting.values()))
		{
			if (Log.logger.isLoggable(Level.FINE))
				Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
						"Invoking requestAccess for guid=" + mep.getGUID(), 
						" for user: "+m_userId);
			mep.requestAccess(m_userId, m_password, mep.getGUID(), this);
		}
		
	}

	/**
	 * Handle action event for info link
	 * 
	 */
	public void infoLinkClicked(ActionEvent event)
	{
		IThreadContext ctxt = ThreadContextService.getCurrent();
		INavGuiService guiService = (INavGuiService) ctxt.getAttribute(INavGuiService.class
				.getName());
		if (guiService != null)
		{
			String pluginId = "com.ibm.director.security.helps.doc";
			String topicId = "fqm0_c_learn_more_about_targets_that_define_specific_user_IDs";
			INavHelpId helpId = new NavHelpId(pluginId, topicId);
			guiService.launchHelp(helpId);
		}
	}

	/*
	 * Required by IActionListener.
	 * 
	 * @see com.ibm.usmi.services.IActionListener#getResultMessage(java.util.Locale)
	 */
	public String getResultMessage(Locale loc)
	{
		return null;
	}

	/*
	 * Getter and setter for the faces container component.
	 */
	public HtmlPanelGrid getBasicRequestAccessContainer()
	{
		return m_basicRequestAccessContainer;
	}

	public void setBasicRequestAccessContainer(HtmlPanelGrid basicRequestAccessContainer)
	{
		// create the basicRequestAccess component and add to the basicRequestAccessContainer
		if (m_basicRequestAccessContainer == null)
		{

			// JSF may call this binding setter more than once. The child component is built only
			// on the first call; later calls just store the grid passed in, so no duplicate child
			// is added.
			basicRequestAccessContainer.setId("basicRA");
			basicRequestAccessContainer.setWidth("100%");
			UIBasicRequestAccess basicRequestAccess = new UIBasicRequestAccess();
			basicRequestAccess.setId(CONTAINER_ID);
			basicRequestAccess.setWidth("100%");
			basicRequestAccessContainer.getChildren().add(basicRequestAccess);
		}
		m_basicRequestAccessContainer = basicRequestAccessContainer;
	}

	public UsmiCommonTaskCollection getNavCollection()
	{
		if (m_collection == null)
		{
			// This lazy lookup needs a current FacesContext, with components BOX_ID and NAV_ID
			// present in the view root. The client id saved here is the target of every AJAX
			// refresh in this bean. If the controller returns no collection, the lookup is
			// repeated on the next call, and the listener is added only once a collection is
			// found.
			m_ajaxSubmitClientId = PageCodeBase.findComponentInRoot(BOX_ID).getClientId(
					FacesContext.getCurrentInstance());
			final UINavigator navigator = (UINavigator) PageCodeBase.findComponentInRoot(NAV_ID);
			final INavController controller = navigator.getNavController();
			m_collection = (UsmiCommonTaskCollection) controller.getNavCollection();

			if (m_collection != null)
				m_collection.addCollectionListener(this);

		}
		return m_collection;

	}

	// Maps a request access result to the access state shown in the collection
	private int translateAccessState(int state)
	{
		// Result codes map as follows: 0 and 6 give 0, 1 gives -3, 2 and 3 give -2, 4 gives -4, 5
		// gives -1, and 7 gives 104. Any other value, including a negative one, falls to the
		// default case and stays 0, the same as code 0.
		int accessState = 0;
		switch (state)
		{
			case 0:
			case 6:
				accessState = 0;
				break;
			case 1:
				accessState = -3;
				break;
			case 2:
				accessState = -2;
				break;
			case 3:
				accessState = -2;
				break;
			case 4:
				accessState = -4;
				break;
			case 5:
				accessState = -1;
				break;
			case 7:
				accessState = 104;
				break;
			default:
				break;
		}
		return accessState;

	}

	public boolean hasExpiredPassword(IManageableEndpoint me)
	{
		List<String> relationshipTypes = new ArrayList<String>(1);
		List<String> resourceTypes = new ArrayList<String>(1);
		resourceTypes.add("RemoteServiceAccessPoint");
		relationshipTypes.add("accessedVia");
		UsmiAccessState theMEAccessState = new UsmiAccessState(me);
		// Only endpoints in one of these access states are checked for an expired password
		if (theMEAccessState.getValue() == 101 || theMEAccessState.getValue() == 100
				|| theMEAccessState.getValue() == 103 || theMEAccessState.getValue() == 102)
		{
			List<IManageableComponent> saps = me.getRelatedComponents(relationshipTypes, resourceTypes);
			if (saps != null)
			{
				for (IManageableComponent sap : saps)
				{
					// A single access point with value 108 is enough to report an expired
					// password.
					int accessStateValue = new UsmiAccessState(sap, null, true).getValue();
					boolean expiredPasswordIssue = accessStateValue == 108;
					if (expiredPasswordIssue)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/************************************************************************************
	 * Listener implementation.
	 ***********************************************************************************/

	// /////// INavCollectionListener methods /////////////////

	@Override
	public void collectionChanged(INavCollection collection)
	{
		
	}

	@Override
	public void collectionColumnsChanged(INavCollection collection,
			List<INavTableColumnDescriptor> columnDescriptors)
	{
		// no-op
	}

	/*
	 * (non-Javadoc) Callback for reporting result of an asynchronous action.
	 * 
	 * @see com.ibm.usmi.services.IActionListener#actionResultNotification(java.lang.Object, int)
	 */
	public void actionResultNotification(Object reqId, int result)
	{
		String methodName = "actionResultNotification";
	    
		// A result is dropped, not even logged, when the window is closed or nothing is
		// outstanding. setWindowClosed() runs first in destroy, so late callbacks stop here before
		// they reach the fields that destroy nulls.
		if (!isWindowClosed() && isRequesting())
		{

			String guid = (String) reqId;
			// A null lookup means the GUID is not part of the current round, for instance an
			// endpoint already removed from the collection. That case is only logged in the else
			// branch.
			IManageableEndpoint mep = m_requesting.get(guid);
			// If this MEP wasn't already posted as a requesting ME, and we're getting a result for
			// it, it's something that we should at least log
			if (mep != null)
			{
				if (!m_failed)
				{
					// m_failed stays set once set, and only requestButtonPressed clears it. Results 0
					// and 7 count as success and any other value marks the round as failed. For
					// example, results 0, 5, 7 leave m_failed true from the second result on.
					m_failed = result != 0 && result != 7;
				}
	
				// Put the actual resource name (rather than the hex GUID number) on the message so the 
				// user knows what the message is for 
				String name = null; 
		    
				// If DisplayName is absent, name stays null. The fallback text applies only when
				// the property exists with no display value.
				Property nameProp = mep.getProperty("DisplayName", Locale.getDefault());
				if (nameProp != null)
				{
					name = nameProp.getDisplayValue(); 
					if (name == null)
						name = "resource name not retrieved";
				}
				IManageableElementService meService = UsmiService.ManageableElement;  
	
				// Domain endpoints get a user message for result 0 and result 1 only; other
				// results are just logged.
				if (meService.isDomainMep(mep)) {
				
					if (Log.logger.isLoggable(Level.FINEST))
						Log.logger.logp(Level.FINEST, this.getClass().getName(), methodName,
							"result: "+result);
					
					if (result == 0) 
					{
						String msg = CommonTasksUIStringFetcher.getString("DOMAIN_SERVER_RA_SUCCESSFUL", 
								NavLocale.current(), name);
						// We're back from waiting on the server -- there is a message to display...
						ErrorMessageHelper.displayMessage(getPortletSession(), msg);	  
					}
					
					if (result == 1) {
						
						String msg = CommonTasksUIStringFetcher.getString("DOMAIN_SERVER_RA_UNSUPPORTED", 
								NavLocale.current(), name);
						// We're back from waiting on the server -- there is a message to display...
							ErrorMessageHelper.displayMessage(getPortletSession(), msg);	  
					}
				}
				
				
				// Results other than 0 and 7 are logged at WARNING by name; the GUID appears only
				// at FINE.
				if (!(result == 0 ||
					  result == 7) && Log.logger.isLoggable(Level.WARNING))
					// At the WARNING level we'll just log that this wasn't successful
					Log.logger.logp(Level.WARNING, this.getClass().getName(), methodName,
							"Request Access for resource with name: " + name + " was not "
									+ "successful.  Use configure access for " + name 
									+ " to gain access.");
		    
				// At the FINE/FINER levels we'll include the actual GUID 
		        if (Log.logger.isLoggable(Level.FINE))
		        	Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
		                    "guid=" + guid + "  name=" + name + "  result=" + result);
		            
		        // The entry has to be removed before the isRequesting() check below, so that the
		        // last result to arrive is the one that runs the completion handling.
		        m_requesting.remove(guid);

				// A result of 5 on an endpoint whose access point shows an expired password is
				// stored as 108 instead of the translated value.
				if (result == 5 && hasExpiredPassword(mep)) {
					getNavCollection().updateAccessState(mep, 108);

				} else {
					getNavCollection().updateAccessState(mep, translateAccessState(result));
				}
				

				// if all elements from requesting list are reported, enable navigation and Done
				// button
				if (!isRequesting())
				{
				
					if (Log.logger.isLoggable(Level.FINE))
				        Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
				                      "All MEP's have reported results");
				    
					// Check whether any resource has a trust issue on one of its access points
					boolean hasTrustIssue = false;
					// This loop scans every remaining element. A missing TrustState counts as -1.
					// The values -1, 0 and 3 raise no issue, and any other value marks one. A
					// non-numeric value makes parseInt throw, which is not caught in this method.
					for ( int i=0; i < m_meList.size(); i++)
					{
						IManageableEndpoint element = (IManageableEndpoint) m_meList.get(i);
						List<String> relationshipTypes = new ArrayList<String>(1);
						List<String> resourceTypes = new ArrayList<String>(1);
						
						resourceTypes.add("RemoteServiceAccessPoint");
						relationshipTypes.add("accessedVia");
							
						List<IManageableComponent> saps = element.getRelatedComponents (
								relationshipTypes, resourceTypes) ;
									
						if (saps != null)
						{
							for (IManageableComponent sap : saps)
							{
								com.ibm.sysmgmt.resource.collection.Property trustStateProperty = sap
								.getProperty("TrustState", NavLocale.current());

								int trustState = ((trustStateProperty != null) ? Integer
										.parseInt(trustStateProperty.getValue())
										: -1);
								
								switch (trustState) {
									case -1:
									case 0:
									case 3:
										continue; // Not an issue -- there could be more than one RSAP
									default:
										hasTrustIssue = true; // There could be more than one RSAP...
										continue;
								}
							}
						}
						
					}
					if (hasTrustIssue)
					{
						if (Log.logger.isLoggable(Level.FINER))
					        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
					                      "A trust issue has been identified for at least one resource.");
					    
						if (m_trustIssueExists)
						{
							// We're already displaying a message to the effect that trust is an issue
							if (Log.logger.isLoggable(Level.FINER))
						        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
						                      "....but we're already showing that trust issue exists....so there is nothing we " +
						                      "need to do with this...");
							
							// This early return also skips the retry message and the setDisable
							// below. The fields stay as flipTrustIssueExists left them, which is
							// disabled.
							return;
						}
						else
						{
							if (Log.logger.isLoggable(Level.FINER))
						        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
						                      "....and we're not already showing that trust issue exists....so we should flip the trust " +
						                      		"issue exists value (which will update the UI accordingly.");
							
							// The flip disables the fields and shows the accept certificate
							// message. The retry message and the setDisable below are not reached
							// in this branch.
							flipTrustIssueExists();  // This will display the appropriate trust / accept certificate message
							UsmcUIUtils.dynamicRefreshContainer(getPortletSession(),
									m_ajaxSubmitClientId);
						}
					}
					else
					{
						if (Log.logger.isLoggable(Level.FINER))
					        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
					                      "NO trust issue has been identified.");
					    
						if (!m_trustIssueExists)
						{
							// We're good
							if (Log.logger.isLoggable(Level.FINER))
						        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
						                      "....and we're already indicating that no trust issue exists...so there is nothing " +
						                      		"(related to trust) we need to do -- proceed with enable/disable.......");		
						}
						else
						{
							if (Log.logger.isLoggable(Level.FINER))
						        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
						                      "....but we're currently showing that trust issue exists....so we should flip the trust " +
						                      		"issue exists value (which will update the UI accordingly.");
							
							flipTrustIssueExists();  // This removes the trust message and enables the dialog
							UsmcUIUtils.dynamicRefreshContainer(getPortletSession(),
									m_ajaxSubmitClientId);
						}
						
						// A branding property gives a documentation link; when it is absent or
						// empty, no extra message is shown after a failure.
						if (m_failed) {
							m_branding = BrandingService.getInstance(); 
							
							if (m_branding != null) {
								String infoCenterURL = m_branding.getProperty(RA_TBS_INFO_CENTER_URL_KEY);
								if (infoCenterURL != null && infoCenterURL.length() > 0) {
									String msg = CommonTasksUIStringFetcher.getString(
											"RA_TBS_WARNING_TEXT", 
											NavLocale.current());
									
									String infoCenterLinkText = CommonTasksUIStringFetcher.getString(
											"PROD_DOC_TEXT", 
											NavLocale.current());
									
									ActionMessage launchHelpURLMsg = null;
									launchHelpURLMsg = ActionMessage.createActionMessage(msg);
								
									ActionMessageResponse launchHelpURL_Response = new ActionMessageResponse(
											"RA_launchURLButton", infoCenterLinkText);
									
									ActionListener myListener=new LaunchHelpURLListener(infoCenterURL);
									launchHelpURL_Response.setListener(myListener); 
									launchHelpURLMsg.addMessageResponse(launchHelpURL_Response);
									
									// Use the message to say that there is a problem, with a link to the documentation
									ErrorMessageHelper.displayMessage(getPortletSession(),
											launchHelpURLMsg);									
								}
							} else {
								if (Log.logger.isLoggable(Level.WARNING))
									Log.logger
											.logp(
													Level.WARNING,
													this.getClass().getName(),
													methodName,
													"***** BrandingService.getInstance returned null.");
							}
						}
						
						// All results are in. The fields are re-enabled only after a failure, so
						// the user can correct the input and retry with the retry label. After
						// full success they stay disabled.
						setDisable(!m_failed);
						UsmcUIUtils.dynamicRefreshContainer(getPortletSession(),
								m_ajaxSubmitClientId);						
					}
				}
			}
			else
			{
	
	            // Log the result of an update from an ME that wasn't part of the "current" set of
	            // requesting MEPS as a WARNING 
	            if (Log.logger.isLoggable(Level.WARNING) && 
	                    !(result == 0 ||
	                      result == 7))
	                
	                // At the WARNING level we'll just log that this wasn't successful
	                Log.logger.logp(Level.WARNING, this.getClass().getName(), methodName,
	                                                "Request Access result for " +
	                                                "resource with guid: " + guid + " was not "
	                                                + "successful.  Use configure access on this " +
	                                                		"resource to gain access.");
	            
	            // At the FINE/FINER levels we'll include the actual GUID 
	            if (Log.logger.isLoggable(Level.FINE))
	            	Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
	                                           "guid=" + guid + "  result=" + result);				
			
			}
		}

	}

	public void collectionNodesAdded(INavCollection collection, List<INavNode> nodes)
	{
		// no-op
	}

	public void collectionNodesRemoved(INavCollection collection, List<INavNode> nodes)
	{
		// When the last node goes, the dialog content is hidden and replaced by a message, and no
		// request remains pending.
		if (collection.getNodeCount() == 0)
		{
			// Every resource was removed -- hide the dialog content and say why
			m_meList.clear();
			m_requesting.clear();
			// If the box is not found, its children stay visible, but messages are still cleared
			// and the container refreshed.
			HtmlPanelBox panelBox = (HtmlPanelBox) PageCodeBase.findComponent(m_basicRequestAccessContainer, BOX_ID);
			if (panelBox != null)
			{
				for (Object child : panelBox.getChildren())
				{
					if (child instanceof UIComponent)
					{
						UIComponent component = (UIComponent) child;
						component.setRendered(false);
					}
				}
				// The message names only the first removed node, even if several were removed at
				// once. nodes must not be empty here.
				String nodeName = nodes.get(0).getLabel();
				String product = ProductInfoGlobalizationService.getString("SHORT_PRODUCT_NAME",
						NavLocale.current());
				String msg = CommonTasksUIStringFetcher.getString("REMOVE_ONE_MSG", NavLocale.current(),
						nodeName, product);
				HtmlOutputText msgText = new HtmlOutputText();
				msgText.setId("resourceRemovedMsg");
				msgText.setStyleClass("outputText");
				msgText.setValue(msg);
				panelBox.getChildren().add(msgText);
			}
			ErrorMessageHelper.removeAllMessages(getPortletSession());
			UsmcUIUtils.dynamicRefreshContainer(getPortletSession(), m_ajaxSubmitClientId);
		}
		else
		{
			for (INavNode node : nodes)
			{
				if (node instanceof UsmiMeNode)
				{
					UsmiMeNode meNode = (UsmiMeNode) node;
					// The element is removed from m_meList by equality and from m_requesting by
					// GUID, so a result that arrives later for it is only logged.
					m_meList.remove(meNode.getManageableElement());
					m_requesting.remove(meNode.getManageableElement().getGUID());
				}
				String nodeName = node.getLabel();
				String product = ProductInfoGlobalizationService.getString("SHORT_PRODUCT_NAME",
						NavLocale.current());
				String msg = CommonTasksUIStringFetcher.getString("REMOVE_ONE_MSG", NavLocale.current(),
						nodeName, product);
				ErrorMessageHelper.displayMessage(getPortletSession(), msg);
				// The remaining resources are no longer waiting on a request
				if (isDisable() && m_meList.size() > 0 && m_requesting.size() == 0)
				{
					// Once the remaining resources have nothing pending, the fields are re-enabled
					// only after a failure, the same rule as at the end of
					// actionResultNotification.
					setDisable(!m_failed);
					UsmcUIUtils.dynamicRefreshContainer(getPortletSession(), m_ajaxSubmitClientId);
				}
			}
		}
	}

	public void collectionNodeStatusChanged(INavCollection collection, INavNode node,
			INavStatus status)  {

	}

	public void collectionNodePropertiesChanged(
			INavCollection collection, List<INavNode> nodes,	
			List<List<INavProperty>> properties)  
	{				

	}
	
	public void collectionLinksAdded(INavCollection collection, List<INavLink> links) {

	}

	public void collectionLinksRemoved(INavCollection collection, List<INavLink> links)  {

	}

	public void collectionLinkChanged(int reason, INavCollection collection, INavLink link,
			List<INavRelationship> relationships)  {
		
		
	}

	public void collectionLabelChanged(INavCollection oldcollection) {
		
	}
	
	 /**
	  * Receives every event the router delivers while the bean is alive; only receiveEvent does
	  * any work. Being an inner class, it reads the bean's list and trust flag directly.
	  */
	 class CertEventListener implements IEventListener
	    {
	        public CertEventListener()
	        {

	        }

	        public void receivePublishEventType(IEventType eventtype)
	        {
	            // no-op
	        }

	        public void receivePublishList(Vector events)
	        {
	            // no-op
	        }

	        public void receiveUnpublishEventType(IEventType eventtype)
	        {
	            // no-op
	        }

	        public void destroy()
	        {
	        }

	        public void receiveEvent(IEvent event)
			{
	        	String methodName = "receiveEvent";
		    	
	        	getPortletSession();
	            
	            try
	            {                
	                String compType = event.getComponentType();
	                String compCat[] = event.getComponentCategory();
	                
                    // Null event fields are replaced with "notSet" so that the equals checks below
                    // cannot throw.
                    if (compType == null)
                    {
                    	  if (Log.logger.isLoggable(Level.FINE))
	        	        	    Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
	        	                    "Received event: " +  " but component type is null..");
                          compType = "notSet";
                    }
                    else
                    	if (Log.logger.isLoggable(Level.FINER))
        	        	    Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
        	                    "Received event: " + " and the component type for the event is: " + compType);

                    // A category array shorter than 2 is replaced, because the filter below reads
                    // positions 0 and 1.
                    if (compCat == null || compCat.length < 2)
                    {
                    	 if (Log.logger.isLoggable(Level.FINE))
		        	         Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
		        	                 "Received event: " +  " but component category is null or it didn't have the required length of 2.");
                          compCat = new String[2];
                          compCat[0] = "notSet";
                          compCat[1] = "notSet";
                    }
                    else
                    {                    	
                    	// Null entries are replaced in place with "notSet" for the same reason as
                    	// the type above.
                    	for (int i=0; i < compCat.length; i++)
                    	{
                    		if (compCat[i] == null)
                    		{
                    			if (Log.logger.isLoggable(Level.FINE))
			        	        	Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
			        	                 "Received event: " +  " but component category at position: " + i + " is null.");
                    			compCat[i] = "notSet";
                    		}
                    		else if (Log.logger.isLoggable(Level.FINER))
			        	        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
			        	                 "... and the component category for the event at position " + i + " is: " + compCat[i]);
                    	}
                    }
                    
                    String condType = event.getConditionType();
                    if (condType == null)
	                {
	                	 if (Log.logger.isLoggable(Level.FINE))
			        	        Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
			        	                 "Received event: " +  " but condition type is null.");
	            	     condType = "notSet";
	                }
	      		  	else
	      		  		if (Log.logger.isLoggable(Level.FINER))
	      		  			Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
	      		  					"the condition type is: " + condType);
	                 
	                String eventValue = event.getConditionValue();
	                if (eventValue == null)
	                {
	                	 if (Log.logger.isLoggable(Level.FINE))
			        	        Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
			        	                 "Received event: " +  " but event value is null.");
	                	 eventValue = "notSet";
	                }
	        	    else
	        	    	if (Log.logger.isLoggable(Level.FINER))
		        	        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
		        	                "the event value is: " + eventValue);
                    String eventAlias = "";
                    String eventStore = "";
                    // The alias and store are read only for logging; they do not affect the
                    // decision.
                    List<String> substitutionVariables = event.getTextSubstitutionVariables();
                    if (substitutionVariables == null)
                    {
                    	if (Log.logger.isLoggable(Level.FINE))
		        	        Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
		        	                "We received an event that contains a null value for the substitution variables.");
                    }
                    else if (substitutionVariables.size() < 2)
                    {
                    	if (Log.logger.isLoggable(Level.FINE))
		        	        Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
		        	                "We received an event that contains substitution variables with a length of "
		        	                + substitutionVariables.size());
                    }
                    else
                    {
                    	eventAlias = substitutionVariables.get(0);
                    	if (Log.logger.isLoggable(Level.FINE))
                    		if (eventAlias == null)
		        	          Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
		        	                "the alias of the event from the substitution variables is: null");
                    	else
		        	          Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
                                            "the alias of the event from the substitution variables is: " + eventAlias);
                        eventStore = substitutionVariables.get(1);                    	
                        if (Log.logger.isLoggable(Level.FINE))
                    		if (eventStore == null)
		        	          Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
		        	                "the certificate store of the event from the substitution variables is: null");
                    	else
		        	          Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
                                            "the certificate store for the event from the substitution variables is: " + eventStore);
                    
                    }
                
	                // If this is a simple certificate accept dialog event -- it is NOT CHANGING anything
	                // so we can just ignore it
	                if (compType.equals("Security") &&
	                		compCat[0].equals("IBMSystemsDirectorProgram") &&
	                		compCat[1].equals("Audit") && 
	                		condType.equals("Certificate"))
	                {
	                    if (Log.logger.isLoggable(Level.FINER))
	        	        	    Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
	        	                    "Skip over this event...we're in " +
	        	                    "Basic Request Access -- showing certificates...any certificate " +
	        	                    "event that affects what resources we're showing will be " +
	        	                    "followed by an event directly related to the resources....");
	                    
	                    return; 
	                     
	                }
	                else
	                	if (Log.logger.isLoggable(Level.FINE))
	        	        	    Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
	        	                    "Process this event...it may cause our display to change");
	                
	                // See if this event indicates there is still an issue
	                boolean hasTrustIssue=false;
	                if (m_meList == null)
                	{
                		hasTrustIssue = false; // if there are no MEs -- there is no trust issue
                		if (Log.logger.isLoggable(Level.FINER))
		        	        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
		        	        		"The list of MEs is null -- we must assume no trust issue exists.");
                	}
                	else if (m_meList.size() <= 0)
                	{
                		hasTrustIssue = false; // if there are no MEs -- there is no trust issue
                		if (Log.logger.isLoggable(Level.FINER))
		        	        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
		        	        		"The list of MEs is 0 -- we must assume no trust issue exists.");
                	}
                	else
                	{
		                // For each non-null element, the trust state of its access points decides
		                // the value written to its trust column.
		                for ( int i=0; i < m_meList.size(); i++)
						{
							IManageableEndpoint element = (IManageableEndpoint) m_meList.get(i);
							if (element == null)
							{
								if (Log.logger.isLoggable(Level.FINE))
					        	        Log.logger.logp(Level.FINE, this.getClass().getName(), methodName,
					        	                "Processing an event to see if a trust issue exists " +
					        	                        "-- but the ME at position " + i + " in the list is " +
					        	                        "null...just continue processing the other MEs");
								
							}
							else
							{
								// Check the trust state of the access points of this ME and update
								// the trust state shown for it in the collection
								List<String> relationshipTypes = new ArrayList<String>(1);
								List<String> resourceTypes = new ArrayList<String>(1);
								
								resourceTypes.add("RemoteServiceAccessPoint");
								relationshipTypes.add("accessedVia");
							
								List<IManageableComponent> saps = element.getRelatedComponents (
										relationshipTypes, resourceTypes) ;
									
								boolean trustApplicable = false;
								boolean meTrustIssue = false;
								if (saps != null)
								{
									for (IManageableComponent sap : saps)
									{
										com.ibm.sysmgmt.resource.collection.Property trustStateProperty = sap
										.getProperty("TrustState", NavLocale.current());

										int trustState = ((trustStateProperty != null) ? Integer
												.parseInt(trustStateProperty.getValue())
												: -1);
										
										boolean sapTrustIssueValue = false;
										switch (trustState) {
											case -1:
											case 0:
												break; // trust does not apply to this RSAP
											case 3:
												sapTrustIssueValue = false;
												trustApplicable = true;
												break;
											default:
												sapTrustIssueValue = true;
												trustApplicable = true;
											    break;
										}						
										meTrustIssue = meTrustIssue || sapTrustIssueValue;
										if (meTrustIssue)
										{
											if (Log.logger.isLoggable(Level.FINER))
												Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
														"Processing an event to see if a trust issue exists " +
																"-- an RSAP for the ME at position " + i + " is " +
																"indicating a trust issue exists");
											break; // once one of the RSAPs has a problem, we should
											      // treat the agent as having a problem
										}
										
									}
									hasTrustIssue = hasTrustIssue || meTrustIssue;
								}
								if (!trustApplicable)
								{
									if (Log.logger.isLoggable(Level.FINER))
					        	        Log.logger.logp(Level.FINER, this.getClass().getName(), 
					        	                methodName,"Trust does not appear to be applicable for ME:"
					        	                + element.getGUID());
									
									// The trust column gets -1 when no access point reports a
									// state other than -1 or 0, 4 when an issue is found, and 3
									// otherwise.
									getNavCollection().updateTrustState(element, -1);							
								}
								else if (meTrustIssue)
								{
									if (Log.logger.isLoggable(Level.FINER))
					        	        Log.logger.logp(Level.FINER, this.getClass().getName(), 
					        	                methodName,"A trust issue has been identified for ME:"
					        	                + element.getGUID());
									
									getNavCollection().updateTrustState(element, 4);							
								}
								else
								{
									if (Log.logger.isLoggable(Level.FINER))
					        	        Log.logger.logp(Level.FINER, this.getClass().getName(), 
					        	                methodName,"No trust issue has been identified for ME:"
					        	                + element.getGUID());							
									
									getNavCollection().updateTrustState(element, 3);
								}
								
							}
						}
                	}
	                if (hasTrustIssue)
 					{
 						if (Log.logger.isLoggable(Level.FINER))
 					        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
 					                      "At least one ME in the list is indicating a trust issue.");
 					    
 						if (m_trustIssueExists)
 						{
 							// We're already displaying a message to the effect that trust is an issue
 							if (Log.logger.isLoggable(Level.FINER))
 						        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
 						                      "....but we're already showing that trust issue exists....so we can skip " +
 						                      "this event.");
 							
 							// The message is already showing, so the event changes nothing in the
 							// dialog.
 							return;
 						}
 						else
 						{
 							if (Log.logger.isLoggable(Level.FINER))
 						        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
 						                      "....and we're not already showing that trust issue exists....so we should " +
 						                      "flip the trust issue exists value (which will update the UI accordingly.");
 							
 							flipTrustIssueExists();  // This will display the appropriate trust issue message
 							UsmcUIUtils.dynamicRefreshContainer(getPortletSession(),
 									m_ajaxSubmitClientId);
 						}
 					}
 					else
 					{
 						if (Log.logger.isLoggable(Level.FINER))
 					        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
 					                      "NO trust issue has been identified.");
 					    
 						if (m_trustIssueExists)
 						{
 							if (Log.logger.isLoggable(Level.FINER))
 						        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
 						                      "....but we're currently showing that trust issue exists....so we should " +
 						                      "flip the trust issue exists value (which will update the UI accordingly.");
 							
 							flipTrustIssueExists();  // This removes the trust issue message
 							UsmcUIUtils.dynamicRefreshContainer(getPortletSession(),
 									m_ajaxSubmitClientId);
 						}
 						else
 						{
 							if (Log.logger.isLoggable(Level.FINER))
 		 				        Log.logger.logp(Level.FINER, this.getClass().getName(), methodName,
 		 				                      "....and we're already indicating that no trust issue exists...so " +
 		 				                      "skip this event.");
 							
 							return;
 						}
 					}			                
	            }
	            catch (Exception e)
	            {
                	if (Log.logger.isLoggable(Level.SEVERE))
		  	         Log.logger.logp(Level.SEVERE, this.getClass().getName(), methodName,
					  				"Unexpected error occurred trying to handle event.  " +
					  				"The event is ignored.  The exception is:  " + e.getMessage());
	            	return;
	            }      
			}
	    }


}
