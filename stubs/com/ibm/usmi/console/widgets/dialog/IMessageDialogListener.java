// Stand-in for the host console's dialog widget: told which button of a message dialog was pressed.
package com.ibm.usmi.console.widgets.dialog;

public interface IMessageDialogListener {
    boolean buttonPressed(int button);
}
