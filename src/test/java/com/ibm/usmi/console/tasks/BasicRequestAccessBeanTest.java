/*
 * Drives BasicRequestAccessBean through a mock JSF request. Each test puts an activation context
 * of endpoints into the session, creates the bean and binds its grid with open(), then acts on it
 * through setters, button handlers, navigator removals, published events and direct
 * actionResultNotification calls. startRequest rebuilds all shared state for each test: the render
 * kit factory, the faces context and view root, the thread context that holds the NavGuiService,
 * and the reset Activator and UsmiService singletons. endRequest destroys the bean and releases
 * that state in reverse. Outcomes are read from navigator rows, the portlet session's message
 * list, the bean's flags and the GUI service's last recorded call.
 */
package com.ibm.usmi.console.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.faces.FactoryFinder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.event.ActionEvent;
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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.director.security.Activator;
import com.ibm.sysmgmt.utils.BrandingService;
import com.ibm.sysmgmt.utils.LocalizedMessage;
import com.ibm.sysmgmt.utils.ProductInfoGlobalizationService;
import com.ibm.sysmgmt.utils.ThreadContext;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.credential.OpenAcceptCertificateActionListener;
import com.ibm.usmi.console.faces.utils.PageCodeBase;
import com.ibm.usmi.console.navigator.model.INavGuiService;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.NavGuiService;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.console.portlet.ErrorMessageHelper;
import com.ibm.usmi.console.widgets.messagebox.ActionMessage;
import com.ibm.usmi.console.widgets.messagebox.ActionMessageResponse;
import com.ibm.usmi.services.IActionListener;
import com.ibm.usmi.services.events.Event;
import com.ibm.usmi.services.manageablecomponent.ManageableComponent;
import com.ibm.usmi.services.manageableelement.IManageableElement;
import com.ibm.usmi.services.manageableendpoint.ManageableEndpoint;
import com.ibm.usmi.services.task.UserInterfaceActivationContext;

/**
 * The Request Access dialog inside a mock JSF request, as the console runs it: the container
 * creates the bean with the task's activation context in the session and binds its grid.
 */
class BasicRequestAccessBeanTest
{
	/**
	 * Branding property that holds the documentation URL. startRequest clears it, so a failed
	 * round shows the documentation message only where a test sets the property.
	 */
	private static final String URL_KEY = "REQ_ACCESS_TBS_INFO_CENTER_URL";

	/**
	 * Released in endRequest. Its external context's session map is where open() places the
	 * activation context.
	 */
	private MockFacesContext22 m_faces;
	private UIViewRoot m_root;
	/**
	 * Lives in the thread context for the bean to find. Tests read getLastCall to see which
	 * navigation call a button or link made, such as "close page" or "url ...".
	 */
	private NavGuiService m_gui;
	/**
	 * Set by open(). endRequest destroys it only when it is non-null, so a test that destroys its
	 * own beans sets it back to null.
	 */
	private BasicRequestAccessBean m_bean;

	/** An endpoint whose server has not answered yet: the test answers for it. */
	static class PendingEndpoint extends ManageableEndpoint
	{
		/**
		 * Holds one "user/password" entry per call. requestAccess never calls the listener back,
		 * so each asked endpoint stays pending until a test calls actionResultNotification itself.
		 */
		final List<String> asked = new ArrayList<String>();

		PendingEndpoint(long id, String accessState)
		{
			super(id, "guid-" + id, "server" + id);
			// Stored as a String. A row the bean never updates keeps that String: the full-access
			// row reads "0". Rows the bean does update hold Integers such as -6.
			setProperty("AccessState", accessState);
		}

		@Override
		public void requestAccess(String userId, String password, Object requestId, IActionListener listener)
		{
			asked.add(userId + "/" + password);
		}
	}

	@BeforeEach
	void startRequest()
	{
		// Dropping the factories from an earlier test first makes the MockRenderKitFactory
		// registration below the one that getFactory returns.
		FactoryFinder.releaseFactories();
		FactoryFinder.setFactory(FactoryFinder.RENDER_KIT_FACTORY, MockRenderKitFactory.class.getName());
		MockRenderKit renderKit = new MockRenderKit();
		// An empty renderer for the javax.faces.Panel family with the javax.faces.Group type,
		// added to the HTML basic kit so that panel groups in the view find a renderer.
		renderKit.addRenderer("javax.faces.Panel", "javax.faces.Group", new Renderer() { });
		((RenderKitFactory) FactoryFinder.getFactory(FactoryFinder.RENDER_KIT_FACTORY)).addRenderKit(
				RenderKitFactory.HTML_BASIC_RENDER_KIT, renderKit);
		MockServletContext servletContext = new MockServletContext();
		// The session is built on the same servlet context, so getSessionMap in open() and
		// getPortletSession in the messages helper both work against this one request.
		MockHttpServletRequest request = new MockHttpServletRequest(new MockHttpSession(servletContext));
		m_faces = new MockFacesContext22(new MockExternalContext22(servletContext, request,
				new MockHttpServletResponse()));
		m_faces.setApplication(new MockApplication22());
		m_root = new UIViewRoot();
		m_root.setRenderKitId(RenderKitFactory.HTML_BASIC_RENDER_KIT);
		m_faces.setViewRoot(m_root);

		// English locale, matching text(), so the expected bundle strings compare equal to what
		// the bean produces.
		ThreadContext context = new ThreadContext(Locale.ENGLISH);
		m_gui = new NavGuiService();
		context.setAttribute(INavGuiService.class.getName(), m_gui);
		ThreadContextService.setCurrent(context);
		// A fresh event router has no listeners, so a bean from an earlier test cannot react to
		// this test's events.
		Activator.reset();
		UsmiService.reset();
		BrandingService.getInstance().setProperty(URL_KEY, null);
		// The short product name appears inside the instructions and the removal messages that
		// tests compare against.
		ProductInfoGlobalizationService.setString("SHORT_PRODUCT_NAME", "Systems Console");
	}

	@AfterEach
	void endRequest()
	{
		// Destroying first, while the thread context and faces context still exist, lets the bean
		// tear down against live services. The contexts are cleared after.
		if (m_bean != null)
			m_bean.destroy();
		ThreadContextService.setCurrent(null);
		m_faces.release();
		FactoryFinder.releaseFactories();
	}

	// ---- helpers --------------------------------------------------------------------------

	private static ManageableEndpoint endpoint(long id, String accessState, String requiredUserId)
	{
		// requiredUserId may be null. The stored credentials matter to the result: requesting with
		// the same pair ends with access state 0, while a different password ends with -1.
		ManageableEndpoint endpoint = new ManageableEndpoint(id, "guid-" + id, "server" + id);
		endpoint.setProperty("AccessState", accessState);
		endpoint.setProperty("RequiredUserId", requiredUserId);
		endpoint.setCredentials("admin", "secret");
		return endpoint;
	}

	private static ManageableComponent accessPoint(ManageableEndpoint endpoint, String accessState, String trustState)
	{
		// The access point's GUID is the endpoint's plus "-sap", for example "guid-1-sap". Its
		// states are Strings here, yet rows report TrustState as Integers.
		ManageableComponent sap = new ManageableComponent(endpoint.getGUID() + "-sap");
		sap.setProperty("AccessState", accessState);
		sap.setProperty("TrustState", trustState);
		endpoint.addAccessPoint(sap);
		return sap;
	}

	/** The container creates the bean and binds its grid into the page. */
	private BasicRequestAccessBean open(ManageableEndpoint... targets)
	{
		// The activation context goes into the session before the bean is created and its grid
		// bound. Tests read the bean's initial state straight after open.
		m_faces.getExternalContext().getSessionMap().put("ACTIVATION_CONTEXT_KEY",
				new UserInterfaceActivationContext(Arrays.asList(targets)));
		m_bean = new BasicRequestAccessBean();
		// Clearing the root matters when a test opens twice: only the newest grid is left for
		// findComponentInRoot.
		m_root.getChildren().clear();
		HtmlPanelGrid grid = new HtmlPanelGrid();
		// The bean fills and names the grid. viewHoldsNavigatorFieldsAndCommandsBoundToTheBean
		// expects it to be called "basicRA" and to hold "userIn", "bigBox" and the buttons.
		m_bean.setBasicRequestAccessContainer(grid);
		m_root.getChildren().add(grid);
		return m_bean;
	}

	private void request(String userId, String password)
	{
		m_bean.setUserID(userId);
		m_bean.setPassword(password);
		// A null event is passed, as the other direct handler calls in these tests do.
		m_bean.requestButtonPressed(null);
	}

	/** Waits for the endpoints' answers, which arrive on another thread. */
	private void awaitResults() throws Exception
	{
		// Polls every 10 ms for at most 5 seconds. The assertFalse below turns a round that never
		// ends into a failure instead of a hang.
		long end = System.currentTimeMillis() + 5000;
		while (m_bean.isRequesting() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		ManageableEndpoint.awaitAnswers();
		assertFalse(m_bean.isRequesting());
	}

	private List<Object> messages()
	{
		return ErrorMessageHelper.getMessages(m_bean.getPortletSession());
	}

	private Object row(IManageableElement element, String property) throws Exception
	{
		// A row is matched by comparing its node's unique ID with the element's GUID.
		for (INavNode node : m_bean.getNavCollection().getNodes())
			if (node.getNodeId().getUniqueId().equals(element.getGUID()))
				return node.getProperty(property).getValue();
		// The marker is unequal to any state, so a removed row shows up as "no row".
		return "no row";
	}

	private static String text(String key, Object... args)
	{
		return CommonTasksUIStringFetcher.getString(key, Locale.ENGLISH, args);
	}

	private void publishTrustEvent()
	{
		// Published through the Activator's event router. The tests then observe the bean
		// re-reading each row's trust state and showing or clearing the trust message.
		Activator.getEventRouterService().publish(new Event("Managed Resource",
				new String[] { "Agent", "Trust" }, "TrustState", "Changed", Arrays.asList("alias", "trust")));
	}

	// ---- the jobs, as the console runs them ---------------------------------------------

	@Test
	void openingLocksCommonRequiredUserIdAndTakesTextsFromBundle() throws Exception
	{
		// Required IDs that differ only in case count as one: the field shows "admin" and is
		// locked, and no mismatch message appears.
		open(endpoint(1, "100", "admin"), endpoint(2, "100", "ADMIN"));

		assertEquals("admin", m_bean.getUserID());
		assertTrue(m_bean.isRequiredUserIdPresent());
		assertTrue(m_bean.isDisableUserId());
		assertFalse(m_bean.isDisable());
		assertTrue(messages().isEmpty());
		assertEquals("The selected resources require the user ID shown. Type its password, then click "
				+ "Request Access so that Systems Console can access them.", m_bean.getRequestAccessInstructions());
		assertEquals("Request Access", m_bean.getRequestAccessButton());
	}

	@Test
	void viewHoldsNavigatorFieldsAndCommandsBoundToTheBean() throws Exception
	{
		// Placing the bean under "raJSPBean" lets the value expressions on the bound components
		// resolve to this bean.
		open(endpoint(1, "100", null), endpoint(2, "0", null));
		m_faces.getExternalContext().getSessionMap().put("raJSPBean", m_bean);

		assertEquals(2, m_bean.getNavCollection().getNodeCount());
		assertEquals("server1", m_bean.getNavCollection().getNodes().get(0).getLabel());
		assertEquals("basicRA", m_bean.getBasicRequestAccessContainer().getId());
		UIComponent userField = PageCodeBase.findComponentInRoot("userIn");
		assertNotNull(PageCodeBase.findComponent(PageCodeBase.findComponentInRoot("bigBox"), "braNavWidget"));

		// Writing through the field's value expression reaches setUserID, which proves the
		// binding.
		userField.getValueExpression("value").setValue(m_faces.getELContext(), "operator");
		assertEquals("operator", m_bean.getUserID());
		assertEquals("Request Access", PageCodeBase.findComponentInRoot("requestButton")
				.getValueExpression("value").getValue(m_faces.getELContext()));
		UIComponent done = PageCodeBase.findComponentInRoot("doneButton");
		// Broadcasting on the done button runs its action listener, which both marks the window
		// closed and asks the GUI service to close the page.
		done.broadcast(new ActionEvent(done));
		assertTrue(m_bean.isWindowClosed());
		assertEquals("close page", m_gui.getLastCall());
	}

	@Test
	void requestGrantsAccessWithTheTypedCredentials() throws Exception
	{
		ManageableEndpoint one = endpoint(1, "100", null);
		ManageableEndpoint two = endpoint(2, "102", null);
		open(one, two);

		request("admin", "secret");
		// The fields lock as soon as the round starts, before any answer arrives.
		assertTrue(m_bean.isDisable());
		awaitResults();

		assertEquals(0, row(one, "AccessState"));
		assertEquals(0, row(two, "AccessState"));
		// The bean writes both places: the row holds the Integer 0 and the endpoint property holds
		// the String "0".
		assertEquals("0", one.getProperty("AccessState", Locale.ENGLISH).getValue());
		assertTrue(m_bean.isDisable(), "after full success the fields stay disabled");
		assertEquals("Request Access", m_bean.getRequestAccessButton());
		assertTrue(messages().isEmpty());
	}

	@Test
	void trustEventsUpdateRowsAndShowThenClearTheTrustMessage() throws Exception
	{
		ManageableEndpoint one = endpoint(1, "100", null);
		ManageableComponent sap = accessPoint(one, "100", "4");
		open(one);

		// The access point's trust state "4" makes the first event raise the trust message and
		// disable the dialog. After it is changed to "3", the next event clears the message and
		// re-enables the dialog.
		publishTrustEvent();
		ActionMessage shown = (ActionMessage) messages().get(0);
		assertEquals(text("RA_TRUST_STATE_ISSUE_IMPLICIT_CASE"), shown.getText());
		assertTrue(m_bean.isDisable());

		sap.setProperty("TrustState", "3");
		publishTrustEvent();
		assertTrue(messages().isEmpty());
		assertFalse(m_bean.isDisable());
		assertEquals(3, row(one, "TrustState"));
	}

	@Test
	void removedResourcesLeaveTheDialogWithAMessage() throws Exception
	{
		ManageableEndpoint one = endpoint(1, "100", null);
		ManageableEndpoint two = endpoint(2, "100", null);
		open(one, two);
		List<INavNode> rows = m_bean.getNavCollection().getNodes();

		// Removing one of two rows adds a session message naming the removed server and the
		// product.
		m_bean.getNavCollection().removeNodeAndNotify(rows.get(0));
		assertEquals(Arrays.asList((Object) text("REMOVE_ONE_MSG", "server1", "Systems Console")), messages());

		// Removing the last row hides every child of bigBox except resourceRemovedMsg, shows the
		// removal text there and clears the session messages.
		m_bean.getNavCollection().removeNodeAndNotify(rows.get(1));
		UIComponent box = PageCodeBase.findComponentInRoot("bigBox");
		for (UIComponent child : box.getChildren())
			assertEquals("resourceRemovedMsg".equals(child.getId()), child.isRendered());
		assertEquals(text("REMOVE_ONE_MSG", "server2", "Systems Console"),
				((HtmlOutputText) PageCodeBase.findComponent(box, "resourceRemovedMsg")).getValue());
		assertTrue(messages().isEmpty());
	}

	@Test
	void doneInfoLinkAndMessageButtonsGoThroughTheGuiService() throws Exception
	{
		ManageableEndpoint one = endpoint(1, "100", null);
		open(one);

		m_bean.infoLinkClicked(null);
		assertTrue(m_gui.getLastCall().startsWith("help "), m_gui.getLastCall());
		// The listener runs without an event and records the accept certificate task with the
		// GUIDs of its elements.
		new OpenAcceptCertificateActionListener(Arrays.<IManageableElement> asList(one)).processAction(null);
		assertEquals("task " + OpenAcceptCertificateActionListener.ACCEPT_CERTIFICATE_TASK + " on guid-1",
				m_gui.getLastCall());
		new LaunchHelpURLListener("http://docs.example/ra").processAction(null);
		assertEquals("url http://docs.example/ra", m_gui.getLastCall());
		m_bean.doneButtonPressed(null);
		assertEquals("close page", m_gui.getLastCall());
	}

	// ---- required user ID rules ---------------------------------------------------------

	@Test
	void differingRequiredUserIdsShowTheMismatchAndDisableTheDialog() throws Exception
	{
		// A mismatch is reported for: two different IDs, an ID paired with null either way round,
		// and an ID paired with the empty string.
		String[][] cases = { { "admin", "root" }, { "admin", null }, { null, "admin" }, { "admin", "" } };
		for (String[] ids : cases)
		{
			open(endpoint(1, "100", ids[0]), endpoint(2, "100", ids[1]));
			assertEquals(Arrays.asList((Object) text("REQUIRED_USER_MISMATCH_ERROR_MSG")), messages(),
					Arrays.toString(ids));
			assertTrue(m_bean.isDisable());
			assertFalse(m_bean.isRequiredUserIdPresent());
			// On a mismatch the user ID becomes a single space and the password stays null.
			assertEquals(" ", m_bean.getUserID());
			assertNull(m_bean.getPassword());
			// Messages accumulate in the one session, so each case clears them and destroys its
			// bean before the next open.
			ErrorMessageHelper.removeAllMessages(m_bean.getPortletSession());
			m_bean.destroy();
		}
		m_bean = null;
	}

	@Test
	void withoutRequiredUserIdsTheFieldStaysFreeAndGeneralInstructionsShow() throws Exception
	{
		// "NO VALUE SPECIFIED" counts as no requirement, like null: the field stays empty and
		// unlocked.
		open(endpoint(1, "100", null), endpoint(2, "100", "NO VALUE SPECIFIED"));

		assertNull(m_bean.getUserID());
		assertFalse(m_bean.isDisableUserId());
		assertTrue(messages().isEmpty());
		assertEquals(text("BASIC_REQUEST_ACCESS_INSTRUCTIONS", "Systems Console"),
				m_bean.getRequestAccessInstructions());
	}

	@Test
	void expiredPasswordIsShownAndTheRequiredUserIdRulesStillApply() throws Exception
	{
		// The endpoint's access state "101" together with an access point at "108" gives the
		// password expired message. The dialog stays enabled and the shared ID stays locked.
		ManageableEndpoint expired = endpoint(1, "101", "svcadmin");
		accessPoint(expired, "108", "-1");
		open(expired, endpoint(2, "100", "svcadmin"));

		assertEquals(Arrays.asList((Object) text("REQUEST_ACCESS_PASSWORD_EXPIRED")), messages());
		assertFalse(m_bean.isDisable());
		assertEquals("svcadmin", m_bean.getUserID());
		assertTrue(m_bean.isDisableUserId());

		m_bean.destroy();
		ErrorMessageHelper.removeAllMessages(m_bean.getPortletSession());
		// With a mismatching second endpoint, both messages appear, expired first, and the dialog
		// is disabled.
		open(expired, endpoint(2, "100", "root"));
		assertEquals(Arrays.asList((Object) text("REQUEST_ACCESS_PASSWORD_EXPIRED"),
				text("REQUIRED_USER_MISMATCH_ERROR_MSG")), messages());
		assertTrue(m_bean.isDisable());

		// an endpoint with full access is not checked for an expired password
		m_bean.destroy();
		ErrorMessageHelper.removeAllMessages(m_bean.getPortletSession());
		ManageableEndpoint full = endpoint(3, "0", null);
		accessPoint(full, "108", "-1");
		open(full);
		assertTrue(messages().isEmpty());
	}

	// ---- request rounds and their results -----------------------------------------------

	@Test
	void onlyNoAndPartialAccessEndpointsAreAskedAndMarkedPending() throws Exception
	{
		// Of the four, only "0" is skipped. "101", "103" and "-1" are each asked once, with the
		// typed pair.
		PendingEndpoint none = new PendingEndpoint(1, "101");
		PendingEndpoint partial = new PendingEndpoint(2, "103");
		PendingEndpoint full = new PendingEndpoint(3, "0");
		PendingEndpoint failedBefore = new PendingEndpoint(4, "-1");
		open(none, partial, full, failedBefore);

		request("admin", "secret");

		assertEquals(Arrays.asList("admin/secret"), none.asked);
		assertEquals(Arrays.asList("admin/secret"), partial.asked);
		assertEquals(Arrays.asList("admin/secret"), failedBefore.asked);
		assertTrue(full.asked.isEmpty());
		// A row that has been asked reads -6 until its answer arrives.
		assertEquals(-6, row(none, "AccessState"));
		assertEquals("0", row(full, "AccessState"));
		assertTrue(m_bean.isRequesting());
	}

	@Test
	void endpointsThatAnswerAtOnceLeaveNoRequestUnsent() throws Exception
	{
		List<Object> sent = new ArrayList<Object>();
		ManageableEndpoint[] endpoints = new ManageableEndpoint[3];
		for (int i = 0; i < endpoints.length; i++)
			endpoints[i] = new PendingEndpoint(i, "100")
			{
				@Override
				public void requestAccess(String userId, String password, Object requestId, IActionListener listener)
				{
					sent.add(requestId);
					listener.actionResultNotification(requestId, 0);
				}
			};
		open(endpoints);

		request("admin", "secret");

		assertEquals(3, sent.size());
		assertFalse(m_bean.isRequesting());
	}

	@Test
	void resultsTranslateToAccessStates() throws Exception
	{
		// The arrays pair up by index: result 1 gives -3, 4 gives -4, 7 gives 104 and 9 gives 0.
		// Result 5 gives -1, except for the last endpoint, whose access point is at "108", where
		// it gives 108.
		int[] results = { 0, 1, 2, 3, 4, 5, 6, 7, 9, 5 };
		Object[] states = { 0, -3, -2, -2, -4, -1, 0, 104, 0, 108 };
		PendingEndpoint[] endpoints = new PendingEndpoint[results.length];
		for (int i = 0; i < results.length; i++)
			endpoints[i] = new PendingEndpoint(i, "100");
		accessPoint(endpoints[9], "108", "-1");
		open(endpoints);
		request("admin", "secret");

		for (int i = 0; i < results.length; i++)
		{
			// Results are fed one at a time. The round ends only once every endpoint has answered.
			m_bean.actionResultNotification(endpoints[i].getGUID(), results[i]);
			assertEquals(states[i], row(endpoints[i], "AccessState"), "result " + results[i]);
		}
		assertFalse(m_bean.isRequesting());
	}

	@Test
	void failedRoundReenablesWithRetryLabelAndDocumentationLink() throws Exception
	{
		BrandingService.getInstance().setProperty(URL_KEY, "http://docs.example/ra");
		ManageableEndpoint one = endpoint(1, "100", null);
		open(one, endpoint(2, "100", null));

		request("admin", "wrong");
		awaitResults();

		// After a refused password, the row reads -1, the dialog is re-enabled and the button
		// label changes to the retry text.
		assertEquals(-1, row(one, "AccessState"));
		assertFalse(m_bean.isDisable());
		assertEquals("Retry Request Access", m_bean.getRequestAccessButton());
		ActionMessage link = (ActionMessage) messages().get(0);
		assertEquals(text("RA_TBS_WARNING_TEXT"), link.getText());
		// The documentation response's listener opens the branded URL through the GUI service.
		ActionMessageResponse button = link.getResponses().get(0);
		assertEquals(text("PROD_DOC_TEXT"), button.getLabel());
		button.getListener().processAction(null);
		assertEquals("url http://docs.example/ra", m_gui.getLastCall());

		// without a branded URL a failure shows no message; a new round starts clean
		BrandingService.getInstance().setProperty(URL_KEY, null);
		request("admin", "wrong");
		// A new round clears the previous messages as soon as it starts.
		assertTrue(messages().isEmpty());
		awaitResults();
		assertTrue(messages().isEmpty());
		assertFalse(m_bean.isDisable());
	}

	@Test
	void resultsZeroAndSevenCountAsSuccessAndLateResultsAreDropped() throws Exception
	{
		PendingEndpoint one = new PendingEndpoint(1, "100");
		PendingEndpoint two = new PendingEndpoint(2, "100");
		open(one, two);
		request("admin", "secret");

		// a refusal for a resource outside the round does not fail it
		m_bean.actionResultNotification("guid-unknown", 5);
		assertTrue(m_bean.isRequesting());
		m_bean.actionResultNotification(one.getGUID(), 7);
		m_bean.actionResultNotification(two.getGUID(), 0);
		// Results 7 and 0 both count as success: the dialog stays disabled and the label keeps its
		// first text.
		assertTrue(m_bean.isDisable());
		assertEquals("Request Access", m_bean.getRequestAccessButton());

		// once the window is closed, results change nothing
		request("admin", "secret");
		m_bean.setWindowClosed();
		m_bean.actionResultNotification(one.getGUID(), 5);
		// After setWindowClosed, result 5 changes nothing: the row still reads -6 and the round
		// stays open.
		assertEquals(-6, row(one, "AccessState"));
		assertTrue(m_bean.isRequesting());
	}

	@Test
	void domainEndpointsReportSuccessAndUnsupportedRequests() throws Exception
	{
		PendingEndpoint one = new PendingEndpoint(1, "100");
		PendingEndpoint two = new PendingEndpoint(2, "100");
		PendingEndpoint three = new PendingEndpoint(3, "100");
		for (PendingEndpoint mep : Arrays.asList(one, two, three))
			mep.setProperty("Domain", "true");
		open(one, two, three);
		request("admin", "secret");

		m_bean.actionResultNotification(one.getGUID(), 0);
		m_bean.actionResultNotification(two.getGUID(), 1);
		m_bean.actionResultNotification(three.getGUID(), 5);
		assertEquals(Arrays.asList(text("DOMAIN_SERVER_RA_SUCCESSFUL", "server1"),
				text("DOMAIN_SERVER_RA_UNSUPPORTED", "server2")), messages());
	}

	@Test
	void trustIssueAfterTheLastResultShowsAcceptCertificate() throws Exception
	{
		ManageableEndpoint one = endpoint(1, "100", null);
		// Trust states "3" and "2". Only the second is an issue, yet after the failed round the
		// dialog stays disabled and the single message offers Accept Certificate.
		accessPoint(one, "100", "3");
		ManageableEndpoint two = endpoint(2, "100", null);
		ManageableComponent twoSap = accessPoint(two, "100", "2");
		open(one, two);

		request("admin", "wrong");
		awaitResults();

		assertTrue(m_bean.isDisable(), "a trust issue keeps the dialog disabled even after a failure");
		ActionMessage trust = (ActionMessage) messages().get(0);
		assertEquals(1, messages().size());
		assertEquals("ATKCMT017E", ((LocalizedMessage) trust.getHelpInformation()).getId());
		ActionMessageResponse accept = trust.getResponses().get(0);
		assertEquals("OPEN_ACCEPT_CERTIFICATE", accept.getId());
		assertEquals("Accept Certificate", accept.getLabel());
		// The accept task is opened on every target, guid-1 included, not only the one with the
		// trust issue.
		accept.getListener().processAction(null);
		assertEquals("task " + OpenAcceptCertificateActionListener.ACCEPT_CERTIFICATE_TASK
				+ " on guid-1,guid-2", m_gui.getLastCall());

		// trust states -1, 0 and 3 are no issue: the next round clears the message
		twoSap.setProperty("TrustState", "0");
		request("admin", "secret");
		awaitResults();
		assertTrue(messages().isEmpty());
		// With no trust issue left and access granted, the dialog is disabled as after any full
		// success.
		assertTrue(m_bean.isDisable());
	}

	// ---- certificate and trust events ---------------------------------------------------

	@Test
	void eventsSetTrustStatePerRowAndSkipCertificateAcceptEvents() throws Exception
	{
		// Traced per row: an access point at "5" reads 4. Access points at "-1" and "3" read 3. An
		// access point at "0" reads -1, and no access point at all also reads -1.
		ManageableEndpoint issue = endpoint(4, "100", null);
		accessPoint(issue, "100", "5");
		ManageableEndpoint notApplicable = endpoint(1, "100", null);
		accessPoint(notApplicable, "100", "0");
		ManageableEndpoint noAccessPoint = endpoint(2, "100", null);
		ManageableEndpoint trusted = endpoint(3, "100", null);
		accessPoint(trusted, "100", "-1");
		accessPoint(trusted, "100", "3");
		open(issue, trusted, notApplicable, noAccessPoint);

		Activator.getEventRouterService().publish(new Event("Security",
				new String[] { "IBMSystemsDirectorProgram", "Audit" }, "Certificate", "Imported", null));
		// The certificate audit event is ignored completely: no TrustState is written, so the row
		// still reads null.
		assertNull(row(trusted, "TrustState"), "certificate accept events are skipped");

		// An event whose fields are all null is enough to make the bean re-read every row.
		Activator.getEventRouterService().publish(new Event(null, null, null, null, null));
		assertEquals(4, row(issue, "TrustState"));
		assertEquals(3, row(trusted, "TrustState"));
		assertEquals(-1, row(notApplicable, "TrustState"));
		assertEquals(-1, row(noAccessPoint, "TrustState"));
		assertEquals(text("RA_TRUST_STATE_ISSUE_IMPLICIT_CASE"), ((ActionMessage) messages().get(0)).getText());
	}

	@Test
	void removingAPendingResourceDropsItsRequestAndReenablesAfterAFailure() throws Exception
	{
		PendingEndpoint one = new PendingEndpoint(1, "100");
		PendingEndpoint two = new PendingEndpoint(2, "100");
		PendingEndpoint three = new PendingEndpoint(3, "100");
		open(one, two, three);
		request("admin", "wrong");
		// The first endpoint fails, while the other two stay pending.
		m_bean.actionResultNotification(one.getGUID(), 5);

		m_bean.getNavCollection().removeNodeAndNotify(m_bean.getNavCollection().getNodes().get(1));
		// The third endpoint is still pending, so the round stays open and the dialog disabled.
		assertTrue(m_bean.isRequesting());
		assertTrue(m_bean.isDisable());
		m_bean.getNavCollection().removeNodeAndNotify(m_bean.getNavCollection().getNodes().get(1));

		// With the last pending endpoint removed, the round ends. Because one result failed, the
		// dialog is re-enabled.
		assertFalse(m_bean.isRequesting());
		assertFalse(m_bean.isDisable(), "nothing is pending and the round had failed");
		assertEquals("no row", row(three, "AccessState"));
		// A result for a row that was removed writes no row. The session then holds exactly two
		// messages.
		m_bean.actionResultNotification(three.getGUID(), 0);
		assertEquals(2, messages().size());
	}
}
