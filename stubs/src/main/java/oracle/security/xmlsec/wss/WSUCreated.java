// Stand-in for the WS-Security toolkit's wsu:Created element: an ISO 8601 UTC time.
package oracle.security.xmlsec.wss;

import java.time.Instant;
import java.util.Date;

public class WSUCreated {
    private final String text;

    public WSUCreated(String text) {
        this.text = text.trim();
    }

    public Date getValue() {
        return Date.from(Instant.parse(text));
    }

    public String toString() {
        return text;
    }
}
