// Stand-in for the notification service: an in-process publish/subscribe bus (no notification
// server runs here), plus the reader of the instance's form factor file.
package oracle.ons;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ONS {
    static final List SUBSCRIBERS = new ArrayList();

    /** The shared secret kept in <home>/opmn/conf/.formfactor. */
    public static String readFormFactor(String oracleHome) {
        File f = new File(oracleHome, "opmn" + File.separator + "conf" + File.separator + ".formfactor");
        try {
            return new String(Files.readAllBytes(f.toPath()), "UTF-8").trim();
        } catch (IOException e) {
            throw new ONSException("cannot read " + f + ": " + e.getMessage());
        }
    }

    static void deliver(Notification n) {
        synchronized (SUBSCRIBERS) {
            for (int i = 0; i < SUBSCRIBERS.size(); i++)
                ((Subscriber) SUBSCRIBERS.get(i)).offer(n);
        }
    }
}
