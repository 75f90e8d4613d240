// Stand-in for the host security bundle: hands out the certificate services, the event router and the trust policy service.
package com.ibm.director.security;

import com.ibm.director.security.cert.impl.USMiKeyCertMgmtServiceFactory;
import com.ibm.director.security.config.impl.CertMgmtPolicyService;
import com.ibm.usmi.services.events.EventRouterService;

public class Activator {
    private static USMiKeyCertMgmtServiceFactory certFactory;
    private static EventRouterService eventRouter;
    private static CertMgmtPolicyService policyService;

    static {
        reset();
    }

    public static USMiKeyCertMgmtServiceFactory getKeyCertMgmtServiceFactory() {
        return certFactory;
    }

    public static EventRouterService getEventRouterService() {
        return eventRouter;
    }

    public static CertMgmtPolicyService getCertMgmtPolicyService() {
        return policyService;
    }

    // The host's stores and their certificates.
    public static void setKeyCertMgmtServiceFactory(USMiKeyCertMgmtServiceFactory factory) {
        certFactory = factory;
    }

    // Fresh services: empty stores, no listeners, implicit trust.
    public static void reset() {
        certFactory = new USMiKeyCertMgmtServiceFactory();
        eventRouter = new EventRouterService();
        policyService = new CertMgmtPolicyService();
    }
}
