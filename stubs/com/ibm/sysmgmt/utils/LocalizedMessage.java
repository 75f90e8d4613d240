// Stand-in for the host's message type: a message id, its severity and its text.
package com.ibm.sysmgmt.utils;

public class LocalizedMessage {
    private final String m_id;
    private final int m_severity;
    private final String m_text;

    public LocalizedMessage(String id, int severity, String text) {
        m_id = id;
        m_severity = severity;
        m_text = text;
    }

    public String getId() {
        return m_id;
    }

    public int getSeverity() {
        return m_severity;
    }

    public String getText() {
        return m_text;
    }
}
