/*
 * Exercises the certificate navigator collection against in-memory PKCS12 stores filled from PEM
 * resources. setUp resets the task registry and the security Activator and registers the six
 * certificate tasks. It then installs a trust store holding "ca" and "server" and a key store
 * holding "expired" and "future", and keeps the trust store service from that same factory. Tests
 * open CertificateCollection objects by store key and check nodes, column layouts, task lists,
 * listener calls and request error messages. Changes reach the collections through the store
 * service or events published on the router. tearDown releases a JSF context if a test started
 * one.
 */
package com.ibm.usmi.console.certificates.model;

import static com.ibm.usmi.console.certificates.model.CertificateCollection.KEY_STORE_CERTIFICATE_KEY;
import static com.ibm.usmi.console.certificates.model.CertificateCollection.TRUST_STORE_CERTIFICATE_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.director.security.Activator;
import com.ibm.director.security.cert.impl.CertStoreService;
import com.ibm.director.security.cert.impl.USMiKeyCertMgmtServiceFactory;
import com.ibm.sysmgmt.utils.ThreadContext;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.credential.CredentialConsoleConstants;
import com.ibm.usmi.console.navigator.model.INavCollectionListener;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.INavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.INavTask;
import com.ibm.usmi.console.navigator.model.INavigationHint;
import com.ibm.usmi.console.navigator.model.NavCollectionSelection;
import com.ibm.usmi.console.navigator.model.NavigationHint;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.console.navigator.model.ext.UsmiTask;
import com.ibm.usmi.console.portlet.ErrorMessageHelper;
import com.ibm.usmi.services.events.Event;
import com.ibm.usmi.services.events.IEvent;
import com.ibm.usmi.services.events.IEventRouterService;
import com.ibm.usmi.services.task.Task;
import com.ibm.usmi.services.task.TaskService;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.faces.context.FacesContext;
import javax.portlet.PortletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.myfaces.test.mock.MockExternalContext;
import org.apache.myfaces.test.mock.MockFacesContext;
import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockServletContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CertificateCollectionTest {
    /**
     * Event path carried by every well-formed certificate event; the router test checks that a
     * wrong length, a null element or a different first element is ignored.
     */
    private static final String[] AUDIT = { "IBMSystemsDirectorProgram", "Audit" };
    /**
     * Exact English text, which relies on the ENGLISH thread context set in setUp.
     */
    private static final String OPEN_ERROR = "The certificate store could not be opened.";

    /**
     * Writing to this KeyStore directly skips the service, so tests then either open a new
     * collection or publish the event themselves before the entry is seen.
     */
    private KeyStore trust;
    private CertStoreService trustService;

    @BeforeEach
    void setUp() throws Exception {
        ThreadContextService.setCurrent(new ThreadContext(Locale.ENGLISH));
        UsmiService.reset();
        Activator.reset();
        // Each name becomes a task id through register; the collection offers only registered
        // tasks, as tasksNotRegisteredAtTheServerAreLeftOut shows.
        register("View", "Import", "Export", "Delete", "Revoke", "Unrevoke");
        trust = store("ca", "server");
        Activator.setKeyCertMgmtServiceFactory(new USMiKeyCertMgmtServiceFactory(trust, store("expired", "future")));
        // Read back from the factory just installed, so revoke, import and delete act on the same
        // trust KeyStore the collections read.
        trustService = Activator.getKeyCertMgmtServiceFactory().getTrustStoreService();
    }

    @AfterEach
    void tearDown() {
        // Only storeThatCannotBeOpenedOrEnumeratedShowsTheOpenError creates a FacesContext; the
        // null check lets every other test skip the release.
        if (FacesContext.getCurrentInstance() != null) {
            FacesContext.getCurrentInstance().release();
        }
    }

    @Test
    void storeCollectionHoldsOneNodePerCertificateAnsweringEveryColumn() throws Exception {
        CertificateCollection col = new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY);
        assertEquals("Trust store", col.getLabel());
        assertEquals(Set.of("ca", "server"), aliases(col));

        CertificateNode server = node(col, "server");
        Map<String, Object> values = new HashMap<String, Object>();
        List<INavProperty> properties = server.getProperties();
        // Each property id carries the "str_Certificate_Column_" prefix; stripping it gives the
        // keys below, and the size check at the end shows no two ids share a suffix.
        assertEquals(12, properties.size());
        for (INavProperty p : properties) {
            values.put(p.getId().replace("str_Certificate_Column_", ""), p.getValue());
        }
        X509Certificate cert = pem("server");
        assertEquals("server", values.get("Name"));
        assertEquals("Valid", values.get("State"));
        // Serial numbers render as two uppercase hex digits plus a trailing space per byte.
        assertEquals("08 32 4C 52 91 0F 19 07 ", values.get("Serial_Number"));
        assertEquals(Date.from(Instant.parse("2024-01-01T00:00:00Z")), values.get("NotValidBeforeDate"));
        assertEquals(Date.from(Instant.parse("2123-12-08T00:00:00Z")), values.get("NotValidAfterDate"));
        assertEquals("CN=server.example.test, O=Example", values.get("SubjDN"));
        assertEquals("CN=Test Root CA, O=Example", values.get("IssuerDN"));
        assertEquals(3, values.get("Version"));
        assertEquals("SHA256withECDSA", values.get("SignatureAlgorithmName"));
        // With spaces removed, the shown signature must equal the uppercase hex of every raw
        // signature byte.
        assertEquals(HexFormat.of().withUpperCase().formatHex(cert.getSignature()),
                ((String) values.get("Signature")).replace(" ", ""));
        assertEquals("D4:4F:DC:2B:A5:C4:FD:02:38:08:FB:4D:C9:55:23:C2:1D:89:6C:82",
                values.get("CertificateSHA1FingerPrint"));
        assertEquals("0C:00:96:80:8A:C7:23:C8:C9:23:82:FB:54:25:A1:38", values.get("CertificateMD5FingerPrint"));
        assertEquals(12, values.size());
        // getProperty also answers the Type id, although Type is not one of the twelve listed
        // properties.
        assertEquals("State", server.getProperty("str_Certificate_Column_State").getLabel());
        assertEquals("Certificate", server.getProperty("str_Certificate_Column_Type").getValue());
        assertEquals("55 CC DA 60 2B D7 07 58 ", node(col, "ca").getCertificateSerialNumber());
        // Serial 0x012345, and an RSA signature whose first byte is 0x00: whole bytes, zeros kept.
        trust.setCertificateEntry("rsa", pem("rsa"));
        CertificateNode rsa = node(new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY), "rsa");
        assertEquals("01 23 45 ", rsa.getCertificateSerialNumber());
        String signature = rsa.getCertificateSignature();
        assertTrue(signature.startsWith("00 41 F1 FF "));
        // Three characters per byte: a 4-byte signature would give 12 characters, so a dropped
        // leading zero byte would shorten the string.
        assertEquals(pem("rsa").getSignature().length * 3, signature.length());

        CertificateCollection keyCol = new CertificateCollection(null, KEY_STORE_CERTIFICATE_KEY);
        assertEquals("Key store", keyCol.getLabel());
        assertEquals(Set.of("expired", "future"), aliases(keyCol));
    }

    @Test
    void stateIsRevokedBeforeTimeValidity() throws Exception {
        CertificateCollection keyCol = new CertificateCollection(null, KEY_STORE_CERTIFICATE_KEY);
        assertEquals("Expired", node(keyCol, "expired").getValid());
        assertEquals("Not yet valid", node(keyCol, "future").getValid());

        // The expired certificate is revoked, and a freshly opened collection reports "Revoked",
        // so revocation is checked before the validity dates.
        Activator.getKeyCertMgmtServiceFactory().getKeyStoreService().revoke("expired");
        assertEquals("Revoked", node(new CertificateCollection(null, KEY_STORE_CERTIFICATE_KEY), "expired").getValid());
    }

    @Test
    void tasksForOneValidCertificate() throws Exception {
        CertificateCollection col = new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY);
        CertificateNode server = node(col, "server");

        List<INavTask> tasks = col.getTasks(selection(server));
        // Action tasks come first, then the "----" separator, then View last; every task targets
        // the selection, and View is the default.
        assertEquals(List.of("Delete", "Export", "Revoke", "----", "View"), labels(tasks));
        assertEquals(List.of(server), tasks.get(0).getTargets());
        assertTrue(((UsmiTask) tasks.get(4)).isDefault());

        List<INavTask> global = col.getGlobalTasks(selection(server));
        // Global tasks keep a fixed order, and Export targets the current selection.
        assertEquals(List.of("View", "Import", "Export"), labels(global));
        assertEquals(List.of(server), global.get(2).getTargets());
    }

    @Test
    void revokeAndUnrevokeFollowTheSelectionsRevocationAndCaState() throws Exception {
        CertificateCollection col = new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY);
        CertificateNode ca = node(col, "ca");
        // The CA certificate is offered neither Revoke nor Unrevoke.
        assertEquals(List.of("Delete", "Export", "----", "View"), labels(col.getTasks(selection(ca))));

        // The revoke goes through the service, so the open collection is updated; the node is read
        // again afterwards to get its new state.
        trustService.revoke("server");
        CertificateNode server = node(col, "server");
        assertEquals(List.of("Delete", "Unrevoke", "----", "View"), labels(col.getTasks(selection(server))));
        // A selection of two nodes drops the separator and View, and a mix of revoked and
        // unrevoked nodes drops both Revoke and Unrevoke.
        assertEquals(List.of("Delete"), labels(col.getTasks(selection(server, ca))));

        CertificateCollection keyCol = new CertificateCollection(null, KEY_STORE_CERTIFICATE_KEY);
        // Two unrevoked, non-CA key store certificates share Revoke, so Revoke is kept.
        assertEquals(List.of("Delete", "Revoke"),
                labels(keyCol.getTasks(selection(node(keyCol, "expired"), node(keyCol, "future")))));
    }

    @Test
    void globalTasksAreEnabledBySelectionSizeAndRevocation() throws Exception {
        CertificateCollection col = new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY);
        // With an empty selection only Import is enabled.
        assertEquals(List.of("View (off)", "Import", "Export (off)"), labels(col.getGlobalTasks(selection())));

        trustService.revoke("server");
        List<INavTask> global = col.getGlobalTasks(selection(node(col, "server")));
        // A revoked selection keeps View enabled and default but turns Export off.
        assertEquals(List.of("View", "Import", "Export (off)"), labels(global));
        assertTrue(((UsmiTask) global.get(0)).isDefault());
    }

    @Test
    void tasksNotRegisteredAtTheServerAreLeftOut() throws Exception {
        // A second reset drops the six registrations from setUp, so only View is left; the
        // separator still precedes it.
        UsmiService.reset();
        register("View");
        CertificateCollection col = new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY);
        assertEquals(List.of("----", "View"), labels(col.getTasks(selection(node(col, "server")))));
        assertEquals(List.of("View"), labels(col.getGlobalTasks(selection(node(col, "server")))));
    }

    @Test
    void columnLayoutIsSavedPerStoreType() {
        CertificateCollection col = new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY);
        assertEquals(List.of("Name", "State", "Serial number", "Issuer", "Subject", "Not valid after"),
                columnLabels(col.getTableColumnDescriptors()));
        List<INavTableColumnDescriptor> available = col.getAvailableTableColumnDescriptors();
        List<String> availableLabels = columnLabels(available);
        assertEquals(12, available.size());
        // The available columns are ordered by label.
        assertEquals(availableLabels.stream().sorted().collect(Collectors.toList()), availableLabels);

        List<String> calls = listen(col);
        // Picks the sixth and then the first available column as a two-column layout, in that
        // order.
        List<INavTableColumnDescriptor> layout = List.of(available.get(5), available.get(0));
        col.setTableColumnDescriptors(layout, true);
        assertEquals(List.of("collectionColumnsChanged"), calls);
        // A collection opened afterwards for the trust store reads the saved layout, while the key
        // store still has its six defaults, so layouts are kept per store type.
        assertEquals(columnLabels(layout), columnLabels(
                new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY).getTableColumnDescriptors()));
        assertEquals(6, new CertificateCollection(null, KEY_STORE_CERTIFICATE_KEY).getTableColumnDescriptors().size());
        // Puts the default layout back for the trust store.
        col.setTableColumnDescriptors(col.getDefaultTableColumnDescriptors(), false);

        // A serialized descriptor that names another class is refused with null.
        assertNull(col.newTableColumnDescriptor("some.OtherDescriptor\nx\n0\n\n-1\ntrue".getBytes()));
    }

    @Test
    void storeChangesReachAnOpenCollection() throws Exception {
        CertificateCollection col = new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY);
        // The listener is attached before any change so that all four calls are recorded.
        List<String> calls = listen(col);

        trustService.importCertificate("expired", pem("expired"));
        assertEquals(Set.of("ca", "server", "expired"), aliases(col));
        trustService.revoke("server");
        assertEquals("Revoked", node(col, "server").getValid());
        trustService.unrevoke("server");
        assertEquals("Valid", node(col, "server").getValid());
        trustService.deleteCertificate("ca");
        assertEquals(Set.of("server", "expired"), aliases(col));
        // Import adds a node, revoke and unrevoke each change one in place, and delete removes
        // one, in that order.
        assertEquals(List.of("collectionNodesAdded", "collectionChanged", "collectionChanged", "collectionNodesRemoved"),
                calls);
    }

    @Test
    void onlyWellFormedEventsForThisStoreThatTheStoreConfirmsChangeTheCollection() throws Exception {
        CertificateCollection col = new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY);
        // The store now confirms "future", but no event announces it, so only the well-formed
        // event below may add it.
        trust.setCertificateEntry("future", pem("future"));
        List<String> vars = List.of("future", "trust");
        IEventRouterService router = Activator.getEventRouterService();
        // Wrong or missing store variable, unknown value, null variables, null first field, null,
        // short or null-element path, null or other category, null value, and a different first
        // path element.
        for (IEvent bad : List.of(certEvent("Imported", "future", "key"), certEvent("Imported", "future", "other"),
                certEvent("Imported", "future"), certEvent("Renamed", "future", "trust"),
                new Event("Security", AUDIT, "Certificate", "Imported", null),
                new Event(null, AUDIT, "Certificate", "Imported", vars),
                new Event("Security", null, "Certificate", "Imported", vars),
                new Event("Security", new String[] { AUDIT[0] }, "Certificate", "Imported", vars),
                new Event("Security", new String[] { AUDIT[0], null }, "Certificate", "Imported", vars),
                new Event("Security", AUDIT, null, "Imported", vars),
                new Event("Security", AUDIT, "Certificate", null, vars),
                new Event("Security", AUDIT, "Login", "Imported", vars),
                new Event("Security", new String[] { "Other", "Audit" }, "Certificate", "Imported", vars))) {
            router.publish(bad);
        }
        assertEquals(Set.of("ca", "server"), aliases(col));

        router.publish(certEvent("Imported", "future", "trust"));
        // The same import published twice still yields one new node.
        router.publish(certEvent("Imported", "future", "trust"));
        assertEquals(3, col.getNodeCount());

        // Events the store does not bear out: nothing to add, remove or revoke.
        router.publish(certEvent("Imported", "absent", "trust"));
        router.publish(certEvent("Deleted", "absent", "trust"));
        // "server" is not revoked in the store, so this event leaves it "Valid".
        router.publish(certEvent("Revoked", "server", "trust"));
        router.publish(certEvent("Revoked", "absent", "trust"));
        assertEquals(3, col.getNodeCount());
        assertEquals("Valid", node(col, "server").getValid());

        col.destroy();
        router.publish(certEvent("Imported", "future", "trust"));
        // After destroy, events no longer add nodes, and the count is 0, not 3, so destroy also
        // empties the collection.
        assertEquals(0, col.getNodeCount());
    }

    @Test
    void defaultTaskViewsTheNodeAndHintsOnlyWhenOffered() throws Exception {
        CertificateNode server = node(new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY), "server");
        INavTask view = server.getDefaultTask();
        assertEquals(CredentialConsoleConstants.CERTIFICATE_VIEW_TASK, view.getId());
        assertEquals(List.of(server), view.getTargets());
        assertTrue(((UsmiTask) view).isDefault());
        // Nodes opened from a collection offer no navigation hints.
        assertNull(server.getNavigationHints());
        assertNull(server.getDefaultNavigationHint());

        // A node built directly from the certificate offers a single "View Certificate" hint,
        // whose context is "server".
        CertificateNode hinted = new CertificateNode(trustService.getX509Certificate("server"));
        List<INavigationHint> hints = hinted.getNavigationHints();
        assertEquals(1, hints.size());
        assertEquals("View Certificate", hints.get(0).getLabel());
        assertEquals("server", ((NavigationHint) hints.get(0)).getContext());
        assertEquals("View Certificate", hinted.getDefaultNavigationHint().getLabel());
    }

    @Test
    void storeThatCannotBeOpenedOrEnumeratedShowsTheOpenError() throws Exception {
        // The request must be current before the collections open so that their errors are
        // recorded against it.
        Object request = startJsfRequest();
        // No trust store at the host, and a key store that was never loaded.
        Activator.setKeyCertMgmtServiceFactory(new USMiKeyCertMgmtServiceFactory(null, KeyStore.getInstance("PKCS12")));

        assertEquals(0, new CertificateCollection(null, TRUST_STORE_CERTIFICATE_KEY).getNodeCount());
        assertEquals(List.of(OPEN_ERROR), ErrorMessageHelper.getMessages(request));

        ErrorMessageHelper.removeAllMessages(request);
        assertEquals(0, new CertificateCollection(null, KEY_STORE_CERTIFICATE_KEY).getNodeCount());
        assertEquals(List.of(OPEN_ERROR), ErrorMessageHelper.getMessages(request));

        ErrorMessageHelper.removeAllMessages(request);
        // An unknown store key also reports the open error and is labelled as the key store.
        CertificateCollection other = new CertificateCollection(null, "OtherStore");
        assertEquals(List.of(OPEN_ERROR), ErrorMessageHelper.getMessages(request));
        assertEquals("Key store", other.getLabel());
    }

    private static void register(String... names) {
        for (String name : names) {
            // For example, "View" gives
            // "com.ibm.usmi.console.certificates.task.CertificateViewTask".
            String id = "com.ibm.usmi.console.certificates.task.Certificate" + name + "Task";
            ((TaskService) UsmiService.Task).register(new Task(id, name));
        }
    }

    private static X509Certificate pem(String name) throws Exception {
        // Loads "/certs/<name>.pem" from the test classpath; try-with-resources closes the stream.
        try (InputStream in = CertificateCollectionTest.class.getResourceAsStream("/certs/" + name + ".pem")) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    private static KeyStore store(String... aliases) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // A KeyStore must be loaded before entries can be set; null and null create an empty one
        // in memory.
        ks.load(null, null);
        for (String alias : aliases) {
            // Each alias doubles as its PEM resource name.
            ks.setCertificateEntry(alias, pem(alias));
        }
        return ks;
    }

    private static IEvent certEvent(String value, String... vars) {
        // The alias is the first variable and the store name the second, matching the events the
        // collection accepts.
        return new Event("Security", AUDIT, "Certificate", value, Arrays.asList(vars));
    }

    private static Set<String> aliases(CertificateCollection col) {
        // Compares by label as a set, so node order does not matter.
        return col.getNodes().stream().map(INavNode::getLabel).collect(Collectors.toSet());
    }

    private static CertificateNode node(CertificateCollection col, String alias) {
        // get() throws NoSuchElementException when no node has that label.
        return (CertificateNode) col.getNodes().stream().filter(n -> n.getLabel().equals(alias)).findFirst().get();
    }

    private static NavCollectionSelection selection(INavNode... nodes) {
        return new NavCollectionSelection(Arrays.asList(nodes));
    }

    private static List<String> labels(List<INavTask> tasks) {
        // A disabled task is shown with " (off)" after its label.
        return tasks.stream().map(t -> t.getLabel() + (t.isEnabled() ? "" : " (off)")).collect(Collectors.toList());
    }

    private static List<String> columnLabels(List<INavTableColumnDescriptor> columns) {
        return columns.stream().map(INavTableColumnDescriptor::getLabel).collect(Collectors.toList());
    }

    // Records the names of the listener calls the collection makes.
    private static List<String> listen(CertificateCollection col) {
        List<String> calls = new ArrayList<String>();
        col.addCollectionListener((INavCollectionListener) Proxy.newProxyInstance(
                CertificateCollectionTest.class.getClassLoader(), new Class<?>[] { INavCollectionListener.class },
                (proxy, method, args) -> calls.add(method.getName()) ? null : null));
        return calls;
    }

    // A current JSF request whose request object is a portlet request, as the console hands it in.
    private static Object startJsfRequest() {
        MockHttpServletRequest servletRequest = new MockHttpServletRequest();
        Object request = Proxy.newProxyInstance(CertificateCollectionTest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class, PortletRequest.class }, (proxy, method, args) -> {
                    // Answered by identity, because forwarding equals would compare the mock with
                    // the proxy.
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    // Every other call is forwarded to the mock by name and parameter types.
                    return MockHttpServletRequest.class.getMethod(method.getName(), method.getParameterTypes())
                            .invoke(servletRequest, args);
                });
        // Constructing the mock context makes it the current FacesContext, which is what tearDown
        // later releases.
        new MockFacesContext(new MockExternalContext(new MockServletContext(), (HttpServletRequest) request,
                new MockHttpServletResponse()));
        return request;
    }
}
