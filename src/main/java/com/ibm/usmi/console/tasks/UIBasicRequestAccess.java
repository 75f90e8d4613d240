/*
 * Builds a JSF component tree in code. The constructor adds the children in display order and
 * wires their values and actions through EL expressions. The text and label helpers make output
 * components, while bind and listener turn expression strings into value and method bindings
 * through the current FacesContext. The constructor therefore has to run inside a JSF request,
 * with the activation context already stored in the session.
 */
package com.ibm.usmi.console.tasks;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlCommandButton;
import javax.faces.component.html.HtmlCommandLink;
import javax.faces.component.html.HtmlInputSecret;
import javax.faces.component.html.HtmlInputText;
import javax.faces.component.html.HtmlOutputLabel;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.MethodExpressionActionListener;

import com.ibm.faces.component.html.HtmlPanelBox;
import com.ibm.usmi.console.faces.utils.UIFacesUtils;
import com.ibm.usmi.console.navigator.model.NavLocale;
import com.ibm.usmi.console.widgets.UINavigator;
import com.ibm.usmi.console.widgets.navigator.NavController;
import com.ibm.usmi.services.task.IUserInterfaceActivationContext;

/**
 * The view of the Request Access dialog. The box holds the instructions, the navigator over the
 * selected resources, the user ID and password fields, the request button and the info link; the
 * done button stays outside the box. Every value and action is bound to the raJSPBean bean.
 */
public class UIBasicRequestAccess extends HtmlPanelGrid
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp. 2006, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n\n";

	public UIBasicRequestAccess()
	{
		// The activation context stored under this session key supplies the navigator's targets.
		// If it is absent, the cast yields null and the getTargets call below throws
		// NullPointerException.
		IUserInterfaceActivationContext activationContext = (IUserInterfaceActivationContext) UIFacesUtils
				.getSessionAttribute(FacesContext.getCurrentInstance(), "ACTIVATION_CONTEXT_KEY");

		HtmlPanelBox box = new HtmlPanelBox();
		box.setId("bigBox");
		// Children render in the order they are added, so the box comes before the done button,
		// which is added to this grid last.
		getChildren().add(box);

		box.getChildren().add(text("introText", "#{raJSPBean.requestManagementAccessInstructions}"));
		box.getChildren().add(text("instructionsText", "#{raJSPBean.requestAccessInstructions}"));

		// UsmiCommonTaskCollection turns each target into one navigator row. Its updateAccessState
		// and updateTrustState methods can change those rows after the dialog is built.
		UINavigator navigator = new UINavigator(new NavController(new UsmiCommonTaskCollection(
				activationContext.getTargets())));
		navigator.setId("braNavWidget");
		box.getChildren().add(navigator);

		HtmlInputText userId = new HtmlInputText();
		userId.setId("userIn");
		bind(userId, "value", "#{raJSPBean.userID}", String.class);
		// The user ID field has its own disable flag, while the password field and the request
		// button share disable. This lets the user ID be locked while a password can still be
		// typed.
		bind(userId, "disabled", "#{raJSPBean.disableUserId}", Boolean.class);
		// The label finds its input through the id string userIn, so renaming one id means
		// renaming the other.
		box.getChildren().add(label("userIn", "USER_ID_LABEL"));
		box.getChildren().add(userId);

		HtmlInputSecret password = new HtmlInputSecret();
		password.setId("passwordIn");
		bind(password, "value", "#{raJSPBean.password}", String.class);
		// The password binds to disable, not disableUserId, so it is enabled and disabled together
		// with the request button.
		bind(password, "disabled", "#{raJSPBean.disable}", Boolean.class);
		box.getChildren().add(label("passwordIn", "PASSWORD_LABEL"));
		box.getChildren().add(password);

		HtmlCommandButton request = new HtmlCommandButton();
		request.setId("requestButton");
		bind(request, "value", "#{raJSPBean.requestAccessButton}", String.class);
		bind(request, "disabled", "#{raJSPBean.disable}", Boolean.class);
		// When the button is pressed, the bean method receives the ActionEvent. Its return value
		// is ignored because the expression is built with a void return type.
		request.addActionListener(listener("#{raJSPBean.requestButtonPressed}"));
		box.getChildren().add(request);

		HtmlCommandLink infoLink = new HtmlCommandLink();
		infoLink.setId("infoLink");
		// Unlike the bean-bound texts, the link and done labels are read from the bundle once, in
		// the locale that is current when this component is built.
		infoLink.setValue(CommonTasksUIStringFetcher.getString("INFO_LINK_TEXT", NavLocale.current()));
		infoLink.addActionListener(listener("#{raJSPBean.infoLinkClicked}"));
		box.getChildren().add(infoLink);

		HtmlCommandButton done = new HtmlCommandButton();
		done.setId("doneButton");
		done.setValue(CommonTasksUIStringFetcher.getString("DONE_BUTTON_LABEL", NavLocale.current()));
		done.addActionListener(listener("#{raJSPBean.doneButtonPressed}"));
		getChildren().add(done);
	}

	/**
	 * Makes an output text with the given id whose value is read from the EL expression whenever
	 * the component is evaluated.
	 */
	private HtmlOutputText text(String id, String expression)
	{
		HtmlOutputText text = new HtmlOutputText();
		text.setId(id);
		bind(text, "value", expression, String.class);
		return text;
	}

	/**
	 * Makes a label for the input with id forId. Its text is fetched once from the common-task
	 * bundle, and a missing key shows the key itself.
	 */
	private HtmlOutputLabel label(String forId, String key)
	{
		HtmlOutputLabel label = new HtmlOutputLabel();
		label.setFor(forId);
		label.setValue(CommonTasksUIStringFetcher.getString(key, NavLocale.current()));
		return label;
	}

	/**
	 * Compiles the expression in the current EL context and sets it as the value binding for
	 * attribute, with its result coerced to type. Outside a JSF request getCurrentInstance returns
	 * null and this throws.
	 */
	private static void bind(UIComponent component, String attribute, String expression, Class<?> type)
	{
		FacesContext fc = FacesContext.getCurrentInstance();
		component.setValueExpression(attribute, fc.getApplication().getExpressionFactory()
				.createValueExpression(fc.getELContext(), expression, type));
	}

	/**
	 * Wraps a method expression with one ActionEvent parameter and a void return into an action
	 * listener. The named bean method must therefore accept that single parameter.
	 */
	private static MethodExpressionActionListener listener(String expression)
	{
		FacesContext fc = FacesContext.getCurrentInstance();
		MethodExpression method = fc.getApplication().getExpressionFactory().createMethodExpression(
				fc.getELContext(), expression, Void.TYPE, new Class<?>[] { ActionEvent.class });
		return new MethodExpressionActionListener(method);
	}
}
