// Stand-in for the host's group service: the groups added to it, by id.
package com.ibm.usmi.services.group;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GroupService implements IGroupService {
    private final Map<String, IGroup> groups = new ConcurrentHashMap<String, IGroup>();

    public void add(IGroup group) {
        groups.put(group.getId(), group);
    }

    public IGroup getByGroupID(String groupId) {
        return groups.get(groupId);
    }
}
