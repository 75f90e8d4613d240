// Stand-in for the host's security service: answers whether a user holds a permission.
package com.ibm.usmi.services.security;

public interface IAuthorizationService {
    IPermission getPermission(String permissionId);

    boolean checkPermission(String userId, IPermission permission);
}
