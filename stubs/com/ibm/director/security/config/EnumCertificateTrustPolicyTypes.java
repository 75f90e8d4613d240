// Stand-in for the host security configuration: the certificate trust policies.
package com.ibm.director.security.config;

public enum EnumCertificateTrustPolicyTypes {
    IMPLICIT, EXPLICIT
}
