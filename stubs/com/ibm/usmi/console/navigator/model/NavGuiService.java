// Stand-in for the host console framework: prints what the console is asked to show and remembers the last request.
package com.ibm.usmi.console.navigator.model;

import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.List;

public class NavGuiService implements INavGuiService {
    private volatile String lastCall;

    private void show(String call) {
        lastCall = call;
        System.out.println("[console] " + call);
    }

    public String getLastCall() {
        return lastCall;
    }

    public void hideDialog() {
        show("hide dialog");
    }

    public void closePage() {
        show("close page");
    }

    public void launchHelp(INavHelpId helpId) {
        show("help " + helpId);
    }

    public void launchTask(String taskId, List<IManageableElement> targets) {
        StringBuilder guids = new StringBuilder();
        for (IManageableElement target : targets) {
            guids.append(guids.length() == 0 ? "" : ",").append(target.getGUID());
        }
        show("task " + taskId + " on " + guids);
    }

    public void launchURL(String url) {
        show("url " + url);
    }
}
