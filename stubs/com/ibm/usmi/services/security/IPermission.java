// Stand-in for the host's security service: a named permission.
package com.ibm.usmi.services.security;

public interface IPermission {
    String getId();
}
