/*
 * A JSF action listener that, each time its button fires, asks the GUI service from
 * DefaultUserInterfaceTask to launch the accept-certificate task. It always passes the same
 * resource list, fixed when the listener was built.
 */
package com.ibm.usmi.console.credential;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.utils.DefaultUserInterfaceTask;
import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

/**
 * Opens the accept certificate task for the given resources when the button of a message is pressed.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class OpenAcceptCertificateActionListener implements ActionListener {
    /**
     * This is the task id given to launchTask. It uses the same qualified-name form as the ids in
     * CredentialConsoleConstants but is declared here.
     */
    public static final String ACCEPT_CERTIFICATE_TASK = "com.ibm.usmi.console.certificates.task.CertificateAcceptTask";

    /**
     * Filled once in the constructor and never changed, so every press launches the task on the
     * same resources.
     */
    private final List<IManageableElement> resources;

    /**
     * A null list makes the ArrayList copy throw NullPointerException, so a listener is never
     * built without a list.
     */
    public OpenAcceptCertificateActionListener(List<IManageableElement> resources) {
        // A copy, because the caller's list may change before the button is pressed.
        this.resources = new ArrayList<IManageableElement>(resources);
    }

    public void processAction(ActionEvent event) throws AbortProcessingException {
        // The GUI service is fetched on each press, not kept from construction time.
        DefaultUserInterfaceTask.getGuiService().launchTask(ACCEPT_CERTIFICATE_TASK, resources);
    }
}
