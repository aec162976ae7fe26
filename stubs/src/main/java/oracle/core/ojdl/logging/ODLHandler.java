// Stand-in for the diagnostic logging library's java.util.logging handler: writes the records
// in XML form to log.xml in the given directory.
package oracle.core.ojdl.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.ErrorManager;
import java.util.logging.StreamHandler;
import java.util.logging.XMLFormatter;

public class ODLHandler extends StreamHandler {
    public ODLHandler(String dir) {
        setFormatter(new XMLFormatter());
        try {
            new File(dir).mkdirs();
            setOutputStream(new FileOutputStream(new File(dir, "log.xml"), true));
        } catch (IOException e) {
            reportError("cannot open log in " + dir, e, ErrorManager.OPEN_FAILURE);
            setOutputStream(System.err);
        }
    }

    public synchronized void publish(java.util.logging.LogRecord record) {
        super.publish(record);
        flush();
    }
}
