package oracle.security.wss.ncache;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Guards username tokens against replay: nonces seen within their time to live, and created times within the clock skew. */
public class NonceCache {
    /**
     * Maps each Base64 nonce to its expiry time in milliseconds. It is shared by all callers, so
     * every access to it holds the class lock.
     */
    private static final Map SEEN = new HashMap();

    /** False when the nonce was seen within the last ttl seconds; remembers it either way. */
    public static synchronized boolean verifyNonce(byte[] nonce, int ttl) {
        long now = System.currentTimeMillis();
        // Expired entries are purged on each call, so the map holds only nonces still within their
        // time to live.
        for (Iterator it = SEEN.values().iterator(); it.hasNext();)
            if (((Long) it.next()).longValue() < now)
                it.remove();
        String key = java.util.Base64.getEncoder().encodeToString(nonce);
        boolean fresh = !SEEN.containsKey(key);
        // A nonce seen again gets a new expiry; for example, ttl 300 at time N gives N + 300000.
        SEEN.put(key, Long.valueOf(now + ttl * 1000L));
        return fresh;
    }

    /** True when the created time is within clockskew seconds of now. */
    public static boolean verifyCreated(Date created, int clockskew) {
        // Past and future times are both accepted; clockskew 300 allows 300000 ms either way.
        // created must not be null.
        return Math.abs(System.currentTimeMillis() - created.getTime()) <= clockskew * 1000L;
    }
}
