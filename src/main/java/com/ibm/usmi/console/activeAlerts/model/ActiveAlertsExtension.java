/*
 * Serves six navigator collection ids and builds the collection object for each request. For most
 * ids it picks an implementation by whether a JSF FacesContext exists on the current thread. With
 * one, it uses the FacesContext-based ActiveAlertsCollection or IgnoredAlertsCollection. Without
 * one, it uses the NextGen or status-pod classes. For the active and system-health ids, a scan of
 * the request tokens decides whether the collection is built with those tokens as filters.
 * isAuthorized gates all six ids behind one permission and leaves any other id to the superclass.
 */
package com.ibm.usmi.console.activeAlerts.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.activeAlerts.active.model.ActiveAlertsCollection;
import com.ibm.usmi.console.activeAlerts.active.model.NextGenActiveAlertsCollection;
import com.ibm.usmi.console.activeAlerts.active.model.StatusPodCollection;
import com.ibm.usmi.console.activeAlerts.active.model.SystemHealthStatusPodCollection;
import com.ibm.usmi.console.activeAlerts.active.model.SystemStatusPodCollection;
import com.ibm.usmi.console.activeAlerts.ignored.model.IgnoredAlertsCollection;
import com.ibm.usmi.console.activeAlerts.ignored.model.NextGenIgnoredAlertsCollection;
import com.ibm.usmi.console.navigator.model.INavCollection;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavModelExtensionAdapter;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.services.security.IPermission;

import javax.faces.context.FacesContext;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2007, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class ActiveAlertsExtension extends NavModelExtensionAdapter {

    /**
     * Each id here has its own branch in getCollection and its own check in isAuthorized; an id
     * added here without a branch makes getCollection return null for it.
     */
    private static final String[] COLLECTION_IDS = {ActiveAlertsConstants.ACTIVE_HOME, 
        ActiveAlertsConstants.IGNORED_HOME, ActiveAlertsConstants.SYSTEM_HEALTH_HOME,
        "SYSTEM_HEALTH_STATUS_POD_COLUMNS", "StatusPodCollection", ActiveAlertsConstants.SYSTEM_STATUSPOD_HOME};

    public ActiveAlertsExtension() {
    }

    public String[] getCollectionIds() {
        return COLLECTION_IDS;
    }

    public INavCollection getCollection(String collectionId, String[] tokens) throws NavException {
        if (collectionId.equals(ActiveAlertsConstants.ACTIVE_HOME)) {
            boolean found = false;
            // tokens must be non-null here. A token counts only if it starts with PROPTARGET=,
            // sourceToken= or CATEGORY= and does not contain "undefined"; for example,
            // "CATEGORY=undefined" is ignored, and the unfiltered collection is built.
            for (String tokenString : tokens) {
                if ((tokenString.startsWith(ActiveAlertsConstants.PROPTARGET) || tokenString.startsWith("sourceToken=")  || tokenString.startsWith(ActiveAlertsConstants.STATUS_CATNAME)) && !tokenString.contains("undefined")) {
                    found = true;
                    break;
                }
            }
            if (found) {
                // A null FacesContext selects the next-generation collection; with JSF active, the
                // older ActiveAlertsCollection is built instead.
                if (FacesContext.getCurrentInstance() == null) {//if NG
                    return new NextGenActiveAlertsCollection(tokens);
                }
                return new ActiveAlertsCollection(tokens);
            } else {
                if (FacesContext.getCurrentInstance() == null) {
                    return new NextGenActiveAlertsCollection();
                }
                return new ActiveAlertsCollection();
            }

        } else if (collectionId.equals(ActiveAlertsConstants.IGNORED_HOME)) {
            if (FacesContext.getCurrentInstance() == null) {
                return new NextGenIgnoredAlertsCollection();
            }
            return new IgnoredAlertsCollection();
        } else if (collectionId.equals(ActiveAlertsConstants.SYSTEM_HEALTH_HOME)) {
            boolean found = false;
            for (String tokenString : tokens) {
                // This scan also accepts maxSPElementsToken=, and unlike the active-alerts scan it
                // does not reject tokens containing "undefined".
                if (tokenString.startsWith(ActiveAlertsConstants.PROPTARGET) || tokenString.startsWith("sourceToken=") || tokenString.startsWith("maxSPElementsToken=")) {
                    found = true;
                    break;
                }
            }
            if (found) {
                if (FacesContext.getCurrentInstance() == null) {
                    return new SystemHealthStatusPodCollection(tokens);
                }

                // Under JSF the system-health id is served by the same ActiveAlertsCollection as
                // the active-alerts id.
                return new ActiveAlertsCollection(tokens);

            } else {
                if (FacesContext.getCurrentInstance() == null) {//if NG
                    return new SystemHealthStatusPodCollection();
                }

                return new ActiveAlertsCollection();
            }
        } else if (collectionId.equals("SYSTEM_HEALTH_STATUS_POD_COLUMNS")) {
            // These three ids ignore the FacesContext check, and two of them pass the tokens
            // through unscanned.
            return new SystemHealthStatusPodCollection(tokens);
        } else if (collectionId.equals("StatusPodCollection")) {
            return new StatusPodCollection();
        } else if(collectionId.equals(ActiveAlertsConstants.SYSTEM_STATUSPOD_HOME)){
            return new SystemStatusPodCollection(tokens);
        } else {
            // Unknown ids yield null rather than an exception.
            return null;
        }
    }

    @Override
    public boolean isAuthorized(String userId, String collectionId) {
        // collectionId must be non-null; every listed id is checked against the same permission,
        // so granting it opens all six collections.
        if (collectionId.equals(ActiveAlertsConstants.ACTIVE_HOME) ||
            collectionId.equals(ActiveAlertsConstants.IGNORED_HOME) || 
            collectionId.equals("SYSTEM_HEALTH_STATUS_POD_COLUMNS")||
            collectionId.equals("StatusPodCollection") ||
            collectionId.equals(ActiveAlertsConstants.SYSTEM_HEALTH_HOME) ||
            collectionId.equals(ActiveAlertsConstants.SYSTEM_STATUSPOD_HOME)) {
            // The permission is looked up by name from the authorization service and checked for
            // the given user.
            IPermission permission = UsmiService.Authorization.getPermission("com.ibm.usmi.console.activeAlerts.ActiveAlertsUITask");
            return UsmiService.Authorization.checkPermission(userId, permission);
        } else {
            return super.isAuthorized(userId, collectionId);
        }
    }
    
    
    
}
