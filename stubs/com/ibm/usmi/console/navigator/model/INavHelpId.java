// Stand-in for the host console framework: a help topic in a documentation plug-in.
package com.ibm.usmi.console.navigator.model;

public interface INavHelpId {
}
