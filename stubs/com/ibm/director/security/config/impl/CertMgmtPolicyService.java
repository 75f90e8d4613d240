// Stand-in for the host security configuration: holds the certificate trust policy (implicit until set).
package com.ibm.director.security.config.impl;

import com.ibm.director.security.config.EnumCertificateTrustPolicyTypes;
import com.ibm.director.security.config.services.ICertMgmtPolicyService;

public class CertMgmtPolicyService implements ICertMgmtPolicyService {
    private volatile EnumCertificateTrustPolicyTypes policy = EnumCertificateTrustPolicyTypes.IMPLICIT;

    public String getTrustPolicy() {
        return policy.toString();
    }

    public void setTrustPolicy(EnumCertificateTrustPolicyTypes policy) {
        this.policy = policy;
    }
}
