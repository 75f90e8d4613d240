// Stand-in for the host console's navigator widget: a plain controller over one collection.
package com.ibm.usmi.console.widgets.navigator;

import com.ibm.usmi.console.navigator.model.INavCollection;

public class NavController implements INavController {
    private final INavCollection m_collection;

    public NavController(INavCollection collection) {
        m_collection = collection;
    }

    public INavCollection getNavCollection() {
        return m_collection;
    }
}
