/*
 * Checks the finer rules of the active and ignored alert collections. It covers how getCollection
 * tokens filter, how live server changes are matched against an open collection's tokens, how the
 * delete and ignore tasks handle odd selections and translated text, and how the status pod counts
 * and sorts. Nested classes group these rules by topic while sharing the outer fixture, extension
 * and teardown. Tests that need a locale or GUI service put it into the thread context, which
 * tearDown clears.
 */
package com.ibm.usmi.console.activeAlerts;

import static com.ibm.usmi.console.activeAlerts.AlertsFixture.ids;
import static com.ibm.usmi.console.activeAlerts.AlertsFixture.record;
import static com.ibm.usmi.console.activeAlerts.AlertsFixture.select;
import static com.ibm.usmi.console.activeAlerts.AlertsFixture.setOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.sysmgmt.utils.ThreadContext;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.activeAlerts.active.model.ActiveAlertsCollection;
import com.ibm.usmi.console.activeAlerts.active.model.NextGenActiveAlertsDeleteDialogTask;
import com.ibm.usmi.console.activeAlerts.active.model.SystemStatusPodCollection;
import com.ibm.usmi.console.activeAlerts.ignored.model.IgnoredAlertsCollection;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsExtension;
import com.ibm.usmi.console.navigator.model.INavCollection;
import com.ibm.usmi.console.navigator.model.INavGuiService;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.INavTask;
import com.ibm.usmi.console.navigator.model.NavGuiService;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.console.portlet.ErrorMessageHelper;
import com.ibm.usmi.services.group.Group;
import com.ibm.usmi.services.group.GroupService;
import com.ibm.usmi.services.manageableendpoint.ManageableEndpoint;
import com.ibm.usmi.services.status.StatusSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;

import org.apache.myfaces.test.mock.MockFacesContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

class ActiveAlertsRulesTest {

    private final ActiveAlertsExtension extension = new ActiveAlertsExtension();
    private AlertsFixture f;

    @BeforeEach
    void setUp() {
        f = new AlertsFixture();
    }

    @AfterEach
    void tearDown() {
        ThreadContextService.setCurrent(null);
    }

    /**
     * Varargs let each test pass any mix of tokens, including none.
     */
    private INavCollection active(String... tokens) throws Exception {
        return extension.getCollection("ACTIVE_ALERTS", tokens);
    }

    @Nested
    class Tokens {

        @Test
        void targetCategoryAndSeverityTokensLimitTheAlerts() throws Exception {
            // PROPTARGET=101 keeps server1's disk-1 and fan-1, and CATEGORY=Software keeps only
            // patch-2. disk-1 is the only hardware alert within severity 1 to 3. It is also the
            // only one dropped when SEVERITYMAX=2 is added to the two targets.
            assertEquals(setOf("disk-1", "fan-1"), ids(active("PROPTARGET=101")));
            assertEquals(setOf("patch-2"), ids(active("CATEGORY=Software")));
            assertEquals(setOf("disk-1"), ids(active("CATEGORY=Hardware", "SEVERITYMIN=1", "SEVERITYMAX=3")));
            assertEquals(setOf("fan-1", "fan-2", "patch-2"), ids(active("PROPTARGET=101,102", "SEVERITYMAX=2")));
        }

        @Test
        void undefinedUnknownAndMalformedTokensChangeNothing() throws Exception {
            // The unfiltered set of four entries that every case below without effect must return.
            Object all = setOf("disk-1", "fan-1", "fan-2", "patch-2");
            // undefined is read as no target, and unknown tokens are passed over.
            assertEquals(all, ids(active("PROPTARGET=undefined")));
            assertEquals(all, ids(active("sourceToken=x", "maxSPElementsToken=5")));
            // Without PROPTARGET=, CATEGORY= or sourceToken= the extension passes no tokens on.
            assertEquals(all, ids(active("SEVERITYMIN=1")));
            // Only the valid PROPTARGET applies. The undefined category and the non-numeric
            // SEVERITYMIN are skipped without error.
            assertEquals(setOf("fan-2", "patch-2"),
                    ids(active("PROPTARGET=102", "CATEGORY=undefined", "SEVERITYMIN=abc", "sourceToken=x")));
        }

        @Test
        void insideAJsfRequestTheFacesCollectionsAreBuilt() throws Exception {
            // MockFacesContext makes itself the current instance, so getCollection sees a JSF
            // request and builds the faces collection classes instead of the NextGen ones.
            // Releasing it in finally removes it again for later tests.
            MockFacesContext faces = new MockFacesContext();
            try {
                assertNotNull(FacesContext.getCurrentInstance());
                assertSame(ActiveAlertsCollection.class, active().getClass());
                assertSame(ActiveAlertsCollection.class, active("CATEGORY=Software").getClass());
                assertSame(IgnoredAlertsCollection.class, extension.getCollection("IGNORED_ALERTS", null).getClass());
                assertSame(ActiveAlertsCollection.class, extension.getCollection("SYSTEM_HEALTH", new String[0]).getClass());
            } finally {
                faces.release();
            }
            // An unknown collection id gives null, not an exception.
            assertNull(extension.getCollection("OTHER", null));
        }
    }

    @Nested
    class LiveUpdates {

        @Test
        void arrivingAlertsMeetTheCollectionsTokens() throws Exception {
            // Each open collection is expected to filter arriving alerts by its own tokens.
            INavCollection server1 = active("PROPTARGET=101");
            INavCollection software = active("CATEGORY=Software", "SEVERITYMIN=1");

            // fan-3 goes to server2, so the server1 list skips it. patch-1 and crash-1 go to
            // server1. The software list takes patch-1 but skips crash-1, whose set was made with
            // 0 while SEVERITYMIN is 1.
            f.entry(f.fan, "fan-3", f.server2);
            f.entry(f.patch, "patch-1", f.server1);
            StatusSet fatal = f.software.addSet(46, "Crash", 0);
            f.entry(fatal, "crash-1", f.server1);

            assertEquals(setOf("crash-1", "disk-1", "fan-1", "patch-1"), ids(server1));
            assertEquals(setOf("patch-1", "patch-2"), ids(software));

            // an alert arriving in an ignored set waits for the set to be un-ignored
            f.fan.setIgnore(true);
            // fan-4 is held back while its set is ignored. Un-ignoring the set brings fan-1 and
            // fan-4 in together.
            f.entry(f.fan, "fan-4", f.server1);
            assertEquals(setOf("crash-1", "disk-1", "patch-1"), ids(server1));
            f.fan.setIgnore(false);
            assertEquals(setOf("crash-1", "disk-1", "fan-1", "fan-4", "patch-1"), ids(server1));
        }

        @Test
        void ignoredAlertsFollowIgnoreChangesOfEntriesAndSets() throws Exception {
            INavCollection alerts = active();
            INavCollection ignored = extension.getCollection("IGNORED_ALERTS", null);
            List<String> events = record(ignored);

            // Trace: ignoring fan-1 adds it. Ignoring the fan set swaps fan-1 for the set node
            // 42_AllMEs, and ignoring fan-2 inside that set adds no event. Un-ignoring the set
            // removes the set node and adds its ignored entries fan-1 and fan-2, and clearing
            // fan-1 removes it.
            f.fan1.setIgnore(true);
            f.fan.setIgnore(true);
            f.fan2.setIgnore(true);
            f.fan.setIgnore(false);
            f.fan1.clear();

            assertEquals(Arrays.asList("collectionNodesAdded [fan-1]", "collectionNodesRemoved [fan-1]",
                    "collectionNodesAdded [42_AllMEs]", "collectionNodesRemoved [42_AllMEs]",
                    "collectionNodesAdded [fan-1, fan-2]", "collectionNodesRemoved [fan-1]"), events);
            // The active list is left with disk-1 and patch-2, because fan-1 is cleared and fan-2
            // is still ignored.
            assertEquals(setOf("disk-1", "patch-2"), ids(alerts));
        }

        @Test
        void anEntryWithoutEntryIdIsKnownByItsNumericId() throws Exception {
            INavCollection alerts = active();
            // With an empty entry id, the alert is expected under its numeric id, here 5.
            f.entry(f.disk, "", f.server2);
            assertTrue(ids(alerts).contains("5"));

            // The new entry is second in the disk set, after disk-1, and clearing it removes node
            // 5.
            f.disk.getStatusEntries().get(1).clear();
            assertFalse(ids(alerts).contains("5"));
        }

        @Test
        void aDestroyedCollectionHearsNoMore() throws Exception {
            INavCollection alerts = active();
            // destroy empties the collection, and a later alert does not refill it.
            alerts.destroy();
            f.entry(f.fan, "fan-3", f.server1);
            assertEquals(0, alerts.getNodeCount());
        }
    }

    @Nested
    class Tasks {

        @Test
        void onlyOkOfTheDeleteDialogDeletes() throws Exception {
            NavGuiService gui = new NavGuiService();
            ThreadContextService.getCurrent().setAttribute(INavGuiService.class.getName(), gui);
            INavCollection alerts = active();

            // Button 1 closes the dialog without deleting, so all four alerts stay.
            assertTrue(((NextGenActiveAlertsDeleteDialogTask) alerts.getTasks(select(alerts, "fan-1")).get(0)).buttonPressed(1));

            assertEquals("hide dialog", gui.getLastCall());
            assertEquals(4, alerts.getNodeCount());
        }

        @Test
        void aNullNodeInTheSelectionGivesOneFailureMessage() throws Exception {
            INavCollection alerts = active();

            // Null nodes in a selection are skipped while the real nodes are still handled: fan-1
            // is ignored and disk-1 deleted. The three runs with nulls yield only one message per
            // task kind.
            alerts.getTasks(select(alerts, null, "fan-1", null)).get(1).run(Collections.singletonMap("resourceOnly", true));
            ((NextGenActiveAlertsDeleteDialogTask) alerts.getTasks(select(alerts, null, "disk-1")).get(0)).buttonPressed(0);
            alerts.getTasks(select(alerts, (String) null)).get(0).run(Collections.emptyMap());

            assertTrue(f.fan1.isIgnored());
            assertTrue(f.disk.getStatusEntries().isEmpty());
            assertEquals(Arrays.asList("The alerts could not be ignored.", "The alerts could not be deleted."),
                    ErrorMessageHelper.getMessages(null));
        }

        @Test
        void quotesInTranslatedTextAreEscapedInTheDialogLaunchParameters() throws Exception {
            // The French locale in the thread context selects translated texts. Their apostrophes
            // must come out as \' inside the single-quoted javascript strings.
            ThreadContextService.setCurrent(new ThreadContext(Locale.FRENCH));
            f.disk1.setIgnore(true);
            INavCollection alerts = active();
            INavCollection ignored = extension.getCollection("IGNORED_ALERTS", null);

            List<INavTask> tasks = alerts.getTasks(select(alerts, "fan-1"));
            String unignore = ignored.getTasks(select(ignored, "disk-1")).get(0).getLaunchParameters().get("javascript");
            assertTrue(tasks.get(0).getLaunchParameters().get("javascript").contains("confirmationText:'Voulez-vous supprimer l\\'alerte ?',"));
            assertTrue(tasks.get(1).getLaunchParameters().get("javascript").contains("confirmationText:'Voulez-vous ignorer l\\'alerte ?',"));
            assertTrue(unignore.contains("confirmationText:'Voulez-vous cesser d\\'ignorer l\\'alerte ? "), unignore);
        }

        @Test
        void aMissingKeyGivesTheKeyAndOtherLocalesTheBaseBundle() {
            // For German, ConfirmIgnore is expected from the base bundle, and an absent key comes
            // back as itself.
            ThreadContextService.setCurrent(new ThreadContext(Locale.GERMAN));
            assertEquals("NoSuchKey", ActiveAlertsBean.getString("NoSuchKey"));
            assertEquals("Confirm Ignore", ActiveAlertsBean.getString("ConfirmIgnore"));
        }
    }

    @Test
    void statusPodCountsActiveEntriesOfTheCountedSeveritiesAndSortsBySeverity() throws Exception {
        // Setup: the power set gives server2 two counted entries, because power-c is ignored.
        // info-3 and sensor-3 go to server3, and the set holding ignored-3 is ignored so it is not
        // counted.
        ManageableEndpoint server3 = new ManageableEndpoint(103, "guid-3", "server3");
        StatusSet power = f.hardware.addSet(50, "Power", 1);
        f.entry(power, "power-a", f.server2);
        f.entry(power, "power-b", f.server2);
        f.entry(power, "power-c", f.server2).setIgnore(true);
        f.entry(f.hardware.addSet(51, "Info", 4), "info-3", server3);
        f.entry(f.hardware.addSet(52, "Sensor", 5), "sensor-3", server3);
        StatusSet ignored = f.hardware.addSet(53, "Ignored", 0);
        f.entry(ignored, "ignored-3", server3);
        ignored.setIgnore(true);
        ((GroupService) UsmiService.Group).add(new Group("all", Arrays.asList(f.server1, f.server2, server3)));

        INavCollection pod = extension.getCollection("SYSTEM_STATUSPOD", new String[] {"STATUS_CAT=Hardware", "groupId=all"});
        INavCollection software = extension.getCollection("SYSTEM_STATUSPOD", new String[] {"STATUS_CAT=Software", "groupId=all"});
        ((SystemStatusPodCollection) pod).setGroup(UsmiService.Group.getByGroupID("all"));
        List<String> sortIds = new ArrayList<String>();
        // Each pod names its sort property after its STATUS_CAT, so the hardware and software pods
        // carry different ids.
        for (INavCollection each : Arrays.asList(pod, software)) {
            for (INavProperty prop : each.getNodes().get(0).getProperties()) {
                if (prop.getId().startsWith("STATUSPOD_SORT:")) {
                    sortIds.add(prop.getId());
                }
            }
        }
        assertEquals(Arrays.asList("STATUSPOD_SORT:Hardware", "STATUSPOD_SORT:Software"), sortIds);
        List<INavProperty> sorts = new ArrayList<INavProperty>();
        for (INavNode member : pod.getNodes()) {
            sorts.add(member.getProperty("STATUSPOD_SORT:Hardware"));
        }
        // In ascending order, server3 with one UNKNOWN comes first. server1 and server2 tie on
        // FATAL, so server1 with no CRITICAL comes before server2 with two.
        Collections.sort(sorts);

        assertEquals(Arrays.asList("{FATAL is: 0CRITICAL is: 0MINOR is: 0WARNING is: 0UNKNOWN is: 1}",
                "{FATAL is: 1CRITICAL is: 0MINOR is: 0WARNING is: 1UNKNOWN is: 0}",
                "{FATAL is: 1CRITICAL is: 2MINOR is: 0WARNING is: 0UNKNOWN is: 0}"),
                Arrays.asList(sorts.get(0).getValue(), sorts.get(1).getValue(), sorts.get(2).getValue()));
    }
}
