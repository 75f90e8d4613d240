// Stand-in for the host certificate management: a failure of a store service, with its message id.
package com.ibm.director.security.cert.services;

public class CertServiceException extends Exception {
    private final String messageID;

    public CertServiceException(String messageID, String message) {
        super(messageID + ": " + message);
        this.messageID = messageID;
    }

    public CertServiceException(String messageID, Throwable cause) {
        super(messageID + ": " + cause.getMessage(), cause);
        this.messageID = messageID;
    }

    public String getMessageID() {
        return messageID;
    }
}
