// Stand-in for the host's security service: a permission known by its id.
package com.ibm.usmi.services.security;

public class Permission implements IPermission {
    private final String id;

    public Permission(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
