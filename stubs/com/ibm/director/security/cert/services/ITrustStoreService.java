// Stand-in for the host certificate management: reads the certificates of the trust store.
package com.ibm.director.security.cert.services;

public interface ITrustStoreService {
    IX509Certificate[] enumerateX509Certificates() throws CertServiceException;

    IX509Certificate getX509Certificate(String alias) throws CertServiceException;
}
