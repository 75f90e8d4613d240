/*
 * Asks ActiveAlertsExtension for each collection id and checks the nodes, properties, column
 * layouts, tasks and live events that come back. The static helpers of AlertsFixture turn
 * collections into id sets, pick nodes and selections, and record listener events as strings.
 * Tests that need a dialog put a NavGuiService into the thread context, and tearDown clears that
 * context so later tests do not see it.
 */
package com.ibm.usmi.console.activeAlerts;

import static com.ibm.usmi.console.activeAlerts.AlertsFixture.ids;
import static com.ibm.usmi.console.activeAlerts.AlertsFixture.node;
import static com.ibm.usmi.console.activeAlerts.AlertsFixture.record;
import static com.ibm.usmi.console.activeAlerts.AlertsFixture.select;
import static com.ibm.usmi.console.activeAlerts.AlertsFixture.setOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.activeAlerts.active.model.NextGenActiveAlertsCollection;
import com.ibm.usmi.console.activeAlerts.active.model.NextGenActiveAlertsDeleteDialogTask;
import com.ibm.usmi.console.activeAlerts.active.model.NextGenActiveAlertsIgnoreDialogTask;
import com.ibm.usmi.console.activeAlerts.active.model.StatusPodCollection;
import com.ibm.usmi.console.activeAlerts.active.model.SystemHealthStatusPodCollection;
import com.ibm.usmi.console.activeAlerts.ignored.model.NextGenIgnoredAlertsCollection;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsExtension;
import com.ibm.usmi.console.navigator.model.INavCollection;
import com.ibm.usmi.console.navigator.model.INavGuiService;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.INavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.INavTask;
import com.ibm.usmi.console.navigator.model.NavCollectionSelection;
import com.ibm.usmi.console.navigator.model.NavGuiService;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.services.group.Group;
import com.ibm.usmi.services.group.GroupService;
import com.ibm.usmi.services.security.AuthorizationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test per job, started as the console starts it. */
class ActiveAlertsJobsTest {

    /**
     * JUnit Jupiter makes a new test instance for each test by default, so each test gets its own
     * extension.
     */
    private final ActiveAlertsExtension extension = new ActiveAlertsExtension();
    private AlertsFixture f;

    @BeforeEach
    void setUp() {
        // Each test builds its own fixture before changing ignore flags or clearing entries.
        f = new AlertsFixture();
    }

    @AfterEach
    void tearDown() {
        // Drops the thread context that some tests fill with a locale or a GUI service attribute.
        ThreadContextService.setCurrent(null);
    }

    private INavCollection active() throws Exception {
        // An empty token array asks for the active alerts without any filter.
        return extension.getCollection("ACTIVE_ALERTS", new String[0]);
    }

    @Test
    void activeAlertsListOneNodePerActiveEntryWithTheTenProperties() throws Exception {
        f.disk1.setIgnore(true);
        INavCollection alerts = active();

        assertSame(NextGenActiveAlertsCollection.class, alerts.getClass());
        assertEquals("Active Alerts", alerts.getLabel());
        assertEquals(setOf("fan-1", "fan-2", "patch-2"), ids(alerts));
        Map<String, String> props = new LinkedHashMap<String, String>();
        for (INavProperty p : node(alerts, "fan-1").getProperties()) {
            props.put(p.getLabel(), String.valueOf(p.getValue()));
        }
        assertEquals("{Name=Fan failure, Severity=Fatal, Resource=server1, Component=Component 1, Category=Hardware, "
                + "Date and Time=" + new Date(1000) + ", Details=Details 1, Auto Clear=true, Persisted=false, "
                + "Instance ID=instance-1}", props.toString());
    }

    @Test
    void columnsCarryBundleLabelsAndAChangedLayoutIsRestored() throws Exception {
        // The seven default columns are the first seven of ten available; subList(7, 10) takes
        // indexes 7, 8 and 9, the three extra columns.
        INavCollection alerts = active();
        List<INavTableColumnDescriptor> available = alerts.getAvailableTableColumnDescriptors();
        assertEquals("[Name, Severity, Resource, Component, Category, Date and Time, Details]",
                alerts.getDefaultTableColumnDescriptors().toString());
        assertEquals("[Auto Clear, Persisted, Instance ID]", available.subList(7, 10).toString());

        // Instance ID and then Name are saved, and a collection fetched afterwards is expected to
        // show that order. The ignored list keeps its own four columns.
        alerts.setTableColumnDescriptors(Arrays.asList(available.get(9), available.get(0)), true);

        assertEquals("[Instance ID, Name]", active().getTableColumnDescriptors().toString());
        assertEquals("[Name, Severity, Resource, Category]",
                extension.getCollection("IGNORED_ALERTS", null).getTableColumnDescriptors().toString());
    }

    @Test
    void changesAtTheServerReachAnOpenCollection() throws Exception {
        INavCollection alerts = active();
        // The recorded strings give each event and its node ids in the order they arrive.
        List<String> events = record(alerts);

        // Trace: adding disk-2 adds a node, and clearing fan-1 removes it. Ignoring patch-2
        // removes it, ignoring the fan set removes its remaining fan-2, and un-ignoring the set
        // brings fan-2 back. The new set adds agent-1.
        f.entry(f.disk, "disk-2", f.server2);
        f.fan1.clear();
        f.patch2.setIgnore(true);
        f.fan.setIgnore(true);
        f.fan.setIgnore(false);
        f.entry(f.software.addSet(45, "Agent down", 1), "agent-1", f.server1);

        assertEquals(Arrays.asList("collectionNodesAdded [disk-2]", "collectionNodesRemoved [fan-1]",
                "collectionNodesRemoved [patch-2]", "collectionNodesRemoved [fan-2]", "collectionNodesAdded [fan-2]",
                "collectionNodesAdded [agent-1]"), events);
        // disk-1 stays, because nothing in this test ignores or clears it.
        assertEquals(setOf("agent-1", "disk-1", "disk-2", "fan-2"), ids(alerts));
    }

    @Test
    void deleteAndIgnoreAreOfferedForASelection() throws Exception {
        INavCollection alerts = active();

        // An empty selection still lists both tasks, but each is marked disabled.
        List<INavTask> none = alerts.getTasks(new NavCollectionSelection(Collections.<INavNode>emptyList()));
        assertEquals("[Delete (disabled), Ignore (disabled)]", none.toString());

        List<INavTask> tasks = alerts.getTasks(select(alerts, "fan-1"));
        assertEquals("[Delete, Ignore]", tasks.toString());
        // The ignore task targets exactly the selected node.
        assertEquals(Arrays.asList(node(alerts, "fan-1")), tasks.get(1).getTargets());
        // Both tasks open a confirmation dialog through a javascript launch parameter that carries
        // the bundle texts.
        String delete = tasks.get(0).getLaunchParameters().get("javascript");
        String ignore = tasks.get(1).getLaunchParameters().get("javascript");
        assertTrue(delete.contains("confirmationText:'Do you want to delete the selected alerts?',dialogTitle:'Confirm Delete'"), delete);
        assertTrue(ignore.contains("confirmationText:'Do you want to ignore the selected alerts?',dialogTitle:'Confirm Ignore'"), ignore);
    }

    @Test
    void deleteClearsTheSelectedAlertsAtTheServer() throws Exception {
        NavGuiService gui = new NavGuiService();
        // The delete dialog hides itself through the INavGuiService in the thread context, so the
        // recording NavGuiService has to be registered before the collection is used.
        ThreadContextService.getCurrent().setAttribute(INavGuiService.class.getName(), gui);
        INavCollection alerts = active();
        List<String> events = record(alerts);

        // Running delete directly removes fan-1. Pressing button 0 of the disk-1 dialog confirms
        // and deletes disk-1.
        alerts.getTasks(select(alerts, "fan-1")).get(0).run(Collections.emptyMap());
        NextGenActiveAlertsDeleteDialogTask delete =
                (NextGenActiveAlertsDeleteDialogTask) alerts.getTasks(select(alerts, "disk-1")).get(0);
        assertTrue(delete.buttonPressed(0));

        assertEquals("hide dialog", gui.getLastCall());
        // The deletions reach the server sets: the fan set keeps only fan-2, and the disk set is
        // left empty.
        assertEquals(Arrays.asList(f.fan2), f.fan.getStatusEntries());
        assertTrue(f.disk.getStatusEntries().isEmpty());
        assertEquals(setOf("fan-2", "patch-2"), ids(alerts));
        assertEquals(Arrays.asList("collectionNodesRemoved [fan-1]", "collectionChanged",
                "collectionNodesRemoved [disk-1]"), events);
    }

    @Test
    void ignoreIgnoresTheSelectedEntriesOrTheirWholeSets() throws Exception {
        INavCollection alerts = active();
        INavTask ignore = alerts.getTasks(select(alerts, "fan-1")).get(1);
        // With resourceOnly true only the selected entry is ignored and its set stays active. With
        // false the whole set is ignored, so patch-2 leaves together with its set.
        ignore.run(Collections.singletonMap("resourceOnly", true));

        assertTrue(f.fan1.isIgnored());
        assertFalse(f.fan.getIgnore());
        assertEquals(setOf("disk-1", "fan-2", "patch-2"), ids(alerts));

        ignore = alerts.getTasks(select(alerts, "patch-2")).get(1);
        ignore.run(Collections.singletonMap("resourceOnly", false));

        assertTrue(f.patch.getIgnore());
        assertEquals(setOf("disk-1", "fan-2"), ids(alerts));
    }

    @Test
    void ignoredAlertsListIgnoredSetsAndIgnoredEntriesOfActiveSets() throws Exception {
        // fan-1 and then its whole set are ignored, and disk-1 as well. The ignored list shows the
        // fan set as the single node 42_AllMEs, with no separate fan-1 or fan-2 node, and disk-1
        // as an entry of a set that is still active.
        f.fan1.setIgnore(true);
        f.fan.setIgnore(true);
        f.disk1.setIgnore(true);
        INavCollection ignored = extension.getCollection("IGNORED_ALERTS", null);

        assertSame(NextGenIgnoredAlertsCollection.class, ignored.getClass());
        assertEquals("Ignored Alerts", ignored.getLabel());
        assertEquals(setOf("42_AllMEs", "disk-1"), ids(ignored));
        assertEquals("All", node(ignored, "42_AllMEs").getProperty("Membername").getValue());
        List<INavTask> tasks = ignored.getTasks(select(ignored, "42_AllMEs"));
        // Unignore is the only task offered for an ignored node.
        assertEquals("[Unignore]", tasks.toString());
        assertEquals(Arrays.asList(node(ignored, "42_AllMEs")), tasks.get(0).getTargets());
    }

    @Test
    void unignorePutsAlertsBackInTheActiveCollection() throws Exception {
        f.fan.setIgnore(true);
        f.disk1.setIgnore(true);
        INavCollection alerts = active();
        INavCollection ignored = extension.getCollection("IGNORED_ALERTS", null);

        // One selection holds both a set node and an entry node; unignoring clears both flags and
        // leaves the ignored list empty.
        ignored.getTasks(select(ignored, "42_AllMEs", "disk-1")).get(0).run(Collections.emptyMap());

        assertFalse(f.fan.getIgnore());
        assertFalse(f.disk1.isIgnored());
        assertEquals(setOf("disk-1", "fan-1", "fan-2", "patch-2"), ids(alerts));
        assertEquals(0, ignored.getNodeCount());
    }

    @Test
    void systemHealthAndStatusPodsGiveAlertCollections() throws Exception {
        // The four alerts are not trimmed by maxSPElementsToken=5 here. PROPTARGET=102 limits the
        // columns collection to fan-2 and patch-2.
        INavCollection health = extension.getCollection("SYSTEM_HEALTH", new String[] {"maxSPElementsToken=5"});
        INavCollection columns = extension.getCollection("SYSTEM_HEALTH_STATUS_POD_COLUMNS", new String[] {"PROPTARGET=102"});
        INavCollection pod = extension.getCollection("StatusPodCollection", null);

        assertSame(SystemHealthStatusPodCollection.class, health.getClass());
        assertSame(StatusPodCollection.class, pod.getClass());
        assertEquals(setOf("disk-1", "fan-1", "fan-2", "patch-2"), ids(health));
        assertEquals(setOf("fan-2", "patch-2"), ids(columns));
        assertEquals(ids(health), ids(pod));
    }

    @Test
    void systemStatusPodCountsEachMembersActiveEntriesBySeverity() throws Exception {
        ((GroupService) UsmiService.Group).add(new Group("servers", Arrays.asList(f.server1, f.server2)));
        INavCollection pod = extension.getCollection("SYSTEM_STATUSPOD",
                new String[] {"groupId=servers", "STATUS_CAT=Hardware"});

        List<INavProperty> sorts = new ArrayList<INavProperty>();
        for (INavNode member : pod.getNodes()) {
            sorts.add(member.getProperty("STATUSPOD_SORT:Hardware"));
        }
        // The sort is reversed, so higher counts come first. server1, with one fatal and one
        // warning, outranks server2, whose only count is one fatal.
        sorts.sort(Comparator.<INavProperty>naturalOrder().reversed());

        assertEquals(2, sorts.size());
        assertEquals("{FATAL is: 1CRITICAL is: 0MINOR is: 0WARNING is: 1UNKNOWN is: 0}", sorts.get(0).getValue());
        assertEquals("{FATAL is: 1CRITICAL is: 0MINOR is: 0WARNING is: 0UNKNOWN is: 0}", sorts.get(1).getValue());
    }

    @Test
    void theSixCollectionsNeedTheActiveAlertsPermission() {
        ((AuthorizationService) UsmiService.Authorization).grant("alice", "com.ibm.usmi.console.activeAlerts.ActiveAlertsUITask");

        for (String id : extension.getCollectionIds()) {
            assertTrue(extension.isAuthorized("alice", id), id);
            assertFalse(extension.isAuthorized("bob", id), id);
        }
    }
}
