// Stand-in for the host JSF extension library: a panel box is a plain panel group that holds child components.
package com.ibm.faces.component.html;

import javax.faces.component.html.HtmlPanelGroup;

public class HtmlPanelBox extends HtmlPanelGroup {
}
