// Stand-in for the host console's navigator widget: the controller behind a navigator, holding its collection.
package com.ibm.usmi.console.widgets.navigator;

import com.ibm.usmi.console.navigator.model.INavCollection;

public interface INavController {
    INavCollection getNavCollection();
}
