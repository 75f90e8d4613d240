// Stand-in for the host console framework: a navigator model element this project only passes on.
package com.ibm.usmi.console.navigator.model;

public interface INavRelationship {
}
