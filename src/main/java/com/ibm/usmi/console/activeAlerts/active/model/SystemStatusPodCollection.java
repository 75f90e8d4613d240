/*
 * Builds the member listing of one group for the system status pod from prefixed parameter
 * strings. The constructor reads the group ID and status category and sets the group; the base
 * collection then calls newMeNode for each member, which wraps the node in a SystemStatusPodNode
 * carrying this category.
 */
package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.navigator.model.INavigationHint;
import com.ibm.usmi.console.navigator.model.ext.UsmiGroupCollection;
import com.ibm.usmi.console.navigator.model.ext.UsmiMeNode;
import com.ibm.usmi.console.navigator.model.ext.UsmiNavigationHint;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.services.group.IGroup;
import com.ibm.usmi.services.manageableelement.IManageableElement;

/**
 * 
 * System status pod collection. This collection wraps the member
 * nodes of the base UsmiGroupCollection to add custom properties
 * for the system status pod.
 * 
 *
 */
@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class SystemStatusPodCollection extends UsmiGroupCollection
{
	public static final String PARAM_GROUPID = "groupId=";
	public static final String PARAM_STATUSCAT = "STATUS_CAT=";
	
	/**
	 * The STATUS_CAT of this collection, which newMeNode hands to each node.
	 */
	private String category = null;
	
	public SystemStatusPodCollection(String[] params)
	{
		super(null, null);
		
		INavigationHint navHint = new UsmiNavigationHint("VIEW_MEMBERS");
		setNavigationHint(navHint);
		
		String groupId = null;
		
		// Each parameter is matched by prefix and the rest is kept, so "groupId=42" yields "42";
		// other strings are ignored, and a repeated prefix keeps its last value.
		for(String parm : params)
		{
			if(parm.startsWith(PARAM_GROUPID))
			{
				groupId = parm.substring(PARAM_GROUPID.length());
			}
			else if(parm.startsWith(PARAM_STATUSCAT))
			{
				category = parm.substring(PARAM_STATUSCAT.length());
			}
		}
		
		// With no groupId parameter, no group is set.
		if(groupId != null)
		{
			IGroup group = UsmiService.Group.getByGroupID(groupId);
			setGroup(group);
		}
	}
	
	@Override
	protected UsmiMeNode newMeNode(IManageableElement me)
	{
		// The base node is built first and then wrapped, so its own properties stay reachable
		// through the wrapper.
		return new SystemStatusPodNode(super.newMeNode(me), category);
	}
}
