// Stand-in for the host console framework: the base of navigator model extensions, which serve collections by id.
package com.ibm.usmi.console.navigator.model;

public abstract class NavModelExtensionAdapter {
    public abstract String[] getCollectionIds();

    public abstract INavCollection getCollection(String collectionId, String[] tokens) throws NavException;

    /** Ids the extension does not guard are open to every user. */
    public boolean isAuthorized(String userId, String collectionId) {
        return true;
    }
}
