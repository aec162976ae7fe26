// Stand-in for the notification service's header block: header properties set on a notification.
package oracle.ons;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class HeaderBlock {
    private final Map headers = new LinkedHashMap();

    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setHeader(Notification n) {
        for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            n.setProperty((String) e.getKey(), (String) e.getValue());
        }
    }
}
