// Stand-in for the host's group service: looks up groups.
package com.ibm.usmi.services.group;

public interface IGroupService {
    IGroup getByGroupID(String groupId);
}
