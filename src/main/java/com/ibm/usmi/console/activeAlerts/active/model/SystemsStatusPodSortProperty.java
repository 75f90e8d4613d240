/*
 * Counts a manageable element's active status entries in one status category, grouped by the
 * severity of each status set, and orders elements by those counts. The constructor fetches the
 * category, sums the element's entries per severity and stores the counts as the property's text
 * value. compareTo then compares two such properties severity by severity, and the first count
 * that differs decides the result.
 */
package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.activeAlerts.Log;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.NavAbstractProperty;
import com.ibm.usmi.console.navigator.model.ext.UsmiMeNode;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.services.status.IStatusCategory;
import com.ibm.usmi.services.status.IStatusEntry;
import com.ibm.usmi.services.status.IStatusSet;

import java.util.List;
import java.util.logging.Level;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class SystemsStatusPodSortProperty extends NavAbstractProperty
{
	/**
	 * Property IDs are this prefix followed by the category name, which SystemStatusPodNode strips
	 * off to recover the category.
	 */
	public static final String STATUSPOD_SORTPROP_PREFIX = "STATUSPOD_SORT:";
	
	private UsmiMeNode rawNode;
	
	//Active entry counts by severity; compareTo orders by fatal
	//entries first, then critical, and so forth.
	private int numberOfStatusEntries_FATAL = 0;					
	private int numberOfStatusEntries_CRITICAL = 0;
	
	private int numberOfStatusEntries_MINOR = 0;
	
	private int numberOfStatusEntries_WARNING = 0;
	
	private int numberOfStatusEntries_UNKNOWN = 0;

	public SystemsStatusPodSortProperty(UsmiMeNode me, String category)
	{
		super(STATUSPOD_SORTPROP_PREFIX + category, "noValue", 0);
		rawNode = me;
		
	    IStatusCategory statCategory = UsmiService.Status.getStatusCategory(category);
	    
		//count entries by status set severity
	    for(IStatusSet set : statCategory.getStatusSets())
		{
	    	int setSev = set.getSeverity();
	    	
	    	int entriesSize = 0;
	    	
	    	List<IStatusEntry> entries = set.getActiveEntriesById(rawNode.getManageableElement().getObjectID());
	    	
	    	// A null entry list counts as zero.
	    	if (entries != null)
	    	{
	    		entriesSize = entries.size();
	    	}
	    	
	    	// Severity 0 counts as fatal, 1 as critical, 2 as minor, 3 as warning and 5 as
	    	// unknown; sets with any other severity add nothing. Two fatal-severity sets with 1
	    	// and 2 entries give a fatal count of 3.
	    	if(setSev == 0)
			{
	    		numberOfStatusEntries_FATAL += entriesSize;
			}
	    	else if(setSev == 1)
	    	{
	    		numberOfStatusEntries_CRITICAL += entriesSize;
	    	}
	    	else if(setSev == 2)
	    	{
	    		numberOfStatusEntries_MINOR += entriesSize;
	    	}
	    	else if(setSev == 3)
	    	{
	    		numberOfStatusEntries_WARNING += entriesSize;
	    	}
	    	else if(setSev == 5)
	    	{
	    		numberOfStatusEntries_UNKNOWN += entriesSize;
	    	}
		}
		
	    
	    if (Log.logger.isLoggable(Level.FINER))
	    {
	    	Log.logger.finer(
	    			"Dana," + category + 
	    			" numberOfStatusEntries_FATAL is: " + 
	    			numberOfStatusEntries_FATAL + 
	    			"numberOfStatusEntries_CRITICAL is: " + 
	    			numberOfStatusEntries_CRITICAL +
	    			"numberOfStatusEntries_MINOR is: " + 
	    			numberOfStatusEntries_MINOR +
	    			"numberOfStatusEntries_WARNING is: " + 
	    			numberOfStatusEntries_WARNING +
	    			"numberOfStatusEntries_UNKNOWN is: " + 
	    			numberOfStatusEntries_UNKNOWN
	    	);
	    }
	    
	    // The value only reports the counts as text; sorting uses the count fields, not this
	    // string.
	    setValue("{FATAL is: " + 
    			numberOfStatusEntries_FATAL + 
    			"CRITICAL is: " + 
    			numberOfStatusEntries_CRITICAL +
    			"MINOR is: " + 
    			numberOfStatusEntries_MINOR +
    			"WARNING is: " + 
    			numberOfStatusEntries_WARNING +
    			"UNKNOWN is: " +
    			numberOfStatusEntries_UNKNOWN + 
    			"}"
	    );
	}
	

	@Override
	public String getLabel() {
	    return "NoLabel";
	}	
	
	@Override
	public int compareTo(INavProperty prop)
	{
		// Both properties must be of this class, or the cast throws ClassCastException.
		SystemsStatusPodSortProperty sysProp = (SystemsStatusPodSortProperty)prop;

		
		// Higher counts compare as greater. A node with 0 fatal and 2 critical entries, compared
		// with one that has 0 fatal and 1 critical, returns 1. Later severities are consulted only
		// on ties.
		if(numberOfStatusEntries_FATAL > sysProp.numberOfStatusEntries_FATAL)
		{
			return 1;
		}
		else if(numberOfStatusEntries_FATAL < sysProp.numberOfStatusEntries_FATAL)
		{
			return -1;
		}
		else if(numberOfStatusEntries_CRITICAL > sysProp.numberOfStatusEntries_CRITICAL)
		{
			return 1;
		}
		else if(numberOfStatusEntries_CRITICAL < sysProp.numberOfStatusEntries_CRITICAL)
		{
			return -1;
		}
		else if(numberOfStatusEntries_MINOR > sysProp.numberOfStatusEntries_MINOR)
		{
			return 1;
		}
		else if(numberOfStatusEntries_MINOR < sysProp.numberOfStatusEntries_MINOR)
		{
			return -1;
		}
		else if(numberOfStatusEntries_WARNING > sysProp.numberOfStatusEntries_WARNING)
		{
			return 1;
		}
		else if(numberOfStatusEntries_WARNING < sysProp.numberOfStatusEntries_WARNING)
		{
			return -1;
		}
		else if(numberOfStatusEntries_UNKNOWN > sysProp.numberOfStatusEntries_UNKNOWN)
		{
			return 1;
		}
		else if(numberOfStatusEntries_UNKNOWN < sysProp.numberOfStatusEntries_UNKNOWN)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
}
