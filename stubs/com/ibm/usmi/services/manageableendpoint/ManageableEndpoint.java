// Stand-in for the host's management server: an endpoint with properties, access points and its own credentials.
package com.ibm.usmi.services.manageableendpoint;

import com.ibm.usmi.services.IActionListener;
import com.ibm.usmi.services.manageablecomponent.IManageableComponent;
import com.ibm.usmi.services.manageablecomponent.ManageableComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ManageableEndpoint extends ManageableComponent implements IManageableEndpoint {
    private final long objectId;
    private final List<IManageableComponent> accessPoints = new CopyOnWriteArrayList<IManageableComponent>();
    private String user;
    private String password;

    public ManageableEndpoint(long objectId, String guid, String displayName) {
        super(guid);
        this.objectId = objectId;
        setProperty("DisplayName", displayName);
    }

    public long getObjectID() {
        return objectId;
    }

    public void addAccessPoint(IManageableComponent accessPoint) {
        accessPoints.add(accessPoint);
    }

    public void setCredentials(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public List<IManageableComponent> getRelatedComponents(List<String> relationshipTypes, List<String> resourceTypes) {
        return relationshipTypes.contains("accessedVia") && resourceTypes.contains("RemoteServiceAccessPoint")
                ? new ArrayList<IManageableComponent>(accessPoints) : null;
    }

    // One answer thread for all endpoints; the short delay lets the caller finish issuing its requests first.
    private static final ScheduledExecutorService ANSWERS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "endpoint-answers");
        t.setDaemon(true);
        return t;
    });
    private static final long ANSWER_DELAY_MS = 50;

    /** Checks the credentials against this endpoint's own and answers the listener on the answer thread: 0 granted, 5 refused. */
    public void requestAccess(String userId, String password, Object requestId, IActionListener listener) {
        final boolean granted = user != null && user.equals(userId) && this.password != null && this.password.equals(password);
        ANSWERS.schedule(() -> {
            if (granted) {
                setProperty("AccessState", "0");
            }
            listener.actionResultNotification(requestId, granted ? 0 : 5);
        }, ANSWER_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /** Waits until every answer scheduled so far has been delivered (for the example and tests). */
    public static void awaitAnswers() throws Exception {
        ANSWERS.schedule(() -> { }, ANSWER_DELAY_MS, TimeUnit.MILLISECONDS).get(10, TimeUnit.SECONDS);
    }
}
