// Stand-in for the diagnostic logging library's log file writer: writes each LogMessage as an
// XML record through a java.util.logging FileHandler that rotates segments of the given size
// and keeps the total under the given size.
package oracle.core.ojdl;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class BusStopLogWriter {
    private final FileHandler handler;

    private BusStopLogWriter(FileHandler handler) {
        this.handler = handler;
    }

    /** path is a log directory (records go to log%g.xml in it) or a file. */
    public static BusStopLogWriter create(String path, int maxSegmentSize, int maxSize, Properties props)
            throws BusStopLogWriterException {
        try {
            File f = new File(path);
            if (f.isDirectory() || !f.getName().contains(".")) {
                f.mkdirs();
                f = new File(f, "log%g.xml");
            } else if (f.getParentFile() != null)
                f.getParentFile().mkdirs();
            int seg = maxSegmentSize > 0 ? maxSegmentSize : 0;
            int count = seg > 0 && maxSize > seg ? maxSize / seg : 1;
            FileHandler h = new FileHandler(f.getPath().replace('\\', '/'), seg, count, true);
            h.setFormatter(new Formatter() {
                public String format(LogRecord r) {
                    return "<MESSAGE><HEADER><TSTZ_ORIGINATING>" + new java.sql.Timestamp(r.getMillis())
                            + "</TSTZ_ORIGINATING><COMPONENT_ID>" + r.getLoggerName() + "</COMPONENT_ID><MSG_LEVEL>"
                            + r.getParameters()[0] + "</MSG_LEVEL><MSG_TYPE>" + r.getParameters()[1] + "</MSG_TYPE></HEADER><PAYLOAD><MSG_TEXT>"
                            + esc(r.getMessage()) + "</MSG_TEXT></PAYLOAD></MESSAGE>\n";
                }
            });
            return new BusStopLogWriter(h);
        } catch (IOException e) {
            throw new BusStopLogWriterException("cannot open log " + path, e);
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public void write(LogMessage msg, boolean flush) {
        String text = msg.getProperty("MSG_TEXT");
        String ecid = msg.getProperty("EXEC_CONTEXT_UNIQUE_ID");
        LogRecord r = new LogRecord(Level.INFO, ecid == null ? text : text + " [ecid " + ecid + "]");
        r.setLoggerName(String.valueOf(msg.getProperty("COMPONENT_ID")));
        r.setMillis(msg.getTimestamp());
        r.setParameters(new Object[] {esc(msg.getProperty("MSG_LEVEL")), esc(msg.getProperty("MSG_TYPE"))});
        handler.publish(r);
        if (flush)
            handler.flush();
    }
}
