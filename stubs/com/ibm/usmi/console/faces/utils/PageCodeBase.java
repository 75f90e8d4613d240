// Stand-in for the host console's faces utilities: finds components by id in the current view or in a subtree.
package com.ibm.usmi.console.faces.utils;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class PageCodeBase {
    public static UIComponent findComponentInRoot(String id) {
        FacesContext fc = FacesContext.getCurrentInstance();
        return fc == null ? null : findComponent(fc.getViewRoot(), id);
    }

    public static UIComponent findComponent(UIComponent base, String id) {
        if (base == null)
            return null;
        if (id.equals(base.getId()))
            return base;
        for (Iterator<UIComponent> it = base.getFacetsAndChildren(); it.hasNext();) {
            UIComponent found = findComponent(it.next(), id);
            if (found != null)
                return found;
        }
        return null;
    }
}
