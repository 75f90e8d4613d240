/*
 * Builds one shared starting status for the alerts tests and supplies helpers that read navigator
 * collections. The constructor must run first in each test: it resets the service registry, sets
 * an English thread context and clears error messages, then adds both endpoints, the two
 * categories, three sets and four entries. The static helpers ids, node, select and record work on
 * any INavCollection by node unique id. They let tests compare node sets, build selections and
 * capture listener calls as plain strings.
 */
package com.ibm.usmi.console.activeAlerts;

import com.ibm.sysmgmt.utils.ThreadContext;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.navigator.model.INavCollection;
import com.ibm.usmi.console.navigator.model.INavCollectionListener;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.NavCollectionSelection;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.console.portlet.ErrorMessageHelper;
import com.ibm.usmi.services.manageableelement.ManageableElementService;
import com.ibm.usmi.services.manageableendpoint.ManageableEndpoint;
import com.ibm.usmi.services.status.StatusCategory;
import com.ibm.usmi.services.status.StatusEntry;
import com.ibm.usmi.services.status.StatusService;
import com.ibm.usmi.services.status.StatusSet;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The server's status as the tests start from: two systems; Hardware holds the fatal set "Fan
 * failure" (fan-1 on server1, fan-2 on server2) and the warning set "Disk warning" (disk-1 on
 * server1); Software holds the minor set "Patch missing" (patch-2 on server2).
 */
class AlertsFixture {

    /**
     * Taken from the registry after UsmiService.reset, so every category and set below lands in
     * that service instance.
     */
    final StatusService status;
    final ManageableEndpoint server1 = new ManageableEndpoint(101, "guid-1", "server1");
    final ManageableEndpoint server2 = new ManageableEndpoint(102, "guid-2", "server2");
    final StatusCategory hardware;
    final StatusCategory software;
    final StatusSet fan;
    final StatusSet disk;
    final StatusSet patch;
    final StatusEntry fan1;
    final StatusEntry fan2;
    final StatusEntry disk1;
    final StatusEntry patch2;
    /**
     * Numeric id counter for entry; starting at 1, the constructor's four calls give fan1, fan2,
     * disk1 and patch2 the ids 1 to 4 in that order.
     */
    private long nextId = 1;

    AlertsFixture() {
        // Reset comes before the services are read and filled, so the endpoints and categories go
        // into the registry this fixture then uses.
        UsmiService.reset();
        ThreadContextService.setCurrent(new ThreadContext(Locale.ENGLISH));
        ErrorMessageHelper.removeAllMessages(null);
        status = (StatusService) UsmiService.Status;
        ((ManageableElementService) UsmiService.ManageableElement).add(server1);
        ((ManageableElementService) UsmiService.ManageableElement).add(server2);
        hardware = status.addCategory("Hardware");
        software = status.addCategory("Software");
        fan = hardware.addSet(42, "Fan failure", 0);
        disk = hardware.addSet(43, "Disk warning", 3);
        patch = software.addSet(44, "Patch missing", 2);
        // The order of these calls fixes the ids: fan1 is "Component 1" with a date 1000 ms after
        // the epoch, and patch2 is "Component 4".
        fan1 = entry(fan, "fan-1", server1);
        fan2 = entry(fan, "fan-2", server2);
        disk1 = entry(disk, "disk-1", server1);
        patch2 = entry(patch, "patch-2", server2);
    }

    /**
     * Derives every numbered field from one id: a third call gives id 3, "Component 3",
     * Date(3000), "Details 3" and "instance-3"; returns whatever set.add returns.
     */
    StatusEntry entry(StatusSet set, String entryId, ManageableEndpoint element) {
        long id = nextId++;
        return set.add(new StatusEntry(id, entryId, element, "Component " + id, new java.util.Date(id * 1000),
                "Details " + id, true, false, "instance-" + id));
    }

    /**
     * Sorting into a TreeSet makes comparisons independent of node order, and repeated unique ids
     * count once.
     */
    static Set<String> ids(INavCollection collection) {
        Set<String> ids = new TreeSet<String>();
        for (INavNode node : collection.getNodes()) {
            ids.add(node.getNodeId().getUniqueId());
        }
        return ids;
    }

    /**
     * Linear scan returning the first node with that unique id, or null when none matches.
     */
    static INavNode node(INavCollection collection, String uniqueId) {
        for (INavNode node : collection.getNodes()) {
            if (node.getNodeId().getUniqueId().equals(uniqueId)) {
                return node;
            }
        }
        return null;
    }

    /**
     * A null id puts a null node in the selection on purpose; an id with no matching node also
     * becomes null through node.
     */
    static NavCollectionSelection select(INavCollection collection, String... uniqueIds) {
        List<INavNode> nodes = new ArrayList<INavNode>();
        for (String id : uniqueIds) {
            nodes.add(id == null ? null : node(collection, id));
        }
        return new NavCollectionSelection(nodes);
    }

    /** Records each listener call as "<method> [node ids]". */
    static List<String> record(INavCollection collection) {
        List<String> events = new ArrayList<String>();
        collection.addCollectionListener((INavCollectionListener) Proxy.newProxyInstance(
                AlertsFixture.class.getClassLoader(), new Class<?>[] {INavCollectionListener.class},
                (proxy, method, args) -> {
                    Set<String> nodeIds = new TreeSet<String>();
                    // Only List arguments are scanned, and only their INavNode items count; every
                    // other argument is ignored.
                    for (Object arg : args) {
                        if (arg instanceof List) {
                            for (Object item : (List<?>) arg) {
                                if (item instanceof INavNode) {
                                    nodeIds.add(((INavNode) item).getNodeId().getUniqueId());
                                }
                            }
                        }
                    }
                    // For example, a call whose list holds nodes "b" and "a" is recorded as
                    // "collectionNodesRemoved [a, b]"; a call with no nodes is just the method
                    // name.
                    events.add(method.getName() + (nodeIds.isEmpty() ? "" : " " + nodeIds));
                    return null;
                }));
        return events;
    }

    /**
     * Sorted like ids, so the two can be compared with equals.
     */
    static Set<String> setOf(String... ids) {
        return new TreeSet<String>(Arrays.asList(ids));
    }
}
