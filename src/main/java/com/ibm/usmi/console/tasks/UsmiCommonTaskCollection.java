/*
 * Wraps a list of manageable elements as navigator rows and lets a running task push new access or
 * trust values into the matching row. Both update methods go through updateProperty, which finds
 * the row by GUID, replaces one property and reports just that change to listeners.
 */
package com.ibm.usmi.console.tasks;

import java.util.Collections;
import java.util.List;

import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.NavCollectionAdapter;
import com.ibm.usmi.console.navigator.model.NavProperty;
import com.ibm.usmi.console.navigator.model.ext.UsmiMeNode;
import com.ibm.usmi.services.manageableelement.IManageableElement;

/**
 * The collection of resources a common task works on: one row per resource, whose access and
 * trust states the task updates while it runs.
 */
public class UsmiCommonTaskCollection extends NavCollectionAdapter
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp. 2006, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n\n";

	/**
	 * Rows follow the order of targets. A target given twice gets two rows, but an update reaches
	 * only the first of them.
	 */
	public UsmiCommonTaskCollection(List<IManageableElement> targets)
	{
		for (IManageableElement target : targets)
		{
			addNode(new UsmiMeNode(target));
		}
	}

	public void updateAccessState(IManageableElement element, int accessState)
	{
		updateProperty(element, "AccessState", accessState);
	}

	public void updateTrustState(IManageableElement element, int trustState)
	{
		updateProperty(element, "TrustState", trustState);
	}

	private void updateProperty(IManageableElement element, String propertyId, int value)
	{
		for (INavNode node : getNodes())
		{
			UsmiMeNode meNode = (UsmiMeNode) node;
			// Rows are matched by GUID equality, not object identity, so a different object for
			// the same resource still finds its row.
			if (meNode.getManageableElement().getGUID().equals(element.getGUID()))
			{
				// The state is stored as a boxed Integer under the property id; for example,
				// updateAccessState(e, 2) sets AccessState to 2 on e's row.
				INavProperty property = new NavProperty(propertyId, Integer.valueOf(value), 0, null, null);
				meNode.setProperty(property);
				// Listeners are told about one node with a one-element list of changed properties,
				// so only this node and property are reported as changed.
				fireCollectionNodePropertiesChanged(Collections.<INavNode> singletonList(meNode),
						Collections.singletonList(Collections.singletonList(property)));
				// The search stops at the first match, and later rows with the same GUID keep
				// their old value.
				return;
			}
		}
		// A resource no longer in the collection has no row to update
	}
}
