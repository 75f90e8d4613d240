// Stand-in for the host certificate management: a store's certificate under its alias, with its revocation state and fingerprints.
package com.ibm.director.security.cert.impl;

import com.ibm.director.security.cert.services.IX509Certificate;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;

public class X509CertificateEntry implements IX509Certificate {
    private final String alias;
    private final X509Certificate cert;
    private final boolean revoked;

    public X509CertificateEntry(String alias, X509Certificate cert, boolean revoked) {
        this.alias = alias;
        this.cert = cert;
        this.revoked = revoked;
    }

    public String getAlias() {
        return alias;
    }

    public X509Certificate getX509Cert() {
        return cert;
    }

    public boolean isRevoked() {
        return revoked;
    }

    public String getSHA1FingerPrint() {
        return fingerprint("SHA-1");
    }

    public String getMD5FingerPrint() {
        return fingerprint("MD5");
    }

    // Colon-separated upper-case hex of the digest of the encoded certificate.
    private String fingerprint(String algorithm) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(cert.getEncoded())) {
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
