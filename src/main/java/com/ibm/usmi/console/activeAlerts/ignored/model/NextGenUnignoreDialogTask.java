/*
 * Defines a navigator task that has the client open a confirmation dialog and, when run, moves the
 * targeted ignored alerts out of the ignored state. The constructor reads the thread's locale
 * once. It uses that locale to look up the title and the label in the active-alerts resource
 * bundle. It then stores a JavaScript object literal as the launch parameter under the key
 * "javascript". run walks the task targets and calls unignore on each IgnoredAlertsNode. The
 * static getLocale and getString helpers are what the constructor uses to pick localized text.
 */
package com.ibm.usmi.console.activeAlerts.ignored.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.activeAlerts.Log;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsConstants;
import com.ibm.usmi.console.navigator.model.INavCollectionSelection;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavTaskAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class NextGenUnignoreDialogTask extends NavTaskAdapter {

    private NextGenIgnoredAlertsCollection m_collection = null;
    private INavCollectionSelection m_selection = null;
    private String m_title = null;
    private String m_label = null;
    private Locale m_locale = null;

    public NextGenUnignoreDialogTask(String id, NextGenIgnoredAlertsCollection collection, INavCollectionSelection selection) {
        super(id);
        this.m_collection = collection;
        this.m_selection = selection;
        // The locale is resolved once, here, so the title and the dialog text built below use the
        // same locale.
        m_locale = getLocale();
        this.m_title = getString(ActiveAlertsConstants.CONFIRM_UNIGNORE, m_locale);
        // The task id itself is the bundle key; when the bundle has no such key, getString returns
        // the id, so the label falls back to the raw id.
        this.m_label = getString(this.getId(), this.getLocale());

        //JavaScript
        StringBuilder js = new StringBuilder();
        // The launch parameter is a JavaScript object literal. The client reads topic, modulePath,
        // dijit, dialogTitle and confirmationText from it. The localized text is inserted between
        // single quotes, with backslashes and quotes escaped.
        js.append("{");
        js.append("topic:'DefaultDialogLaunch',");
        js.append("modulePath:'ibm.usmi.tasks',");
        js.append("dijit:'DefaultConfirmationDialogTask',");
        // Backslashes are escaped before quotes, so the backslash added in front of a quote is not
        // doubled again; for example, a title of it's becomes it\'s inside the single-quoted
        // literal.
        js.append("dialogTitle:'" + getString(ActiveAlertsConstants.CONFIRM_UNIGNORE, m_locale).replace("\\", "\\\\").replace("'", "\\'") + "',");
        js.append("confirmationText:'" + getString(ActiveAlertsConstants.UNIGNORE_QUESTION, m_locale).replace("\\", "\\\\").replace("'", "\\'") + "                                                                                '");
        js.append("}");

        Map<String, String> js2BRun = new HashMap<String, String>();
        js2BRun.put("javascript", js.toString());
        // The client receives the literal as the value of the "javascript" key.
        this.setLaunchParameters(js2BRun);

    }

    protected String getTitle() {
        return m_title;
    }

    public String getLabel() {
        return m_label;
    }

    public int getUIWeight() {
        return 75;
    }

    public int getTaskType() {
        return 13;
    }

    /**
     * A missing key is logged at FINE and the key itself is returned, so callers always get some
     * text to show instead of an exception from the key lookup.
     */
    public static String getString(String key, Locale locale) {
        ResourceBundle bundle = null;
        bundle = ResourceBundle.getBundle(ActiveAlertsConstants.RESOURCE_BUNDLE, locale);
        try {
            if (bundle == null) {
                return null;
            } else {
                return bundle.getString(key);
            }
        } catch (MissingResourceException mre) {
            if (Log.logger.isLoggable(Level.FINE)) {
                Log.logger.fine(mre.toString());
            }
            return key;
        }
    }

    public static Locale getLocale() {
        // Falls back to the JVM default locale when no thread context is set for the current
        // thread.
        if (ThreadContextService.getCurrent() != null) {
            return ThreadContextService.getCurrent().getLocale();
        } else {
            return Locale.getDefault();
        }
    }

    @Override
    public void run(Map map) throws NavException {

        List<INavNode> targets = this.getTargets();
        boolean error = false;

        // A null target list leaves the method doing nothing.
        if (targets != null) {
            if (Log.logger.isLoggable(Level.FINER)) {
                Log.logger.finer("UnignoreDialogTask: deleteNodes(), target size: " + targets.size());
            }
            for (int i = 0; i < targets.size(); i++) {

                // Each target must be an IgnoredAlertsNode, or the cast throws ClassCastException;
                // null entries are skipped rather than unignored.
                IgnoredAlertsNode node = (IgnoredAlertsNode) (targets.get(i));
                if (node == null) {
                    error = true;
                } else {
                    node.unignore();
                    Log.logger.finer("UnignoreDialogTask: unignoreNodes(), adding target");
                }
            }
        }
    }
}
