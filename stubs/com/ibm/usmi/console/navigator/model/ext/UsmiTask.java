// Stand-in for the host console framework: a console task that can be the default of its menu.
package com.ibm.usmi.console.navigator.model.ext;

import com.ibm.usmi.console.navigator.model.NavTaskAdapter;

public class UsmiTask extends NavTaskAdapter {
    private boolean isDefault;

    public UsmiTask(String id) {
        super(id);
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
