// Stand-in for the host console framework: a message with buttons (responses) the user can press.
package com.ibm.usmi.console.widgets.messagebox;

import java.util.ArrayList;
import java.util.List;

public class ActionMessage {
    private final String text;
    private final List<ActionMessageResponse> responses = new ArrayList<ActionMessageResponse>();
    private Object helpInformation;

    private ActionMessage(String text) {
        this.text = text;
    }

    public static ActionMessage createActionMessage(String text) {
        return new ActionMessage(text);
    }

    public void addMessageResponse(ActionMessageResponse response) {
        responses.add(response);
    }

    public String getText() {
        return text;
    }

    public List<ActionMessageResponse> getResponses() {
        return responses;
    }

    public Object getHelpInformation() {
        return helpInformation;
    }

    public void setHelpInformation(Object helpInformation) {
        this.helpInformation = helpInformation;
    }

    public String toString() {
        StringBuilder shown = new StringBuilder(text);
        for (ActionMessageResponse response : responses) {
            shown.append(" [").append(response.getLabel()).append("]");
        }
        return shown.toString();
    }
}
