/*
 * Keeps at most one pending teleport request per target in a static in-memory map that is never
 * saved, so requests are lost on restart; a new request for the same target replaces the older
 * one.
 */
package net.solvilio.gibbsutils.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.solvilio.gibbsutils.Config;

public class TpaManager {
    // Map<TargetUUID, RequestData>
    private static final Map<UUID, TpaRequest> pendingRequests = new HashMap<>();

    public static class TpaRequest {
        public final UUID requester;
        public final boolean isTpaHere;
        public final long timeoutTime;

        public TpaRequest(UUID requester, boolean isTpaHere, long timeoutTime) {
            this.requester = requester;
            this.isTpaHere = isTpaHere;
            this.timeoutTime = timeoutTime;
        }
    }

    public static void addRequest(UUID target, UUID requester, boolean isTpaHere) {
        // Expiry is an absolute epoch-millisecond time: a timeout setting of 60 gives the current
        // time plus 60000.
        long timeout = System.currentTimeMillis() + (Config.TPA_TIMEOUT.get() * 1000L);
        pendingRequests.put(target, new TpaRequest(requester, isTpaHere, timeout));
    }

    public static TpaRequest getRequest(UUID target) {
        TpaRequest req = pendingRequests.get(target);
        // Expired requests are dropped lazily on lookup, and at exactly timeoutTime a request
        // still counts as live.
        if (req != null && System.currentTimeMillis() > req.timeoutTime) {
            pendingRequests.remove(target);
            return null;
        }
        return req;
    }

    public static void removeRequest(UUID target) {
        pendingRequests.remove(target);
    }
}
