// Stand-in for the host console framework: what the console shows on a task's behalf.
package com.ibm.usmi.console.navigator.model;

import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.List;

public interface INavGuiService {
    void hideDialog();

    void closePage();

    void launchHelp(INavHelpId helpId);

    void launchTask(String taskId, List<IManageableElement> targets);

    void launchURL(String url);
}
