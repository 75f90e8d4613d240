/*
 * Holds the shared string keys of the active-alerts console in one place: property names,
 * resource-bundle keys, collection ids and filter-token prefixes. The unignore dialog task passes
 * CONFIRM_UNIGNORE and UNIGNORE_QUESTION to its bundle lookup. ActiveAlertsExtension matches the
 * *_HOME ids to choose and authorize collections, and it also matches the PROPTARGET and
 * STATUS_CATNAME prefixes against request tokens. A renamed value here changes what those lookups
 * and matches find.
 */
package com.ibm.usmi.console.activeAlerts.model;

import com.ibm.sysmgmt.utils.Copyright;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2007, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public interface ActiveAlertsConstants {

        // properties
        public static final String SET_NAME = "SetName";
        /**
         * These values are property keys, so they must match the names the property providers use
         * exactly, including case.
         */
        public static final String SEVERITY = "Severity";
        public static final String MEMBERNAME = "Membername";
        public static final String TYPE = "Type";
        public static final String CAT_NAME = "CatName";
        public static final String DATETIME = "DateTime";
        //property tooltips
        public static final String SET_DESCRIPTION = "SetDescription";
        public static final String CAT_DESCRIPTION = "CatDescription";
        // resource bundle
        public static final String RESOURCE_BUNDLE = "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource";
        public static final String DELETE_QUESTION = "DeleteQuestion";
        public static final String CONFIRM_DELETE = "ConfirmDelete";
        public static final String OK_BUTTON_LABEL = "OK";
        public static final String CANCEL_BUTTON_LABEL = "Cancel";
        public static final String YES_BUTTON_LABEL = "Yes";
        public static final String NO_BUTTON_LABEL = "No";
        // all
        public static final String ALL = "All";
        public static final String DELETE = "Delete";
           //ignore/unignore
        public static final String CONFIRM_IGNORE = "ConfirmIgnore";
        public static final String IGNORE_QUESTION = "IgnoreQuestion";
        public static final String IGNORE = "Ignore";
        // extension ids
        public static final String IGNORED_HOME = "IGNORED_ALERTS";
        public static final String ACTIVE_HOME = "ACTIVE_ALERTS";
        public static final String SYSTEM_HEALTH_HOME = "SYSTEM_HEALTH";
        public static final String SYSTEM_STATUSPOD_HOME = "SYSTEM_STATUSPOD";
        public static final String STATUS_CATEGORY_INIT = "statusCategory";
        public static final String CHECKED_ONLY ="CheckedOnly";
        public static final String ACTIVE_ALERTS = "Active_Alerts";
        public static final String IGNORED_ALERTS = "Ignored_Alerts";
        public static final String MCNAME = "MCNAME";
        /**
         * Has the same value as MEMBERNAME, so either constant names the same property.
         */
        public static final String MEPNAME ="Membername";
        public static final String SELECTED_ENDPOINTS = "SelectedEndpoints";
        public static final String ALL_ENDPOINTS = "AllEndpoints";
        public static final String EVENT_DATETIME ="EventDateTime";
        public static final String EVENT_COMPONENT_TYPE="EventComponentType";
        public static final String EVENT_COMPONENT_CATEGORY ="EventComponentCategory";
        public static final String EVENT_COMP_INSTANCE="EventComponentInstance";
        public static final String EVENT_CONDITION="EventCondition";
        public static final String EVENT_CONDITION_VALUE ="EventConditionValue";
        public static final String EVENT_TEXT="EventText";
        public static final String EVENT_SOURCE ="EventSource";
        public static final String EVENT_SEVERITY="EventSeverity";
        public static final String EVENT_CATEGORY ="EventCategory";
        public static final String EVENT_SENDER_NAME ="EventSenderName";
        /**
         * The unignore dialog uses this key for its title, and UNIGNORE_QUESTION for its
         * confirmation text.
         */
        public static final String CONFIRM_UNIGNORE ="ConfirmUnignore";
        public static final String UNIGNORE_QUESTION ="UnignoreQuestion";
        public static final String UNIGNORE ="Unignore";
        public static final String AUTOCLEAR = "AutoClear";
        public static final String DETAILS="Details";
        public static final String PERSISTED="Persisted";
        public static final String INSTANCEID = "InstanceID";
        /**
         * These end in "=" because they are prefixes tested with startsWith against tokens of the
         * form key=value; a token such as "CATEGORY=Storage" matches STATUS_CATNAME.
         */
        public static final String PROPTARGET="PROPTARGET=";
        public static final String STATUS_CATNAME="CATEGORY=";
        public static final String STATUS_SEVERITY_MIN="SEVERITYMIN=";
        public static final String STATUS_SEVERITY_MAX="SEVERITYMAX=";
}
