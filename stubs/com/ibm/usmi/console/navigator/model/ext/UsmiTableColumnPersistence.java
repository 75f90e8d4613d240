// Stand-in for the host console framework: keeps each saved column layout as bytes per key, in memory.
package com.ibm.usmi.console.navigator.model.ext;

import com.ibm.usmi.console.navigator.model.INavTableColumnConstructor;
import com.ibm.usmi.console.navigator.model.INavTableColumnDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UsmiTableColumnPersistence {
    private static final UsmiTableColumnPersistence INSTANCE = new UsmiTableColumnPersistence();

    private final Map<String, List<byte[]>> saved = new ConcurrentHashMap<String, List<byte[]>>();

    public static UsmiTableColumnPersistence getInstance() {
        return INSTANCE;
    }

    /** The saved layout rebuilt through the constructor, or null when none was saved. */
    public List<INavTableColumnDescriptor> getTableColumnDescriptors(String key, INavTableColumnConstructor constructor) {
        List<byte[]> bytes = saved.get(key);
        if (bytes == null) {
            return null;
        }
        List<INavTableColumnDescriptor> columns = new ArrayList<INavTableColumnDescriptor>();
        for (byte[] column : bytes) {
            INavTableColumnDescriptor descriptor = constructor.newTableColumnDescriptor(column);
            if (descriptor != null) {
                columns.add(descriptor);
            }
        }
        return columns;
    }

    public void setTableColumnDescriptors(String key, List<INavTableColumnDescriptor> columns) {
        List<byte[]> bytes = new ArrayList<byte[]>();
        for (INavTableColumnDescriptor column : columns) {
            bytes.add(column.toByteArray());
        }
        saved.put(key, bytes);
    }
}
