// Stand-in for the host certificate management: opens the trust store and the key store services.
package com.ibm.director.security.cert.impl;

import com.ibm.director.security.cert.services.CertServiceException;

import java.security.KeyStore;

public class USMiKeyCertMgmtServiceFactory {
    private final CertStoreService trustService;
    private final CertStoreService keyService;

    // Two empty stores.
    public USMiKeyCertMgmtServiceFactory() {
        this(CertStoreService.emptyKeyStore(), CertStoreService.emptyKeyStore());
    }

    // A null store is one the host cannot open.
    public USMiKeyCertMgmtServiceFactory(KeyStore trustStore, KeyStore keyStore) {
        trustService = trustStore == null ? null : new CertStoreService("trust", trustStore);
        keyService = keyStore == null ? null : new CertStoreService("key", keyStore);
    }

    public CertStoreService getTrustStoreService() throws CertServiceException {
        return open(trustService, "trust");
    }

    public CertStoreService getKeyStoreService() throws CertServiceException {
        return open(keyService, "key");
    }

    private static CertStoreService open(CertStoreService service, String name) throws CertServiceException {
        if (service == null) {
            throw new CertServiceException("ERROR_LOADING_STORE", "The " + name + " store could not be loaded.");
        }
        return service;
    }
}
