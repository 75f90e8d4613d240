// The example start: plays the host's part (a small fixture put into the stand-ins) and drives each
// feature as the console would, printing what a user would see.

import com.ibm.director.security.Activator;
import com.ibm.director.security.cert.impl.USMiKeyCertMgmtServiceFactory;
import com.ibm.usmi.console.navigator.model.INavGuiService;
import com.ibm.usmi.console.navigator.model.NavGuiService;
import com.ibm.usmi.console.portlet.ErrorMessageHelper;
import com.ibm.usmi.console.tasks.BasicRequestAccessBean;
import com.ibm.usmi.console.widgets.messagebox.ActionMessage;
import com.ibm.usmi.services.events.Event;
import com.ibm.usmi.services.manageablecomponent.ManageableComponent;
import com.ibm.usmi.services.task.UserInterfaceActivationContext;
import com.ibm.sysmgmt.utils.ProductInfoGlobalizationService;
import com.ibm.sysmgmt.utils.ThreadContext;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsExtension;
import com.ibm.usmi.console.certificates.model.CertificateCollection;
import com.ibm.usmi.console.credential.CredentialConsoleConstants;
import com.ibm.usmi.console.navigator.model.INavCollection;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.INavTask;
import com.ibm.usmi.console.navigator.model.NavCollectionSelection;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.services.group.Group;
import com.ibm.usmi.services.group.GroupService;
import com.ibm.usmi.services.manageableelement.ManageableElementService;
import com.ibm.usmi.services.manageableendpoint.ManageableEndpoint;
import com.ibm.usmi.services.security.AuthorizationService;
import com.ibm.usmi.services.status.StatusCategory;
import com.ibm.usmi.services.status.StatusEntry;
import com.ibm.usmi.services.status.StatusService;
import com.ibm.usmi.services.status.StatusSet;
import com.ibm.usmi.services.task.Task;
import com.ibm.usmi.services.task.TaskService;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.FactoryFinder;
import javax.faces.component.UIViewRoot;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.render.RenderKitFactory;
import javax.faces.render.Renderer;

import org.apache.myfaces.test.mock.MockApplication22;
import org.apache.myfaces.test.mock.MockExternalContext22;
import org.apache.myfaces.test.mock.MockFacesContext22;
import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockHttpSession;
import org.apache.myfaces.test.mock.MockRenderKit;
import org.apache.myfaces.test.mock.MockRenderKitFactory;
import org.apache.myfaces.test.mock.MockServletContext;

public class ConsoleExample {

    /**
     * The two endpoints used by the alerts part. Their object ids 101 and 102 are what PROPTARGET
     * tokens name, so PROPTARGET=101 narrows a collection to server1's entries.
     */
    private static final ManageableEndpoint SERVER1 = new ManageableEndpoint(101, "guid-101", "server1");
    private static final ManageableEndpoint SERVER2 = new ManageableEndpoint(102, "guid-102", "server2");

    /**
     * The thread context must be current before any collection or bean is built.
     * ActiveAlertsBean.getString reads the locale from it and falls back to the JVM default only
     * when no context is set. The three parts then run in order, each printing its own section.
     */
    public static void main(String[] args) throws Exception {
        ThreadContext context = new ThreadContext(Locale.ENGLISH);
        context.setAttribute(INavGuiService.class.getName(), new NavGuiService());
        ThreadContextService.setCurrent(context);
        ProductInfoGlobalizationService.setString("SHORT_PRODUCT_NAME", "Systems Console");
        activeAlerts();
        // With no arguments, the two bundled PEM files are used. The first file is imported under
        // the alias "first", and every later file under "imported1", "imported2" and so on.
        certificates(args.length > 0 ? args : new String[] {"example/certs/ca.pem", "example/certs/server.pem"});
        requestAccess();
    }

    /**
     * Fills the element, group, authorization and status services first, because the collections
     * read them in their constructors. It then builds the collections, runs their tasks and prints
     * a collection again after each change.
     */
    private static void activeAlerts() throws Exception {
        title("Active alerts");
        ((ManageableElementService) UsmiService.ManageableElement).add(SERVER1);
        ((ManageableElementService) UsmiService.ManageableElement).add(SERVER2);
        ((GroupService) UsmiService.Group).add(new Group("rack1", Arrays.asList(SERVER1, SERVER2)));
        ((AuthorizationService) UsmiService.Authorization).grant("admin", "com.ibm.usmi.console.activeAlerts.ActiveAlertsUITask");
        StatusService status = (StatusService) UsmiService.Status;
        StatusCategory hardware = status.addCategory("Hardware");
        StatusCategory software = status.addCategory("Software");
        StatusSet fan = hardware.addSet(42, "Fan failure", 0);
        StatusSet disk = hardware.addSet(43, "Disk warning", 3);
        StatusSet patch = software.addSet(44, "Patch missing", 2);
        // The second argument of each entry is the unique id that select() later matches. fan-1
        // and disk-1 belong to server1 and the other two to server2, so the PROPTARGET=101 view
        // has only server1's entries.
        fan.add(new StatusEntry(1, "fan-1", SERVER1, "Fan 1", new Date(), "Fan 1 stopped", true, false, "fan1"));
        fan.add(new StatusEntry(2, "fan-2", SERVER2, "Fan 2", new Date(), "Fan 2 stopped", true, false, "fan2"));
        disk.add(new StatusEntry(3, "disk-1", SERVER1, "Disk 0", new Date(), "Disk 0 is 95% full", false, true, "disk0"));
        patch.add(new StatusEntry(4, "patch-2", SERVER2, "OS", new Date(), "Security patch missing", false, true, "os"));

        ActiveAlertsExtension extension = new ActiveAlertsExtension();
        // Only admin was granted the active alerts task above; guest was granted nothing.
        System.out.println("admin authorized: " + extension.isAuthorized("admin", "ACTIVE_ALERTS")
                + ", guest authorized: " + extension.isAuthorized("guest", "ACTIVE_ALERTS"));
        // Kept and printed again after each task run, so the effect of Delete, Ignore and Unignore
        // on the same open collection can be seen.
        INavCollection active = extension.getCollection("ACTIVE_ALERTS", new String[0]);
        show(active);
        // Each token is name=value, and the collection constructor takes the text after the first
        // '=' as the value. Here the value "101" is looked up as an element object id.
        show(extension.getCollection("ACTIVE_ALERTS", new String[] {"PROPTARGET=101"}));
        show(extension.getCollection("ACTIVE_ALERTS", new String[] {"CATEGORY=Software"}));
        show(extension.getCollection("SYSTEM_HEALTH", new String[0]));
        // rack1 is the group built above holding both servers.
        show(extension.getCollection("SYSTEM_STATUSPOD", new String[] {"groupId=rack1", "STATUS_CAT=Hardware"}));

        // select() wraps exactly one node, so the task list and its run apply to disk-1 alone.
        NavCollectionSelection disk1 = select(active, "disk-1");
        List<INavTask> tasks = active.getTasks(disk1);
        System.out.println("tasks for disk-1: " + tasks);
        // The code relies on tasks.get(0) being Delete and tasks.get(1) being Ignore. The order
        // returned by getTasks must therefore stay fixed for this example to keep working.
        System.out.println("Delete launches: " + tasks.get(0).getLaunchParameters().get("javascript"));
        tasks.get(0).run(new HashMap<String, Object>());
        System.out.println("after Delete of disk-1:");
        show(active);
        tasks = active.getTasks(select(active, "fan-2"));
        // resourceOnly TRUE ignores only this alert; FALSE, used for patch-2 below, ignores its
        // whole set.
        tasks.get(1).run(Collections.singletonMap("resourceOnly", Boolean.TRUE));
        tasks = active.getTasks(select(active, "patch-2"));
        tasks.get(1).run(Collections.singletonMap("resourceOnly", Boolean.FALSE));
        System.out.println("after Ignore of fan-2 (this alert) and patch-2 (its whole set):");
        show(active);
        // NextGenIgnoredAlertsCollection.buildAlertSet gives an ignored set one node and otherwise
        // one node per ignored entry. This view should therefore hold one node for patch-2's set
        // and one for the fan-2 entry.
        INavCollection ignored = extension.getCollection("IGNORED_ALERTS", new String[0]);
        show(ignored);
        // Selects every ignored node. getTasks enables Unignore only for a selection with at least
        // one node.
        NavCollectionSelection all = new NavCollectionSelection(ignored.getNodes());
        List<INavTask> ignoredTasks = ignored.getTasks(all);
        System.out.println("tasks for the ignored alerts: " + ignoredTasks);
        ignoredTasks.get(0).run(new HashMap<String, Object>());
        System.out.println("after Unignore:");
        show(active);
        show(ignored);
    }

    /**
     * Registers the six certificate tasks with the task service, then imports the first file into
     * the trust store before the collection is built. It shows how the task lists change as more
     * files are imported and 'first' is revoked.
     */
    private static void certificates(String[] files) throws Exception {
        title("Certificates");
        TaskService taskService = (TaskService) UsmiService.Task;
        taskService.register(new Task(CredentialConsoleConstants.CERTIFICATE_VIEW_TASK, "View"));
        taskService.register(new Task(CredentialConsoleConstants.CERTIFICATE_IMPORT_TASK, "Import"));
        taskService.register(new Task(CredentialConsoleConstants.CERTIFICATE_EXPORT_TASK, "Export"));
        taskService.register(new Task(CredentialConsoleConstants.CERTIFICATE_DELETE_TASK, "Delete"));
        taskService.register(new Task(CredentialConsoleConstants.CERTIFICATE_REVOKE_TASK, "Revoke"));
        taskService.register(new Task(CredentialConsoleConstants.CERTIFICATE_UNREVOKE_TASK, "Unrevoke"));
        USMiKeyCertMgmtServiceFactory stores = Activator.getKeyCertMgmtServiceFactory();
        // files is never empty here: main passes either the user's arguments or the two defaults.
        stores.getTrustStoreService().importCertificate("first", read(files[0]));

        // Built after 'first' is imported. Certificates imported by the loop below reach it only
        // while it is open, which the next show() prints.
        CertificateCollection trust = new CertificateCollection(null, "TrustStore");
        show(trust);
        System.out.println("tasks for 'first' (a CA): " + trust.getTasks(select(trust, "first")));
        System.out.println("global tasks for 'first': " + trust.getGlobalTasks(select(trust, "first")));
        // Starting at 1 skips the file already imported as "first". With a single file the loop
        // does nothing, and the imported1 lookup below is skipped, since select() would throw for
        // a missing id.
        for (int i = 1; i < files.length; i++) {
            stores.getTrustStoreService().importCertificate("imported" + i, read(files[i]));
        }
        System.out.println("after the Imported audit events:");
        show(trust);
        if (files.length > 1) {
            System.out.println("tasks for 'imported1': " + trust.getTasks(select(trust, "imported1")));
        }
        stores.getTrustStoreService().revoke("first");
        System.out.println("after 'first' was revoked: tasks " + trust.getTasks(select(trust, "first")));
        // Looks the first node up again by its node id and prints that node's default task.
        System.out.println("default task of 'first': " + trust.getNode(trust.getNodes().get(0).getNodeId()).getDefaultTask());
        trust.destroy();
    }

    /**
     * Builds just enough of a JSF request for the bean: a render kit factory holding an HTML basic
     * kit, a faces context with session and response, an application and a view root on that kit.
     * It then fills the activation context with two servers and walks the request-access flow.
     */
    private static void requestAccess() throws Exception {
        title("Request access");
        FactoryFinder.setFactory(FactoryFinder.RENDER_KIT_FACTORY, MockRenderKitFactory.class.getName());
        MockRenderKit renderKit = new MockRenderKit();
        renderKit.addRenderer("javax.faces.Panel", "javax.faces.Group", new Renderer() { });
        ((RenderKitFactory) FactoryFinder.getFactory(FactoryFinder.RENDER_KIT_FACTORY))
                .addRenderKit(RenderKitFactory.HTML_BASIC_RENDER_KIT, renderKit);
        MockServletContext servletContext = new MockServletContext();
        MockFacesContext22 faces = new MockFacesContext22(new MockExternalContext22(servletContext,
                new MockHttpServletRequest(new MockHttpSession(servletContext)), new MockHttpServletResponse()));
        faces.setApplication(new MockApplication22());
        UIViewRoot root = new UIViewRoot();
        root.setRenderKitId(RenderKitFactory.HTML_BASIC_RENDER_KIT);
        faces.setViewRoot(root);

        // server3 accepts the user ID and password typed below; server4 has other credentials and
        // an access point whose certificate is not trusted.
        ManageableEndpoint server3 = new ManageableEndpoint(103, "guid-103", "server3");
        server3.setProperty("AccessState", "100");
        server3.setCredentials("admin", "secret");
        ManageableEndpoint server4 = new ManageableEndpoint(104, "guid-104", "server4");
        server4.setProperty("AccessState", "101");
        server4.setCredentials("root", "other");
        ManageableComponent accessPoint = new ManageableComponent("guid-104-sap");
        accessPoint.setProperty("TrustState", "4");
        server4.addAccessPoint(accessPoint);
        faces.getExternalContext().getSessionMap().put("ACTIVATION_CONTEXT_KEY",
                new UserInterfaceActivationContext(Arrays.asList(server3, server4)));

        // The grid is given to the bean and attached to the view root before any of the bean's
        // getters are called.
        BasicRequestAccessBean bean = new BasicRequestAccessBean();
        HtmlPanelGrid grid = new HtmlPanelGrid();
        bean.setBasicRequestAccessContainer(grid);
        root.getChildren().add(grid);
        System.out.println(bean.getRequestAccessInstructions());
        show(bean.getNavCollection());
        bean.setUserID("admin");
        bean.setPassword("secret");
        System.out.println("pressing '" + bean.getRequestAccessButton() + "' as admin");
        bean.requestButtonPressed(null);
        // Waits for the endpoints to answer, so the following show() and button text reflect the
        // outcome of the request.
        ManageableEndpoint.awaitAnswers();
        show(bean.getNavCollection());
        System.out.println("button now: '" + bean.getRequestAccessButton() + "', fields disabled: " + bean.isDisable());
        // Presses the first response of every ActionMessage left in the portlet session, such as a
        // prompt about server4's untrusted access point.
        for (Object message : ErrorMessageHelper.getMessages(bean.getPortletSession())) {
            if (message instanceof ActionMessage) {
                System.out.println("pressing the message's button:");
                ((ActionMessage) message).getResponses().get(0).getListener().processAction(null);
            }
        }
        // Changes the access point's TrustState and then publishes a TrustState change event
        // naming "guid-104-sap". The bean can then react without another button press.
        accessPoint.setProperty("TrustState", "3");
        Activator.getEventRouterService().publish(new Event("Agent", new String[] {"Access", "Trust"}, "TrustState",
                "Changed", Arrays.asList("guid-104-sap", "trust")));
        System.out.println("after the certificate was accepted: messages " + ErrorMessageHelper.getMessages(bean.getPortletSession()));
        show(bean.getNavCollection());
        bean.doneButtonPressed(null);
        bean.destroy();
    }

    /**
     * Parses one X.509 certificate from the file. try-with-resources closes the stream even when
     * parsing fails.
     */
    private static X509Certificate read(String file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /**
     * Returns a selection of the first node whose unique id equals id. An unknown id throws
     * IllegalArgumentException carrying that id, so a wrong id fails immediately instead of
     * running a task on an empty selection.
     */
    private static NavCollectionSelection select(INavCollection collection, String id) {
        for (INavNode node : collection.getNodes()) {
            if (node.getNodeId().getUniqueId().equals(id)) {
                return new NavCollectionSelection(Collections.singletonList(node));
            }
        }
        throw new IllegalArgumentException(id);
    }

    /**
     * Prints the collection label and node count, then one line per node: its label followed by
     * "label=value;" for each of its properties.
     */
    private static void show(INavCollection collection) throws Exception {
        System.out.println("== " + collection.getLabel() + " (" + collection.getNodeCount() + " nodes)");
        for (INavNode node : collection.getNodes()) {
            StringBuilder line = new StringBuilder("  " + node.getLabel() + ":");
            for (INavProperty property : node.getProperties()) {
                line.append(" ").append(property.getLabel()).append("=").append(property.getValue()).append(";");
            }
            System.out.println(line);
        }
    }

    /**
     * A blank line and a banner separate the three parts of the output.
     */
    private static void title(String text) {
        System.out.println();
        System.out.println("######## " + text);
    }
}
