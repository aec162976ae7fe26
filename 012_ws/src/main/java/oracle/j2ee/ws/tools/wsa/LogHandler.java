package oracle.j2ee.ws.tools.wsa;

import java.io.OutputStream;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

public class LogHandler extends StreamHandler {

/**
* Create a new LogHandler writing to out with the given formatter.
* Every published record is flushed immediately.
*/
public LogHandler(OutputStream out, LogFormatter logFormatter) {
super(out, logFormatter);
}

/**
 * Flushing after every record makes output appear at once instead of staying in the handler's
 * buffer.
 */
public synchronized void publish(LogRecord record) {
super.publish(record);
flush();
}
}
