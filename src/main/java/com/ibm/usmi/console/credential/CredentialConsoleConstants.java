/*
 * Gathers the ids of the six certificate tasks as interface constants. Each id has the form of a
 * fully qualified class name, and every class that uses one gets the same spelling.
 */
package com.ibm.usmi.console.credential;

import com.ibm.sysmgmt.utils.Copyright;

/**
 * The ids under which the certificate tasks are registered at the server.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public interface CredentialConsoleConstants {
    /**
     * Interface fields are implicitly public static final, and these string literals are
     * compile-time constants, so they are inlined into the classes that use them.
     */
    String CERTIFICATE_VIEW_TASK = "com.ibm.usmi.console.certificates.task.CertificateViewTask";
    String CERTIFICATE_IMPORT_TASK = "com.ibm.usmi.console.certificates.task.CertificateImportTask";
    String CERTIFICATE_EXPORT_TASK = "com.ibm.usmi.console.certificates.task.CertificateExportTask";
    String CERTIFICATE_DELETE_TASK = "com.ibm.usmi.console.certificates.task.CertificateDeleteTask";
    String CERTIFICATE_REVOKE_TASK = "com.ibm.usmi.console.certificates.task.CertificateRevokeTask";
    String CERTIFICATE_UNREVOKE_TASK = "com.ibm.usmi.console.certificates.task.CertificateUnrevokeTask";
}
