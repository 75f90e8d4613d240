// Stand-in for the host console's faces utilities: reads an attribute of the current session.
package com.ibm.usmi.console.faces.utils;

import javax.faces.context.FacesContext;

public class UIFacesUtils {
    public static Object getSessionAttribute(FacesContext fc, String name) {
        return fc.getExternalContext().getSessionMap().get(name);
    }
}
