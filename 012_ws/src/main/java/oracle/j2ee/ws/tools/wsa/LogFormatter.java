package oracle.j2ee.ws.tools.wsa;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/** Formats assembler log records as one line, prefixed with the level unless it is INFO, plus any stack trace. */
public class LogFormatter extends Formatter {
    public String format(LogRecord record) {
        StringBuilder sb = new StringBuilder();
        // INFO lines get no prefix, so ordinary progress reads as bare messages. Every other
        // level, FINE included, is named first.
        if (record.getLevel() != Level.INFO) sb.append(record.getLevel().getLocalizedName()).append(": ");
        sb.append(formatMessage(record)).append(System.lineSeparator());
        // The stack trace follows the message line, so a record with a throwable spans several
        // lines.
        if (record.getThrown() != null) {
            StringWriter sw = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(sw));
            sb.append(sw);
        }
        return sb.toString();
    }
}
