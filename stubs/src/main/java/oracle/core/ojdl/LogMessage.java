// Stand-in for the diagnostic logging library's LogMessage: one record given as properties
// (MSG_TEXT, MSG_LEVEL, MSG_TYPE, COMPONENT_ID, EXEC_CONTEXT_UNIQUE_ID ...).
package oracle.core.ojdl;

import java.util.Properties;

public class LogMessage {
    /** The execution context id a record is correlated by. */
    public static class InstanceId {
        private final String uniqueId;
        private final int sequenceNumber;

        public InstanceId(String uniqueId) {
            this(uniqueId, 0);
        }

        /** sequenceNumber places the context in its request's tree (0 for the request itself). */
        public InstanceId(String uniqueId, int sequenceNumber) {
            this.uniqueId = uniqueId;
            this.sequenceNumber = sequenceNumber;
        }

        public int getSequenceNumber() {
            return sequenceNumber;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public String toString() {
            return uniqueId + "," + sequenceNumber;
        }
    }

    private final Properties props;
    private long timestamp = System.currentTimeMillis();

    public LogMessage(Properties props) {
        this.props = (Properties) props.clone();
    }

    public void setTimestamp(long millis) {
        timestamp = millis;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getProperty(String name) {
        return props.getProperty(name);
    }
}
