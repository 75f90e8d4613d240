// Stand-in for the host console's navigator widget: a JSF component that shows the collection of its controller.
package com.ibm.usmi.console.widgets;

import javax.faces.component.UIComponentBase;

import com.ibm.usmi.console.widgets.navigator.INavController;

public class UINavigator extends UIComponentBase {
    private final INavController m_controller;

    public UINavigator(INavController controller) {
        m_controller = controller;
    }

    public INavController getNavController() {
        return m_controller;
    }

    @Override
    public String getFamily() {
        return "com.ibm.usmi.console.widgets.Navigator";
    }
}
