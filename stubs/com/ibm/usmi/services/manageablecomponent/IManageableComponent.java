// Stand-in for the host's management server: a managed resource with a GUID and named properties.
package com.ibm.usmi.services.manageablecomponent;

import com.ibm.sysmgmt.resource.collection.Property;

import java.util.Locale;

public interface IManageableComponent {
    String getGUID();

    Property getProperty(String name, Locale locale);
}
