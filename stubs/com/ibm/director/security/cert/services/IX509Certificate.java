// Stand-in for the host certificate management: a store's certificate under its alias.
package com.ibm.director.security.cert.services;

import java.security.cert.X509Certificate;

public interface IX509Certificate {
    String getAlias();

    X509Certificate getX509Cert();

    boolean isRevoked();

    String getSHA1FingerPrint();

    String getMD5FingerPrint();
}
