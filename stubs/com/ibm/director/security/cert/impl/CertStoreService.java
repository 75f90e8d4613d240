// Stand-in for the host certificate management: one store held in a java.security.KeyStore, with its revoked aliases; changes are published as audit events.
package com.ibm.director.security.cert.impl;

import com.ibm.director.security.Activator;
import com.ibm.director.security.cert.services.CertServiceException;
import com.ibm.director.security.cert.services.IKeyStoreService;
import com.ibm.director.security.cert.services.ITrustStoreService;
import com.ibm.director.security.cert.services.IX509Certificate;
import com.ibm.usmi.services.events.Event;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CertStoreService implements ITrustStoreService, IKeyStoreService {
    private final String storeName;
    private final KeyStore store;
    private final Set<String> revoked = ConcurrentHashMap.newKeySet();

    // storeName is "trust" or "key", as the audit events name it.
    public CertStoreService(String storeName, KeyStore store) {
        this.storeName = storeName;
        this.store = store;
    }

    public IX509Certificate[] enumerateX509Certificates() throws CertServiceException {
        try {
            List<IX509Certificate> certs = new ArrayList<IX509Certificate>();
            for (String alias : Collections.list(store.aliases())) {
                IX509Certificate cert = getX509Certificate(alias);
                if (cert != null) {
                    certs.add(cert);
                }
            }
            return certs.toArray(new IX509Certificate[0]);
        } catch (GeneralSecurityException e) {
            throw new CertServiceException("ERROR_ENUMERATE_CERTIFICATES", e);
        }
    }

    // A snapshot of the certificate under alias, or null when there is none.
    public IX509Certificate getX509Certificate(String alias) throws CertServiceException {
        try {
            Certificate cert = store.getCertificate(alias);
            if (!(cert instanceof X509Certificate)) {
                return null;
            }
            return new X509CertificateEntry(alias, (X509Certificate) cert, revoked.contains(alias));
        } catch (GeneralSecurityException e) {
            throw new CertServiceException("ERROR_GET_CERTIFICATE", e);
        }
    }

    public void importCertificate(String alias, X509Certificate cert) throws CertServiceException {
        try {
            store.setCertificateEntry(alias, cert);
        } catch (GeneralSecurityException e) {
            throw new CertServiceException("ERROR_IMPORT_CERTIFICATE", e);
        }
        publish(alias, "Imported");
    }

    public void deleteCertificate(String alias) throws CertServiceException {
        try {
            store.deleteEntry(alias);
        } catch (GeneralSecurityException e) {
            throw new CertServiceException("ERROR_DELETE_CERTIFICATE", e);
        }
        revoked.remove(alias);
        publish(alias, "Deleted");
    }

    public void revoke(String alias) throws CertServiceException {
        setRevoked(alias, true);
    }

    public void unrevoke(String alias) throws CertServiceException {
        setRevoked(alias, false);
    }

    private void setRevoked(String alias, boolean isRevoked) throws CertServiceException {
        if (getX509Certificate(alias) == null) {
            throw new CertServiceException("ERROR_CERTIFICATE_NOT_FOUND", "No certificate " + alias + " in the " + storeName + " store.");
        }
        if (isRevoked ? revoked.add(alias) : revoked.remove(alias)) {
            publish(alias, isRevoked ? "Revoked" : "Unrevoked");
        }
    }

    private void publish(String alias, String value) {
        Activator.getEventRouterService().publish(new Event("Security",
                new String[] { "IBMSystemsDirectorProgram", "Audit" }, "Certificate", value,
                Arrays.asList(alias, storeName)));
    }

    static KeyStore emptyKeyStore() {
        try {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            return store;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
