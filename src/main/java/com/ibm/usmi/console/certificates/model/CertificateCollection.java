/*
 * Lists the X.509 certificates of one certificate store, either the trust store or the key store,
 * as nodes of a navigator drawer. The constructor opens the chosen store service, fills the
 * collection with one CertificateNode per certificate, and registers an inner listener with the
 * event router so later certificate audit events add, remove or refresh nodes. Task menus are
 * built from task IDs and filtered by the revoked and CA state of the selected nodes; the global
 * task list is built once and re-enabled for each selection. Table columns are persisted under the
 * store-type key, and destroy() unregisters the listener and drops the cached lists.
 */
package com.ibm.usmi.console.certificates.model;

import com.ibm.director.security.Activator;
import com.ibm.director.security.cert.impl.USMiKeyCertMgmtServiceFactory;
import com.ibm.director.security.cert.services.CertServiceException;
import com.ibm.director.security.cert.services.IKeyStoreService;
import com.ibm.director.security.cert.services.ITrustStoreService;
import com.ibm.director.security.cert.services.IX509Certificate;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.credential.CredentialConsoleConstants;
import com.ibm.usmi.console.credential.CredentialStringFetcher;
import com.ibm.usmi.console.navigator.model.INavCollectionSelection;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavTableColumnConstructor;
import com.ibm.usmi.console.navigator.model.INavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.INavTask;
import com.ibm.usmi.console.navigator.model.INavigationHint;
import com.ibm.usmi.console.navigator.model.NavAbstractTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.NavCollectionAdapter;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavLocale;
import com.ibm.usmi.console.navigator.model.NavNodeId;
import com.ibm.usmi.console.navigator.model.NavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.NavTaskSeparator;
import com.ibm.usmi.console.navigator.model.ext.UsmiNonMETask;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.console.navigator.model.ext.UsmiTableColumnPersistence;
import com.ibm.usmi.console.navigator.model.ext.UsmiTask;
import com.ibm.usmi.console.portlet.ErrorMessageHelper;
import com.ibm.usmi.services.events.IEvent;
import com.ibm.usmi.services.events.IEventListener;
import com.ibm.usmi.services.events.IEventRouterService;
import com.ibm.usmi.services.events.IEventType;
import com.ibm.usmi.services.task.ITask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.portlet.PortletRequest;

/**
 * The class plays two roles: as a NavCollectionAdapter it holds the certificate nodes and supplies
 * tasks for them, and as an INavTableColumnConstructor it supplies, persists and rebuilds the
 * table columns of the drawer. Both roles are keyed by m_storeType, so one instance only ever
 * shows one store.
 */
@Copyright("""


Licensed Materials - Property of IBM

(C) Copyright IBM Corp. 2011 All Rights Reserved.

US Government Users Restricted Rights - Use, duplication or
disclosure restricted by GSA ADP Schedule Contract with
IBM Corp.


""")
public class CertificateCollection extends NavCollectionAdapter implements
        INavTableColumnConstructor {
    /**
     * Store-type value for the trust store. It is compared with m_storeType in openStore(),
     * populate(), getLabel() and the listener. It is also the persistence key for the drawer's
     * columns, and the listener maps the event store name "trust" onto it.
     */
    public final static String TRUST_STORE_CERTIFICATE_KEY = "TrustStore";

    /**
     * Store-type value for the key store. It plays the same roles as the trust constant, and the
     * listener maps the event store name "key" onto it; any m_storeType other than these two makes
     * openStore() fail.
     */
    public final static String KEY_STORE_CERTIFICATE_KEY = "KeyStore";

    /**
     * Cached table columns, loaded lazily by getTableColumnDescriptors(), replaced by
     * setTableColumnDescriptors() and cleared by destroy(); null means the columns have not been
     * loaded yet, so the next getter call reads persistence again.
     */
    private List<INavTableColumnDescriptor> m_columns = null;

    /**
     * Global task list, built once by the first getGlobalTasks() call and then reused, so the same
     * task objects are handed out every time. setGlobalTaskSelection() changes their enabled,
     * default and target state in place on each call, and destroy() empties the list and resets
     * the field to null.
     */
    private List<INavTask> m_globalTasks = null;

    /**
     * Listener object created only after the store opened successfully; it stays null when the
     * open fails, which is why destroy() checks it before calling destroy() on it.
     */
    private CertEventListener m_listener = null;

    /* what type of store we are going to open: key or trust */
    private String m_storeType = "";

    /* factory for key and cert store management service */
    private USMiKeyCertMgmtServiceFactory m_certificateFactory = null;

    /* the trust store service */
    private ITrustStoreService m_trustService = null;

    /* the key store service */
    private IKeyStoreService m_keyService = null;

    /** The software event router service. */
    IEventRouterService m_eventRouterSvc = null;

    /**
     * No-argument constructor: leaves m_storeType as the empty string and opens no store, so no
     * nodes are added and no listener is created. getLabel() then returns the key-store label,
     * because the empty string does not equal TRUST_STORE_CERTIFICATE_KEY.
     */
    public CertificateCollection() {
        super();
    }

    /*
     * The passed in certificate param is ignored; this constructor always
     * opens the trust store.
     */
    public CertificateCollection(CertificateNode certificate,
            INavigationHint hint) {
        // Delegates to the two-argument constructor, so this path opens the trust store, fills the
        // nodes and registers the listener exactly as that constructor does.
        this(hint, CertificateCollection.TRUST_STORE_CERTIFICATE_KEY);
    }

    /**
     * The order of steps matters: m_storeType must be set before openStore(), which picks the
     * service from it, and populate() may only run after a successful open because it reads the
     * service field openStore() set. When the open fails the collection stays empty, m_listener
     * and m_eventRouterSvc stay null, and the user sees the error message set by openStore().
     */
    public CertificateCollection(INavigationHint hint, String storeType) {
        super(hint);
        this.m_storeType = storeType;
        boolean didOpen = this.openStore();
        if (didOpen) {
            populate();
            m_listener = new CertEventListener();
            // If the router service is null the listener object still exists but is never
            // registered, so no events reach it; destroy() then skips removeListener and only
            // calls the listener's own destroy().
            m_eventRouterSvc = Activator.getEventRouterService();
            if (m_eventRouterSvc != null) {
                m_eventRouterSvc.addListener(m_listener);
            }

        }
    }

    /*****************************************************************************
     * 
     * open the store we were passed in the constructor for opening
     * 
     *****************************************************************************/
    protected boolean openStore() {
        // Name handed to every trace call in this method so log entries identify where they came
        // from.
        String methodName = "openStore";

        new Activator();
        /* get the key and cert store factory */
        m_certificateFactory = Activator.getKeyCertMgmtServiceFactory();

        // Exactly one of the two service fields is set for a given store type; the other stays
        // null. Returns true on success and false, after showing a message to the user, for an
        // unknown store type or a CertServiceException; the constructor uses the result to decide
        // whether to populate and listen.
        try {
            // equals is called on m_storeType, so a null store type handed to the constructor
            // throws here instead of reaching the unknown-type branch; the catch below only
            // handles CertServiceException.
            if (m_storeType.equals(CertificateCollection.TRUST_STORE_CERTIFICATE_KEY)) {
                /* get the trust store service */
                m_trustService = m_certificateFactory.getTrustStoreService();
                return true;

            } else if (m_storeType
                    .equals(CertificateCollection.KEY_STORE_CERTIFICATE_KEY)) {
                /* get the key store service */
                m_keyService = m_certificateFactory.getKeyStoreService();
                return true;
            } else {
                // Reached by any store-type string other than the two constants. Logging is
                // wrapped in the level check so the message strings are only built when ERROR
                // tracing is on.
                if (Log.logger.isEnabled(Level.ERROR)) {
                    Log.logger
                            .trace(TraceType.NOTE, Level.ERROR, getClass(),
                                    methodName,
                                    "The certificate store name to open was not for Certificate Trust Store or Certificate Key Store."
                                            + "  The value received was: "
                                            + this.m_storeType);
                    Log.logger
                            .trace(
                                    TraceType.NOTE,
                                    Level.ERROR,
                                    getClass(),
                                    methodName,
                                    "Opening this store cannot continue.");
                }

                // The message is attached to the current portlet request, reached through the JSF
                // FacesContext. FacesContext.getCurrentInstance() is null outside a JSF request,
                // so this path relies on openStore() running while one is active.
                PortletRequest request = (PortletRequest) FacesContext
                        .getCurrentInstance().getExternalContext().getRequest();

                // Earlier messages on the request are removed first, so only this store-open error
                // is shown to the user.
                ErrorMessageHelper.removeAllMessages(request);
                ErrorMessageHelper
                        .displayMessage(
                                request,
                                CredentialStringFetcher
                                        .getString("OPEN_STORE_OTHER_OPEN_ERROR",
                                                NavLocale.current()));
                // false tells the constructor to skip populate() and listener registration,
                // leaving an empty drawer.
                return false;
            }
        } catch (CertServiceException CSE) {
            // Service lookup failed: the exception is logged at ERROR level with its localized
            // message before the user-facing message is built.
            if (Log.logger.isEnabled(Level.ERROR)) {
                Log.logger.trace(TraceType.NOTE, Level.ERROR, getClass(),
                        methodName,
                        "Exception was received trying to get the store service");
                Log.logger.trace(TraceType.NOTE, Level.ERROR, getClass(),
                        methodName,
                        "The exception was: " + CSE.getLocalizedMessage());
            }

            // Same request lookup as the unknown-type branch, with the same need for an active JSF
            // request.
            PortletRequest request = (PortletRequest) FacesContext
                    .getCurrentInstance().getExternalContext().getRequest();

            /* the store could not be opened, so report the error */
            ErrorMessageHelper.removeAllMessages(request);
            String exceptionReason = CSE.getMessageID();
            if (exceptionReason.contains("ERROR_LOADING_STORE")) {
                ErrorMessageHelper
                        .displayMessage(
                                request,
                                CredentialStringFetcher
                                        .getString("OPEN_STORE_OTHER_OPEN_ERROR",
                                                NavLocale.current()));
            } else {
                ErrorMessageHelper
                        .displayMessage(
                                request,
                                CredentialStringFetcher
                                        .getString("OPEN_STORE_OTHER_OPEN_ERROR",
                                                NavLocale.current()));
            }
            // After the exception the service field for this store type was never assigned, so
            // returning false keeps populate() from reading it.
            return false;
        }
    }

    /*****************************************************************************
     * 
     * populate the Certificate store drawer with the Certificate contents
     * 
     *****************************************************************************/
    protected void populate() {
        // Every node built here is created with offer-hints false, the same value the listener
        // uses for certificates imported later.
        boolean offerHints = false;

        // Branch on the store type; each branch reads only the service that openStore() set for
        // that type. An unknown type matches neither branch and adds nothing.
        if (m_storeType
                .equals(CertificateCollection.TRUST_STORE_CERTIFICATE_KEY)) {
            /* enumerate through all the certificate in the trust store */
            IX509Certificate[] allTrustStoreCertificates = getTrustStoreCertificates();

            // A null array means enumeration threw and getTrustStoreCertificates() already showed
            // the error; null and empty both leave the drawer empty. Each certificate becomes one
            // node added with addNode, without the notification that the listener's
            // addNodeAndNotify sends.
            if ((allTrustStoreCertificates != null)
                    && (allTrustStoreCertificates.length > 0)) {
                /* process each certificate exist in trust store */
                for (IX509Certificate certificate : allTrustStoreCertificates) {
                    INavNode node = new CertificateNode(certificate, offerHints);
                    addNode(node);
                }
            }

        } else if (this.m_storeType
                .equals(CertificateCollection.KEY_STORE_CERTIFICATE_KEY)) {

            /* enumerate through all the certificate in the key store */
            IX509Certificate[] allKeyStoreCertificates = getKeyStoreCertificates();

            // Same handling for the key store: null from a failed enumeration or an empty store
            // both leave the drawer empty, otherwise one node per certificate in the order the
            // service returns them.
            if ((allKeyStoreCertificates != null)
                    && (allKeyStoreCertificates.length > 0)) {
                /* process each certificate exist in key store */
                for (IX509Certificate certificate : allKeyStoreCertificates) {
                    INavNode node = new CertificateNode(certificate, offerHints);
                    addNode(node);
                }
            }
        }

    }

    /*****************************************************************************
     * 
     * simply call the API to getTrustStore certificates
     * 
     *****************************************************************************/
    protected IX509Certificate[] getTrustStoreCertificates() {
        // Returns the trust store's certificates, or null when enumeration throws
        // CertServiceException; in that case the error is logged, earlier messages on the request
        // are cleared and the store error message is shown. It needs m_trustService, so it must
        // only run after openStore() succeeded for the trust store.
        String methodName = "getTrustStoreCertificates";

        IX509Certificate[] certificates = null;
        try {
            certificates = this.m_trustService.enumerateX509Certificates();

        } catch (CertServiceException CSE) {
            if (Log.logger.isEnabled(Level.ERROR)) {
                Log.logger.trace(TraceType.NOTE, Level.ERROR, getClass(),
                        methodName,
                        "Exception was received trying to retrieve certificates");
                Log.logger.trace(TraceType.NOTE, Level.ERROR, getClass(),
                        methodName,
                        "The exception was: " + CSE.getLocalizedMessage());
            }
            // The message ID selects the user message; the request lookup below needs an active
            // JSF request as in openStore().
            String exceptionReason = CSE.getMessageID();

            PortletRequest request = (PortletRequest) FacesContext
                    .getCurrentInstance().getExternalContext().getRequest();

            ErrorMessageHelper.removeAllMessages(request);
            if (exceptionReason.contains("ERROR_ENUMERATE_CER")) {
                ErrorMessageHelper
                        .displayMessage(
                                request,
                                CredentialStringFetcher
                                        .getString("OPEN_STORE_OTHER_OPEN_ERROR",
                                                NavLocale.current()));
            } else {
                ErrorMessageHelper
                        .displayMessage(
                                request,
                                CredentialStringFetcher
                                        .getString("OPEN_STORE_OTHER_OPEN_ERROR",
                                                NavLocale.current()));
            }

        }

        // certificates is still null only when enumeration threw; populate() treats that like an
        // empty store.
        return certificates;
    }

    /*****************************************************************************
     * 
     * simply call the API to getKeyStore certificates
     * 
     *****************************************************************************/
    protected IX509Certificate[] getKeyStoreCertificates() {
        // Returns the key store's certificates, or null when enumeration throws
        // CertServiceException, with the same logging and user message as the trust-store variant.
        // It needs m_keyService, so it must only run after openStore() succeeded for the key
        // store.
        String methodName = "getKeyStoreCertificates";
        IX509Certificate[] certificates = null;
        try {
            certificates = this.m_keyService.enumerateX509Certificates();
        } catch (CertServiceException CSE) {
            if (Log.logger.isEnabled(Level.ERROR)) {
                Log.logger.trace(TraceType.NOTE, Level.ERROR, getClass(),
                        methodName,
                        "Exception was received trying to retrieve certificates");
                Log.logger.trace(TraceType.NOTE, Level.ERROR, getClass(),
                        methodName,
                        "The exception was: " + CSE.getLocalizedMessage());
            }
            // The message ID selects the user message; the request lookup below needs an active
            // JSF request as in openStore().
            String exceptionReason = CSE.getMessageID();

            PortletRequest request = (PortletRequest) FacesContext
                    .getCurrentInstance().getExternalContext().getRequest();

            ErrorMessageHelper.removeAllMessages(request);
            if (exceptionReason.contains("ERROR_ENUMERATE_CER")) {
                ErrorMessageHelper
                        .displayMessage(
                                request,
                                CredentialStringFetcher
                                        .getString("OPEN_STORE_OTHER_OPEN_ERROR",
                                                NavLocale.current()));
            } else {
                ErrorMessageHelper
                        .displayMessage(
                                request,
                                CredentialStringFetcher
                                        .getString("OPEN_STORE_OTHER_OPEN_ERROR",
                                                NavLocale.current()));
            }
        }
        // certificates is still null only when enumeration threw; populate() treats that like an
        // empty store.
        return certificates;
    }

    /****************************************************************************
     * 
     * Gets list of global tasks. (View, import and export tasks are included
     * here)
     * 
     * @param INavCollectionSelection
     *            the current list of selected items
     * @return List<INavTask> the list of global tasks to associate with this
     *         drawer
     * @exception NavException
     * 
     ****************************************************************************/
    public List<INavTask> getGlobalTasks(INavCollectionSelection selection)
            throws NavException {
        // Built once with a null selection, which makes constructGlobalTasks() include view,
        // import and export whenever each task ID resolves; later calls reuse the same task
        // objects.
        if (this.m_globalTasks == null) {
            // construct task list
            m_globalTasks = constructGlobalTasks(null);
        }
        // Runs on every call, cached or not, so the enabled state, default flag and targets of the
        // shared task objects follow the selection passed this time.
        setGlobalTaskSelection(selection);

        return m_globalTasks;
    }

    /***************************************************************************
     * 
     * Gets list of tasks to be associated with this collection. 
     * These tasks operation on a specific certificate.
     * 
     * @param INavCollectionSelection the current list of selected items
     * @return List<INavTask> the list of collection tasks
     * @exception NavException 
     * 
     ***************************************************************************/
    @Override
    public List<INavTask> getTasks(INavCollectionSelection inSelection)
            throws NavException {
        // A fresh task list is built on each call, so the default flag and targets set below do
        // not carry over to later calls. Because the selection is passed on, a selection with no
        // nodes gives an empty list and this method returns an empty list.
        List<INavTask> tasks = constructTasks(inSelection);
        List<INavTask> returnListTasks = new ArrayList<INavTask>();

        /*
         * Revoke is offered only when none of the selected certificates is
         * revoked and none is a CA certificate; unrevoke is offered only when
         * all of the selected certificates are revoked.
         */

        List<INavNode> selections = inSelection.getNodeContext();

        // The three flags start true and each node ANDs into them, so one node that breaks a flag
        // clears it. Example: two nodes, one revoked and one not, give allRevoked false and
        // allNotRevoked false, so neither revoke nor unrevoke is offered.
        boolean allRevoked = true;
        boolean allNotRevoked = true;
        boolean allEndpointCerts = true;

        for (int i = 0; i < selections.size(); i++) {
            // The cast requires every selected node to be a CertificateNode; any other node type
            // throws ClassCastException to the caller.
            CertificateNode theNode = (CertificateNode) selections.get(i);

            allRevoked = allRevoked && theNode.isRevoked();
            allNotRevoked = allNotRevoked && !theNode.isRevoked();
            // allEndpointCerts becomes false as soon as one selected node is a CA certificate,
            // which removes revoke for the whole selection.
            allEndpointCerts = allEndpointCerts && !theNode.isCACert();
        }

        // sets the target context for these tasks and picks the tasks to show
        for (int i = 0; i < tasks.size(); i++) {
            INavTask task = tasks.get(i);

            // determine target and multi-target context as collected from the
            // collection drawer
            List<INavNode> nodeContext = inSelection.getNodeContext();
            // Import is the only task not given targets; every other task gets the collection's
            // target context plus the selected nodes.
            List<INavNode> taskTargetContext = getTasksTargetContext();
            if (!task.getId().equals(
                    CredentialConsoleConstants.CERTIFICATE_IMPORT_TASK)) {
                task.setTargets(taskTargetContext, nodeContext);
            }

            // Only this branch adds to the result, so a task that is not a UsmiTask is left out of
            // the returned list.
            if (task instanceof UsmiTask) {
                if (task.getId().equals(
                        CredentialConsoleConstants.CERTIFICATE_REVOKE_TASK)) {
                    // Revoke needs every selected certificate unrevoked and none a CA certificate;
                    // for example one unrevoked endpoint certificate plus one unrevoked CA
                    // certificate hides it.
                    if (allNotRevoked && (allEndpointCerts)) {
                        returnListTasks.add(task);
                    }
                } else if (task
                        .getId()
                        .equals(CredentialConsoleConstants.CERTIFICATE_UNREVOKE_TASK)) {
                    // Unrevoke is offered only when every selected certificate is already revoked.
                    if (allRevoked) {
                        returnListTasks.add(task);
                    }
                } else if (!task
                        .getId()
                        .equals(CredentialConsoleConstants.CERTIFICATE_IMPORT_TASK)) {

                    /*
                     * This adds the view task as the default task, preceded
                     * by a separator.
                     */

                    if (task.getId().equals(
                            CredentialConsoleConstants.CERTIFICATE_VIEW_TASK)) {
                        // View is offered only for exactly one selected node, preceded by a
                        // separator and marked as the default task; with two or more nodes it is
                        // left out.
                        if (inSelection.getNodeCount() == 1) {
                            returnListTasks.add(new NavTaskSeparator());
                            // tasks.get(i) is the same object as task; the cast is only needed to
                            // reach setDefault.
                            UsmiTask myUsmiTask = (UsmiTask) tasks.get(i);
                            myUsmiTask.setDefault(true);
                            returnListTasks.add(task);
                        }
                    } else if (task
                            .getId()
                            .equals(CredentialConsoleConstants.CERTIFICATE_EXPORT_TASK)) {
                        // Export needs exactly one selected node that is not revoked: with one
                        // node allRevoked equals that node's revoked flag, so a revoked
                        // certificate hides export.
                        if ((inSelection.getNodeCount() == 1)
                                && (!allRevoked)) {
                            returnListTasks.add(task);
                        }
                    } else {
                        // The only task ID left after the checks above, from what constructTasks()
                        // builds, is delete, and it is added with no condition.
                        returnListTasks.add(task);
                    }

                }

            }

        }

        // Tasks keep the order constructTasks() created them in, with the separator placed just
        // before view.
        return returnListTasks;
    }

    /*****************************************************************************
     * 
     * Sets the correct status of the global tasks depending upon the number of
     * selections in the drawer.
     * 
     *****************************************************************************/
    protected void setGlobalTaskSelection(INavCollectionSelection inSelection) {
        // Changes the cached global tasks in place: import is always enabled, while view and
        // export are disabled unless exactly one node is selected. Must run after m_globalTasks is
        // built, because it iterates that list without a null check.
        String methodName = "setGlobalTaskSelection";

        int numSelected = inSelection.getNodeCount();
        Iterator<INavTask> iterator = m_globalTasks.iterator();
        while (iterator.hasNext()) {
            // Every global task, import included, gets the target context and the selected nodes
            // on each pass, unlike getTasks(), which leaves import untargeted.
            INavTask task = iterator.next();
            if (task instanceof UsmiTask) {
                if (task.getId().equals(
                        CredentialConsoleConstants.CERTIFICATE_IMPORT_TASK)) {
                    ((UsmiTask) task).setEnabled(true);
                }

                // Zero or several selected nodes: view and export are disabled. The default flag
                // that an earlier single selection set on view is not cleared here.
                if (!(numSelected == 1)) {
                    if (task.getId().equals(
                            CredentialConsoleConstants.CERTIFICATE_VIEW_TASK)) {
                        ((UsmiTask) task).setEnabled(false);
                    }
                    if (task.getId().equals(
                            CredentialConsoleConstants.CERTIFICATE_EXPORT_TASK)) {
                        ((UsmiTask) task).setEnabled(false);
                    }
                }

                else {
                    // Exactly one selected node: view is enabled and made the default task.
                    if (task.getId().equals(
                            CredentialConsoleConstants.CERTIFICATE_VIEW_TASK)) {
                        ((UsmiTask) task).setEnabled(true);
                        ((UsmiTask) task).setDefault(true);
                    }
                    if (task.getId().equals(
                            CredentialConsoleConstants.CERTIFICATE_EXPORT_TASK)) {
                        // With exactly one selection, export follows that node's revoked flag; the
                        // cast requires the node to be a CertificateNode.
                        List<INavNode> nodes = inSelection.getNodeContext();
                        CertificateNode theNode = (CertificateNode) nodes.get(0);

                        if (!theNode.isRevoked()) {
                            ((UsmiTask) task).setEnabled(true);
                        } else {
                            ((UsmiTask) task).setEnabled(false);
                        }
                    }

                }
            }

            // determine target and multi-target context as collected from the
            // collection drwawer
            task.setTargets(getTasksTargetContext(),
                    inSelection.getNodeContext());
        }
    }

    /***************************************************************************
     * 
     * Gets a specified task as specified by the input param
     * 
     * @param String
     *            the taskId of the task to retrieve
     * @param int
     *            the targeting mode of the task
     * @param boolean
     *            whether the task may be used while multiple targets are
     *            selected
     * @return INavTask a specified task. This method will return null if it
     *         fails to obtain the specified task
     * 
     ***************************************************************************/
    protected INavTask getTask(String taskId, int isTargeted,
            boolean isMultiTargeted) {
        // Looks up the registered task by ID and wraps it with the given targeting mode and
        // multi-target flag; returns null when no task has that ID, and every caller skips null,
        // so an unregistered task is simply left out of the menu.
        ITask task = UsmiService.Task.getByTaskID(taskId);

        if (task != null) {
            UsmiNonMETask usmiTask = new UsmiNonMETask(task, isTargeted,
                    isMultiTargeted);

            return usmiTask;
        }
        return null;
    }

    /**
     * Builds view, import and export in that order. Each guard passes for a null selection or at
     * least one selected node; getGlobalTasks() always passes null, so all three resolvable tasks
     * are included.
     */
    protected List<INavTask> constructGlobalTasks(
            INavCollectionSelection inSelection) {

        List<INavTask> tasks = new ArrayList<INavTask>();

        // For a non-null selection with zero nodes every guard fails and the returned list is
        // empty.
        if ((inSelection == null) || (inSelection.getNodeCount() > 0)) {
            INavTask certificateViewTask = getTask(
                    CredentialConsoleConstants.CERTIFICATE_VIEW_TASK, 1, true);
            if (certificateViewTask != null) {
                tasks.add(certificateViewTask);
            }
        }

        if ((inSelection == null) || (inSelection.getNodeCount() > 0)) {
            INavTask certificateImportTask = getTask(
                    CredentialConsoleConstants.CERTIFICATE_IMPORT_TASK, 2,
                    false);
            if (certificateImportTask != null) {
                tasks.add(certificateImportTask);
            }
        }

        if ((inSelection == null) || (inSelection.getNodeCount() > 0)) {
            INavTask certificateExportTask = getTask(
                    CredentialConsoleConstants.CERTIFICATE_EXPORT_TASK, 1,
                    false);
            if (certificateExportTask != null) {
                tasks.add(certificateExportTask);
            }
        }

        return tasks;
    }

    /****************************************************************************
     * 
     * Constructs all the tasks that will be associated with the certificate
     * collection.
     * 
     * @param INavCollectionSelection
     *            inSelection the node(s) selected when this method is called.
     * 
     * @return List<INavTask> the list of the tasks that will be associated with
     *         this collection.
     * 
     ****************************************************************************/
    protected List<INavTask> constructTasks(INavCollectionSelection inSelection) {

        // Builds delete, import, export, revoke, unrevoke and view, in that order, and getTasks()
        // keeps that order for the tasks it passes on. All six use the same guard, so either every
        // resolvable task is built or, for a non-null selection with no nodes, none.
        List<INavTask> tasks = new ArrayList<INavTask>();

        /* Add the delete tasks */
        if ((inSelection == null) || (inSelection.getNodeCount() > 0)) {
            INavTask certificateDeleteTask = getTask(
                    CredentialConsoleConstants.CERTIFICATE_DELETE_TASK, 1, true);
            if (certificateDeleteTask != null) {
                tasks.add(certificateDeleteTask);
            }
        }

        /* Add the import tasks */
        if ((inSelection == null) || (inSelection.getNodeCount() > 0)) {
            INavTask certificateImportTask = getTask(
                    CredentialConsoleConstants.CERTIFICATE_IMPORT_TASK, 2,
                    false);
            if (certificateImportTask != null) {
                tasks.add(certificateImportTask);
            }
        }

        /* Add the export tasks */
        if ((inSelection == null) || (inSelection.getNodeCount() > 0)) {
            INavTask certificateExportTask = getTask(
                    CredentialConsoleConstants.CERTIFICATE_EXPORT_TASK, 1,
                    false);
            if (certificateExportTask != null) {
                tasks.add(certificateExportTask);
            }
        }

        /* Add the revoke task */
        if ((inSelection == null) || (inSelection.getNodeCount() > 0)) {
            INavTask certificateRevokeTask = getTask(
                    CredentialConsoleConstants.CERTIFICATE_REVOKE_TASK, 1, true);
            if (certificateRevokeTask != null) {
                tasks.add(certificateRevokeTask);
            }
        }

        /* Add the unrevoke task */
        if ((inSelection == null) || (inSelection.getNodeCount() > 0)) {
            INavTask certificateUnRevokeTask = getTask(
                    CredentialConsoleConstants.CERTIFICATE_UNREVOKE_TASK, 1,
                    true);
            if (certificateUnRevokeTask != null) {
                tasks.add(certificateUnRevokeTask);
            }
        }

        /* Add the view task */
        if ((inSelection == null) || (inSelection.getNodeCount() > 0)) {
            INavTask certificateViewTask = getTask(
                    CredentialConsoleConstants.CERTIFICATE_VIEW_TASK, 1, true);
            if (certificateViewTask != null) {
                tasks.add(certificateViewTask);
            }
        }

        // The list may hold fewer than six tasks when some task IDs are not registered.
        return tasks;
    }

    @Override
    public String getLabel() {
        // Any store type other than the trust key, including the key-store key and the empty
        // default, gets the key-store label.
        return (CertificateCollection.TRUST_STORE_CERTIFICATE_KEY.equals(this.m_storeType)) ? CredentialStringFetcher
                .getString("trustStoreSelection", NavLocale.current())
                : CredentialStringFetcher.getString("keyStoreSelection",
                        NavLocale.current());
    }

    @Override
    public void destroy() throws NavException {
        // Releases the cached columns, the global tasks, the listener registration and then the
        // listener itself, before the parent cleanup. Each step checks for null, so destroy() also
        // works after a failed open, where no listener or router was set.
        if (this.m_columns != null) {
            this.m_columns.clear();
            this.m_columns = null;
        }

        if (this.m_globalTasks != null) {
            m_globalTasks.clear();
            m_globalTasks = null;
        }

        // Unregister before dropping the reference, so no further events reach a collection that
        // is being torn down.
        if (m_eventRouterSvc != null) {
            m_eventRouterSvc.removeListener(m_listener);
            this.m_eventRouterSvc = null;
        }

        if (m_listener != null) {
            m_listener.destroy();
            this.m_listener = null;
        }
        super.destroy();
    }

    public List<INavTableColumnDescriptor> getTableColumnDescriptors() {
        // Loaded on the first call from persistence under m_storeType, so trust and key drawers
        // keep separate column layouts. A null or empty saved list falls back to the defaults,
        // which are cached but not written back until setTableColumnDescriptors() is called.
        if (m_columns == null) {

            /* find the prevoiusly saved columns */
            final String key = m_storeType;

            /* get the previous saved columns if any */
            m_columns = UsmiTableColumnPersistence.getInstance()
                    .getTableColumnDescriptors(key, this);
            if ((m_columns == null) || (m_columns.size() == 0)) {
                m_columns = getDefaultTableColumnDescriptors();
            }

        }
        return m_columns;
    }

    public void setTableColumnDescriptors(
            List<INavTableColumnDescriptor> columns, boolean notifyListeners) {
        // Persists under the same key the getter reads, then replaces the cache so the next
        // getTableColumnDescriptors() returns these columns without reloading.
        final String key = m_storeType;
        /* persist the columns */
        UsmiTableColumnPersistence.getInstance().setTableColumnDescriptors(key,
                columns);
        m_columns = columns;
        if (notifyListeners) {
            // Listeners are told only when asked; with notifyListeners false the new columns are
            // stored and cached silently.
            fireCollectionColumnsChanged(m_columns);
        }
    }

    @Override
    public List<INavTableColumnDescriptor> getDefaultTableColumnDescriptors() {
        // Six columns in display order, each taking its label from the credential resource bundle
        // through this class's loader; only the name column gets a sort priority. A new list is
        // returned on every call, so callers may add to it without touching later results.
        List<INavTableColumnDescriptor> cols = new ArrayList<INavTableColumnDescriptor>();

        NavTableColumnDescriptor label = new NavTableColumnDescriptor(
                "str_Certificate_Column_Name", 31, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        // Sort priority 0 is set on the name column only, so the remaining default columns keep
        // whatever sort priority the descriptor starts with.
        label.setSortPriority(0);
        cols.add(label);

        NavTableColumnDescriptor valid = new NavTableColumnDescriptor(
                "str_Certificate_Column_State",
                0, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(valid);

        NavTableColumnDescriptor serialNumber = new NavTableColumnDescriptor(
                "str_Certificate_Column_Serial_Number",
                0, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(serialNumber);

        NavTableColumnDescriptor issuerName = new NavTableColumnDescriptor(
                "str_Certificate_Column_IssuerDN",
                0, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(issuerName);

        NavTableColumnDescriptor subjName = new NavTableColumnDescriptor(
                "str_Certificate_Column_SubjDN",
                0, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(subjName);

        NavTableColumnDescriptor notValidAfterDate = new NavTableColumnDescriptor(
                "str_Certificate_Column_NotValidAfterDate",
                13, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(notValidAfterDate);

        return cols;
    }

    public List<INavTableColumnDescriptor> getAvailableTableColumnDescriptors() {
        // Starts from a fresh copy of the six defaults and appends six more columns, then sorts
        // all twelve.
        List<INavTableColumnDescriptor> cols = getDefaultTableColumnDescriptors();

        NavTableColumnDescriptor certificateVersion = new NavTableColumnDescriptor(
                "str_Certificate_Column_Version",
                3, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(certificateVersion);

        NavTableColumnDescriptor notValidBeforeDate = new NavTableColumnDescriptor(
                "str_Certificate_Column_NotValidBeforeDate",
                13, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(notValidBeforeDate);

        NavTableColumnDescriptor signature = new NavTableColumnDescriptor(
                "str_Certificate_Column_Signature",
                17,
                this.getClass().getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(signature);

        NavTableColumnDescriptor signatureAlgorithmName = new NavTableColumnDescriptor(
                "str_Certificate_Column_SignatureAlgorithmName",
                0, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(signatureAlgorithmName);

        NavTableColumnDescriptor certificateSHA1Fingerprint = new NavTableColumnDescriptor(
                "str_Certificate_Column_CertificateSHA1FingerPrint",
                0, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(certificateSHA1Fingerprint);

        NavTableColumnDescriptor certificateMD5Fingerprint = new NavTableColumnDescriptor(
                "str_Certificate_Column_CertificateMD5FingerPrint",
                0, this.getClass()
                        .getClassLoader(),
                "com.ibm.usmi.console.credential.CredentialResources");
        cols.add(certificateMD5Fingerprint);

        // Sorts by the descriptors' natural order, so the returned order is not the order in which
        // the columns were added above.
        Collections.sort(cols);

        return cols;
    }

    /**
     * Rebuilds a saved column from its serialized bytes, using the same loader and resource bundle
     * as the default columns. Only the NavTableColumnDescriptor class name is recognised; bytes
     * naming any other class yield null.
     */
    public INavTableColumnDescriptor newTableColumnDescriptor(byte[] byteArray) {

        INavTableColumnDescriptor descriptor = null;

        String className = NavAbstractTableColumnDescriptor
                .getClassName(byteArray);
        if (className.equals(NavTableColumnDescriptor.class.getName())) {
            descriptor = new NavTableColumnDescriptor(byteArray, this
                    .getClass().getClassLoader(),
                    "com.ibm.usmi.console.credential.CredentialResources");
        }

        return descriptor;
    }

    /*
     * Event listener used to update the certificate nodes when a certificate
     * of the store shown by this collection is imported, deleted, revoked or
     * unrevoked. Only receiveEvent(...) does any work; the other listener
     * methods are stubs.
     */
    class CertEventListener implements IEventListener {

        /*************************************************************************
         * 
         * Constructor
         * 
         **************************************************************************/

        public CertEventListener() {

        }

        /*************************************************************************
         * 
         * A listener designed to receive an IEvent object generated by an
         * event-publishing component. This listener is added to the event
         * router service when the collection is created, and each event routed
         * to it calls this receiveEvent(...) method.
         * 
         * 
         * @param IEvent
         *            a given event that has occurred
         * 
         * @return void.
         * 
         * @exception None.
         * 
         *****************************************************************************/
        public void receiveEvent(IEvent event) {
            // Handles an event in stages: a null or short field marks the event bad and ends
            // processing; then only Security events with category IBMSystemsDirectorProgram and
            // Audit and condition Certificate pass; then the store named in the substitution
            // variables must match this drawer; last, the condition value picks a refresh, removal
            // or addition of a node.
            String methodName = "receiveEvent";
            // Set by every null or short field below. The fields are still replaced with "notSet"
            // so the later log lines can print them, but a single bad field ends processing before
            // the certificate filter.
            boolean badEventInput = false;

            try {

                /*
                 * Get the component type for the event, and validate it
                 * something is returned.
                 */
                String compType = event.getComponentType();
                if (compType == null) {
                    if (Log.logger.isEnabled(Level.INFO)) {
                        Log.logger.trace(TraceType.NOTE, Level.INFO,
                                getClass(), methodName, "Received event: " + ""
                                        + " but component type is null...will "
                                        + "not be able to fully process this "
                                        + "event.");
                    }
                    // The placeholder keeps compType usable, but the event is already marked bad
                    // and is dropped below.
                    compType = "notSet";
                    badEventInput = true;
                } else {
                    if (Log.logger.isEnabled(Level.FINER)) {
                        Log.logger.trace(TraceType.NOTE, Level.FINER,
                                getClass(), methodName, "Received event: "
                                        + " and the component type for the "
                                        + "event is: " + compType);
                    }
                }

                /*
                 * Now get the component category for the event, and validate
                 * something is returned.
                 */
                String[] compCat = event.getComponentCategory();
                if (compCat == null) {
                    if (Log.logger.isEnabled(Level.INFO)) {
                        Log.logger.trace(TraceType.NOTE, Level.INFO,
                                getClass(), methodName, "Received event: "
                                        + " but component category is null..."
                                        + "will not be able to fully process "
                                        + "this event.");
                    }
                    // The category is padded to at least two entries so compCat[0] and compCat[1]
                    // can be read in the filter below without an index error.
                    compCat = new String[2];
                    compCat[0] = "notSet";
                    compCat[1] = "notSet";
                    badEventInput = true;
                } else {
                    if (compCat.length == 0) {
                        compCat = new String[2];
                        compCat[0] = "notSet";
                        compCat[1] = "notSet";
                        badEventInput = true;
                    } else if (compCat.length == 1) {
                        // A one-element category keeps its first entry but is still marked bad.
                        // Example: {"Audit"} becomes {"Audit", "notSet"} and the event is ignored.
                        String[] compCat2 = new String[2];
                        if (compCat[0] != null) {
                            compCat2[0] = compCat[0];
                        } else {
                            compCat2[0] = "notSet";
                        }
                        compCat2[1] = "notSet";
                        compCat = compCat2;
                        badEventInput = true;
                    }
                    /*
                     * Now, walk the component categories, logging the non-null
                     * ones and replacing any null entry with "notSet".
                     */
                    for (int i = 0; i < compCat.length; i++) {
                        // Arrays longer than two are walked as well; a null at any position, such
                        // as the third of three, also marks the event bad.
                        if (compCat[i] == null) {
                            if (Log.logger.isEnabled(Level.INFO)) {
                                Log.logger.trace(TraceType.NOTE, Level.INFO,
                                        getClass(), methodName,
                                        "Received event: "
                                                + " but component category at"
                                                + " position: " + i
                                                + " is null...will not be able "
                                                + "to fully process this event.");

                            }
                            compCat[i] = "notSet";
                            badEventInput = true;
                        } else {
                            if (Log.logger.isEnabled(Level.FINER)) {
                                Log.logger
                                        .trace(TraceType.NOTE, Level.FINER,
                                                getClass(),
                                                methodName,
                                                "... and the component category "
                                                        + "for the event at position "
                                                        + i
                                                        + " is: "
                                                        + compCat[i]);
                            }
                        }
                    }
                }

                /*
                 * Now get the condition type for the event, and validate it
                 * non-null'ness.
                 */
                String condType = event.getConditionType();
                // A missing condition type means the event cannot be matched against the
                // certificate filter, so it is replaced and marked bad.
                if (condType == null) {
                    if (Log.logger.isEnabled(Level.INFO)) {
                        Log.logger.trace(TraceType.NOTE, Level.INFO,
                                getClass(),
                                methodName,
                                "Received event: "
                                        + " but condition type is null..."
                                        + "will not be able to fully process "
                                        + "this event.");
                    }
                    condType = "notSet";
                    badEventInput = true;
                } else {
                    if (Log.logger.isEnabled(Level.FINER)) {
                        Log.logger.trace(TraceType.NOTE, Level.FINER,
                                getClass(), methodName,
                                "the condition type is: " + condType);
                    }
                }

                /*
                 * Now get the event value for the event.
                 */

                String eventValue = event.getConditionValue();
                // The condition value later selects revoke, delete or import handling; a missing
                // value marks the event bad.
                if (eventValue == null) {
                    if (Log.logger.isEnabled(Level.INFO)) {
                        Log.logger.trace(TraceType.NOTE, Level.INFO,
                                getClass(), methodName, "Received event: "
                                        + " but event value is null..."
                                        + "will not be able to fully process "
                                        + "this event.");
                    }
                    eventValue = "notSet";
                    badEventInput = true;
                } else {
                    if (Log.logger.isEnabled(Level.FINER)) {
                        Log.logger.trace(TraceType.NOTE, Level.FINER,
                                getClass(), methodName,
                                "the event value is: " + eventValue);
                    }
                }

                /* if we got bad input, skip processing this event */
                if (badEventInput == true) {
                    if (Log.logger.isEnabled(Level.INFO)) {
                        Log.logger.trace(TraceType.NOTE, Level.INFO,
                                getClass(),
                                methodName,
                                "The event received does not appear to relate to "
                                        + "certificate management (see previous messages)."
                                        + "  This event will be ignored.");
                    }
                    // Any single missing field drops the whole event, even if it came from
                    // certificate management.
                    return;
                }

                /*
                 * Only security audit events for certificates are of interest.
                 */
                if (!((compType.equals("Security"))
                        && compCat[0].equals("IBMSystemsDirectorProgram")
                        && compCat[1].equals("Audit") && condType
                            .equals("Certificate"))) {
                    // Only entries 0 and 1 of the category are compared, so extra category entries
                    // do not affect the match.
                    if (Log.logger.isEnabled(Level.FINER)) {
                        Log.logger.trace(TraceType.NOTE, Level.FINER,
                                getClass(),
                                methodName,
                                "The event received does not appear to relate to "
                                        + "certificate management.  "
                                        + "This event will be ignored.");
                    }
                    return;
                }

                /*
                 * Now we need to retrieve the alias of the certificate and its
                 * store from the substitution variables of the event.
                 */
                String eventStore = "";
                // The empty defaults are never used: every path that does not assign both alias
                // and store returns first.
                String eventAlias = "";

                List<String> substitutionVariables = event
                        .getTextSubstitutionVariables();
                // A certificate event with no substitution variables cannot name its alias or
                // store, so it is dropped.
                if (substitutionVariables == null) {
                    if (Log.logger.isEnabled(Level.WARNING)) {
                        Log.logger
                                .trace(TraceType.NOTE, Level.WARNING,
                                        getClass(),
                                        methodName,
                                        "Unexpected situation....We received a certificate event "
                                                + "that contains a null value for the substitution variables"
                                                + "...unable to process this event.");
                    }
                    return;
                }
                // At least two substitution variables are required; any beyond the second are
                // ignored. A non-String element fails when read as a String, and a null store value
                // fails the equals call below. Both are caught by the outer catch, and the event is
                // dropped.
                if (substitutionVariables.size() < 2) {
                    if (Log.logger.isEnabled(Level.WARNING)) {
                        Log.logger.trace(TraceType.NOTE, Level.WARNING,
                                getClass(), methodName,
                                "Unexpected situation....We received an event "
                                        + "that contains "
                                        + substitutionVariables.size()
                                        + " substitution variables, but we "
                                        + "require two...unable to process "
                                        + "this event.");
                    }
                    return;
                } else {
                    /*
                     * The first substitution variable is the certificate
                     * alias, the second one is the store it belongs to.
                     */
                    eventAlias = substitutionVariables.get(0);
                    // Alias and store are logged at INFO level so the certificate that triggered a
                    // later update can be traced.
                    if (Log.logger.isEnabled(Level.INFO)) {
                        Log.logger.trace(TraceType.NOTE, Level.INFO,
                                getClass(), methodName,
                                "the alias of the event from the substitution "
                                        + "variables is: " + eventAlias);
                    }

                    // The raw store name is replaced by the matching constant. Example: "trust"
                    // becomes TRUST_STORE_CERTIFICATE_KEY and "key" becomes
                    // KEY_STORE_CERTIFICATE_KEY; anything else, such as "Trust" with a capital, is
                    // logged and ignored, because the comparison is case-sensitive.
                    eventStore = substitutionVariables.get(1);
                    if (Log.logger.isEnabled(Level.INFO)) {
                        Log.logger
                                .trace(TraceType.NOTE, Level.INFO, getClass(),
                                        methodName,
                                        "the certificate store for the event from the substitution "
                                                + "variables is: " + eventStore);
                    }

                    /*
                     * The store is given as "key" or "trust"; translate it to
                     * the store keys this collection uses.
                     */
                    if (eventStore.equals("trust")) {
                        eventStore = CertificateCollection.TRUST_STORE_CERTIFICATE_KEY;
                    } else if (eventStore.equals("key")) {
                        eventStore = CertificateCollection.KEY_STORE_CERTIFICATE_KEY;
                    } else {
                        if (Log.logger.isEnabled(Level.WARNING)) {
                            Log.logger
                                    .trace(TraceType.NOTE, Level.WARNING,
                                            getClass(),
                                            methodName,
                                            "The event received was for event store: "
                                                    + eventStore
                                                    + "  which is not a store we recognize.  "
                                                    + "This event will be ignored...");
                        }
                        return;
                    }

                }

                /*
                 * If we are dealing with an event against a store that is not
                 * the one that this drawer is viewing, it can safely be ignored
                 */
                if (!eventStore.equals(m_storeType)) {
                    // Events for the other store are dropped, so a trust-store drawer never
                    // changes because of key-store events and the reverse.
                    return;
                }

                // Revoked and Unrevoked refresh an existing node. The node is looked up by a
                // NavNodeId built from str_Certificate_Type and the alias, so the lookup only
                // succeeds when the node for that alias carries this same ID.
                if (eventValue.equals("Revoked")
                        || eventValue.equals("Unrevoked")) {
                    /* See if the alias exists already in our list */
                    NavNodeId nodeId = new NavNodeId(
                            "str_Certificate_Type", eventAlias);
                    // The cast requires the found node to be a CertificateNode; any other type
                    // fails and is handled by the outer catch.
                    CertificateNode node = (CertificateNode) getNode(nodeId);
                    if (node != null) {
                        /*
                         * now that we found the alias in our drawer, retrieve
                         * the certificate from the store and check that its
                         * state matches the state given by the event.
                         */
                        IX509Certificate theIX509Certificate = null;
                        // The certificate is re-read through a service fetched from the factory
                        // again, not the one stored by openStore(); any exception from this read
                        // ends in the outer catch.
                        if (eventStore.equals(TRUST_STORE_CERTIFICATE_KEY)) {
                            theIX509Certificate = m_certificateFactory
                                    .getTrustStoreService().getX509Certificate(
                                            eventAlias);
                        } else {
                            theIX509Certificate = m_certificateFactory
                                    .getKeyStoreService().getX509Certificate(
                                            eventAlias);
                        }
                        /* Lets compare the two objects. */
                        if (theIX509Certificate != null) {
                            // The node is updated only when the store agrees with the event:
                            // Revoked with isRevoked() true, or Unrevoked with isRevoked() false.
                            // On a mismatch the node keeps its old certificate and the event is
                            // logged as unexpected.
                            if ((eventValue.equals("Revoked") && (theIX509Certificate
                                    .isRevoked()))
                                    || (eventValue.equals("Unrevoked") && (!theIX509Certificate
                                            .isRevoked()))) {
                                if (Log.logger.isEnabled(Level.FINE)) {
                                    Log.logger
                                            .trace(TraceType.NOTE,
                                                    Level.FINE,
                                                    getClass(),
                                                    methodName,
                                                    "An event was received that "
                                                            + eventAlias
                                                            + "  certificate was revoked, and when we retrieve that certificate "
                                                            + "from the store, it really was listed as revoked!");
                                }
                                theIX509Certificate.getX509Cert();
                                if (theIX509Certificate != null) {
                                    // Replaces the node's certificate with the fresh copy and
                                    // signals that the whole collection changed, so views and the
                                    // revoked-based task filters in getTasks() see the new state.
                                    node.setCertificateNode(theIX509Certificate);
                                    fireCollectionChanged();

                                }
                            } else {
                                if (Log.logger.isEnabled(Level.ERROR)) {
                                    Log.logger
                                            .trace(TraceType.NOTE,
                                                    Level.ERROR,
                                                    getClass(),
                                                    methodName,
                                                    "Unexpected situation....We received an event "
                                                            + "that certificate "
                                                            + eventAlias
                                                            + " was "
                                                            + eventValue
                                                            + ", but when we retrieve that certificate from the store, it is showing the opposite!");
                                }
                                return;
                            }
                        } else {
                            if (Log.logger.isEnabled(Level.ERROR)) {
                                Log.logger
                                        .trace(TraceType.NOTE, Level.ERROR,
                                                getClass(),
                                                methodName,
                                                "Unexpected situation....We received an event "
                                                        + "that "
                                                        + eventAlias
                                                        + " certificate was revoked, but when we tried to retrieve that certificate"
                                                        + "from store " + eventStore
                                                        + ", that certificate was not found.");
                            }
                            return;
                        }
                    } else {
                        if (Log.logger.isEnabled(Level.ERROR)) {
                            Log.logger
                                    .trace(TraceType.NOTE, Level.ERROR,
                                            getClass(),
                                            methodName,
                                            "Unexpected situation....We received an event "
                                                    + "that "
                                                    + eventAlias
                                                    + " certificate was revoked, but when we tried to retrieve the node for that "
                                                    + "certificate, it was not found...thus there is nothing for us to do...");
                        }
                        return;
                    }
                } else if (eventValue.equals("Deleted")) {
                    /* Find the drawer object for this certificate */
                    NavNodeId nodeId = new NavNodeId(
                            "str_Certificate_Type", eventAlias);
                    // Deleted removes the node for the alias and notifies listeners; when no node
                    // has that ID, the event is logged and nothing changes.
                    INavNode node = getNode(nodeId);
                    if (node == null) {
                        if (Log.logger.isEnabled(Level.ERROR)) {
                            Log.logger
                                    .trace(TraceType.NOTE, Level.ERROR,
                                            getClass(),
                                            methodName,
                                            "Unexpected situation....We received an event "
                                                    + "that "
                                                    + eventAlias
                                                    + " certificate was deleted, but when we tried to retrieve the node "
                                                    + "from the collection for that certificate, it was not found...thus there is nothing for us to do...");
                        }
                        return;
                    } else {
                        removeNodeAndNotify(node);
                    }
                }
                /* Now lets handle importing certificates */
                else if (eventValue.equals("Imported")) {
                    /*
                     * Verify our drawer object cannot be found, or something
                     * else is really not wrong.
                     */
                    NavNodeId nodeId = new NavNodeId(
                            "str_Certificate_Type", eventAlias);
                    // Imported adds a node only when none with this alias exists, so a repeated
                    // import event does not create a duplicate node.
                    INavNode node = getNode(nodeId);
                    if (node != null) {
                        if (Log.logger.isEnabled(Level.ERROR)) {
                            Log.logger
                                    .trace(TraceType.NOTE, Level.ERROR,
                                            getClass(),
                                            methodName,
                                            "Unexpected situation....We received an event "
                                                    + "that "
                                                    + eventAlias
                                                    + " certificate was just imported, but when we tried to retrieve the node "
                                                    + "from the collection for that certificate, we found that it was already there!...thus there is nothing for us to do...");
                        }
                        return;
                    } else {
                        IX509Certificate theIX509Certificate = null;
                        // The new certificate is read from the store named by the event, which the
                        // earlier check already proved equal to m_storeType.
                        if (eventStore.equals(TRUST_STORE_CERTIFICATE_KEY)) {
                            theIX509Certificate = m_certificateFactory
                                    .getTrustStoreService().getX509Certificate(
                                            eventAlias);
                        } else {
                            theIX509Certificate = m_certificateFactory
                                    .getKeyStoreService().getX509Certificate(
                                            eventAlias);
                        }
                        if (theIX509Certificate != null) {
                            // The new node uses offer-hints false, matching populate(), and is
                            // added with notification so an open drawer shows it.
                            node = new CertificateNode(
                                    theIX509Certificate, false);
                            addNodeAndNotify(node);
                        } else {
                            if (Log.logger.isEnabled(Level.ERROR)) {
                                Log.logger
                                        .trace(TraceType.NOTE, Level.ERROR,
                                                getClass(),
                                                methodName,
                                                "Unexpected situation....We received an event "
                                                        + "that "
                                                        + eventAlias
                                                        + " certificate was imported, but when we tried to retrieve that certificate"
                                                        + "from store " + eventStore
                                                        + ", that certificate was not found.");
                            }
                            return;
                        }
                    }
                } else {
                    /*
                     * A certificate event other than delete, import, revoke
                     * or unrevoke; nothing to do.
                     */
                    return;
                }
            } catch (Exception e) {
                // Any runtime failure while handling the event, for example a failed store read or
                // a wrong node type, is logged here and the event is dropped instead of being
                // passed back to the router.
                if (Log.logger.isEnabled(Level.ERROR)) {
                    Log.logger.trace(TraceType.NOTE, Level.ERROR,
                            getClass(), methodName,
                            "Unexpected error occurred trying to handle event."
                                    + "  The exception is:  "
                                    + e.getLocalizedMessage());
                }
                return;
            }

        }

        /*
         * The remaining listener methods are not needed here and are stubs.
         */
        public void receivePublishEventType(IEventType eventType) {
        }

        /**
         * Publish lists are not used by this listener; it reacts only through receiveEvent().
         */
        public void receivePublishList(Vector list) {
        }

        public void receiveUnpublishEventType(IEventType eventType) {
        }

        /**
         * Called by the collection's destroy() after the listener was unregistered; the listener
         * has no fields, so there is nothing for it to release.
         */
        public void destroy() {
        }

    }

}
