// Stand-in for the host console's navigator widget: a session bean that keeps the session it was created in.
package com.ibm.usmi.console.widgets.navigator.utils;

import javax.faces.context.FacesContext;

public class NavSessionScopedManagedBean {
    // Captured at construction, so it is also at hand on threads without a FacesContext.
    private final Object m_session;
    private boolean m_destroyed;

    public NavSessionScopedManagedBean() {
        m_session = FacesContext.getCurrentInstance().getExternalContext().getSession(true);
    }

    public Object getPortletSession() {
        return m_session;
    }

    public boolean isDestroyed() {
        return m_destroyed;
    }

    public void destroy() {
        m_destroyed = true;
    }
}
