// Stand-in for the host's message type: a message id, its severity and its text.
package com.ibm.sysmgmt.utils;

public class LocalizedMessage {
    private final String m_id;

    public LocalizedMessage(String id, int severity, String text) {
        m_id = id;
    }

    public String getId() {
        return m_id;
    }
}
