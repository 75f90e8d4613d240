// Stand-in for the host security configuration: answers the certificate trust policy in force.
package com.ibm.director.security.config.services;

public interface ICertMgmtPolicyService {
    String getTrustPolicy();
}
