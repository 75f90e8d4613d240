/*
 * Wraps a base member node so that its property list also carries one status sort property per
 * category. getProperties takes the base node's list and appends a property for each category
 * through getProperty, which builds a SystemsStatusPodSortProperty for IDs with the sort prefix
 * and passes every other ID to the base node.
 */
package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.ext.UsmiMeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * UsmiMeNode implementation specifically to handle custom
 * properties for the systems status pod. 
 * 
 *
 */
@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class SystemStatusPodNode extends UsmiMeNode
{
	private UsmiMeNode rawNode;
	/**
	 * The categories of this node, one sort property each.
	 */
	private List<String>categories = new ArrayList<String>();
	
	public SystemStatusPodNode(UsmiMeNode me, String category)
	{
		super(me.getManageableElement());
		rawNode = me;
		
		// The list starts empty, so the one category passed in is always added.
		if (!categories.contains(category))
		{
			categories.add(category);
		}
	}
	
	@Override
	public List<INavProperty> getProperties() throws NavException
	{
		List<INavProperty> props = rawNode.getProperties();
		
		for(String category : categories)
		{
			props.add(getProperty(SystemsStatusPodSortProperty.STATUSPOD_SORTPROP_PREFIX + category));
		}
				
		return props;
	}
	
	@Override
	public INavProperty getProperty(String propertyId) throws NavException
	{
		// For example, "STATUSPOD_SORT:X" yields a new property for category X, counted afresh on
		// every call.
		if(propertyId.startsWith(SystemsStatusPodSortProperty.STATUSPOD_SORTPROP_PREFIX))
		{
			return new SystemsStatusPodSortProperty(rawNode, propertyId.substring(SystemsStatusPodSortProperty.STATUSPOD_SORTPROP_PREFIX.length()));
		}
		
		return rawNode.getProperty(propertyId);
	}
}
