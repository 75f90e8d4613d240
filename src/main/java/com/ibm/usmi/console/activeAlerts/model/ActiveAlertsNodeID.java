/*
 * Gives an alert node its identity in the navigator as a unique-id string. The id comes from a
 * status entry's entry id, from an explicitly given id, or from a status set's object id plus
 * "_AllMEs". Each constructor sets the id and then computes the hash once. equals compares the
 * unique-id string with that of any INavNodeId.
 */
package com.ibm.usmi.console.activeAlerts.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.activeAlerts.Log;
import com.ibm.usmi.console.navigator.model.INavNodeId;
import com.ibm.usmi.services.status.IStatusEntry;
import com.ibm.usmi.services.status.IStatusSet;

import java.util.logging.Level;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2007, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class ActiveAlertsNodeID implements INavNodeId {

    private int m_hashCode;

    /**
     * Each constructor replaces this default before createHash reads it.
     */
    private String m_uniqueId = "";

    public ActiveAlertsNodeID(IStatusEntry entry){
        	m_uniqueId = entry.getEntryId();
        	// A null or empty entry id falls back to the numeric ID; an entry whose getID is 42
        	// gets the unique id "42".
        	if (m_uniqueId == null || m_uniqueId.equals("")){
                m_uniqueId = String.valueOf(entry.getID());
                if (Log.logger.isLoggable(Level.FINE))
                	Log.logger.fine("ActiveAlerts, no uniqueId, using getID! " + m_uniqueId);
        	}
        	
            createHash();
        }

    public ActiveAlertsNodeID(IStatusEntry entry, String newId) {
           // newId must be non-null, because createHash calls length on it.
           m_uniqueId = newId;
           createHash();
        }

    public ActiveAlertsNodeID(IStatusSet set, boolean ignoreSet) {
            
            long setID = set.getObjectID();
            // A set with object id 7 yields "7_AllMEs", so the id stays distinct from plain
            // numeric entry ids.
            m_uniqueId = String.valueOf(setID) + "_AllMEs";
            createHash();
        }

    /**
     * The hash is the sum of the character codes; for "42" it is 52 + 50 = 102. Equal strings give
     * equal hashes, but strings with the same characters in a different order collide.
     */
    private void createHash() {
        m_hashCode = 0;
        for (int index = 0; index < m_uniqueId.length(); index++) {
            m_hashCode += m_uniqueId.charAt(index);
        }
    }

    public String getNodeType() {
        return null;
    }

    @Override
    public String getUniqueId() {
        return this.m_uniqueId;
    }

    @Override
    public int hashCode() {
        return m_hashCode;
    }

    @Override
    public boolean equals(Object otherNodeId) {
        // Equality rests only on the unique-id string, so an entry node and a set node are equal
        // only if their strings match.
        if (otherNodeId instanceof INavNodeId) {
            INavNodeId otherId = (INavNodeId) otherNodeId;
            return this.getUniqueId().equals(otherId.getUniqueId());
        }
        return false;
    }

}
