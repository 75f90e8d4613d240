// Stand-in for the host's security service: grants a permission only to the users it was told to grant it to.
package com.ibm.usmi.services.security;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AuthorizationService implements IAuthorizationService {
    private final Map<String, Set<String>> grants = new ConcurrentHashMap<String, Set<String>>();

    public void grant(String userId, String permissionId) {
        grants.computeIfAbsent(userId, u -> ConcurrentHashMap.newKeySet()).add(permissionId);
    }

    public IPermission getPermission(String permissionId) {
        return new Permission(permissionId);
    }

    public boolean checkPermission(String userId, IPermission permission) {
        Set<String> held = grants.get(userId);
        return held != null && permission != null && held.contains(permission.getId());
    }
}
