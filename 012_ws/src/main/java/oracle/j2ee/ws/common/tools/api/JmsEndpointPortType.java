/*
 * Holds the JMS settings of a port type endpoint: a connection factory plus a queue or topic for
 * each of send, receive and reply-to, message properties (type, time-to-live, priority, receive
 * timeout), a durable subscription name, the delivery mode and a no-databinding class. Most values
 * are stored as raw strings. setDeliveryModeString and setNoDatabindingClassName check their input
 * when it is set, while validate checks how the destinations combine and parses the priority and
 * time-to-live, so it should run after all setters.
 */
package oracle.j2ee.ws.common.tools.api;

import javax.jms.DeliveryMode;

/** A port type whose endpoint sends to and/or receives from JMS destinations, with the JMS message settings. */
public class JmsEndpointPortType extends PortType {
    private String m_sendConnectionFactory, m_sendQueue, m_sendTopic;
    private String m_receiveConnectionFactory, m_receiveQueue, m_receiveTopic;
    private String m_replyToConnectionFactory, m_replyToQueue, m_replyToTopic;
    private String m_topicDurableSubscriptionName, m_jmsType, m_timeToLive, m_receiveTimeout, m_priority;
    private String m_noDatabindingClassName;
    /**
     * Unset delivery mode reads as persistent; m_deliveryModeSet tells a value that was given
     * apart from this default.
     */
    private int m_deliveryMode = DeliveryMode.PERSISTENT;
    private boolean m_deliveryModeSet;
    private boolean m_explicitJmsPropertyHeader = true;
    private boolean m_linkReceiveWithReplyTo;

    public String getSendConnectionFactory() { return m_sendConnectionFactory; }
    public void setSendConnectionFactory(String v) { m_sendConnectionFactory = v; }
    public String getSendQueue() { return m_sendQueue; }
    public void setSendQueue(String v) { m_sendQueue = v; }
    public String getSendTopic() { return m_sendTopic; }
    public void setSendTopic(String v) { m_sendTopic = v; }
    public String getReceiveConnectionFactory() { return m_receiveConnectionFactory; }
    public void setReceiveConnectionFactory(String v) { m_receiveConnectionFactory = v; }
    public String getReceiveQueue() { return m_receiveQueue; }
    public void setReceiveQueue(String v) { m_receiveQueue = v; }
    public String getReceiveTopic() { return m_receiveTopic; }
    public void setReceiveTopic(String v) { m_receiveTopic = v; }
    public String getReplyToConnectionFactory() { return m_replyToConnectionFactory; }
    public void setReplyToConnectionFactory(String v) { m_replyToConnectionFactory = v; }
    public String getReplyToQueue() { return m_replyToQueue; }
    public void setReplyToQueue(String v) { m_replyToQueue = v; }
    public String getReplyToTopic() { return m_replyToTopic; }
    public void setReplyToTopic(String v) { m_replyToTopic = v; }
    public String getTopicDurableSubscriptionName() { return m_topicDurableSubscriptionName; }
    public void setTopicDurableSubscriptionName(String v) { m_topicDurableSubscriptionName = v; }
    public String getJmsType() { return m_jmsType; }
    public void setJmsType(String v) { m_jmsType = v; }
    public String getTimeToLive() { return m_timeToLive; }
    public void setTimeToLive(String v) { m_timeToLive = v; }
    public String getReceiveTimeout() { return m_receiveTimeout; }
    public void setReceiveTimeout(String v) { m_receiveTimeout = v; }
    public String getPriority() { return m_priority; }
    public void setPriority(String v) { m_priority = v; }
    public boolean isExplicitJmsPropertyHeader() { return m_explicitJmsPropertyHeader; }
    public void setExplicitJmsPropertyHeader(boolean v) { m_explicitJmsPropertyHeader = v; }
    public boolean isLinkReceiveWithReplyTo() { return m_linkReceiveWithReplyTo; }
    /**
     * Null is stored as false.
     */
    public void setLinkReceiveWithReplyTo(Boolean v) { m_linkReceiveWithReplyTo = v != null && v.booleanValue(); }
    public int getDeliveryMode() { return m_deliveryMode; }
    public boolean isDeliveryModeSet() { return m_deliveryModeSet; }

    /** Accepts PERSISTENT or NON_PERSISTENT (any case, '-' or '_'); null or blank leaves the JMS default. */
    public void setDeliveryModeString(String mode) {
        // Blank input returns before the flag is set, so isDeliveryModeSet stays false.
        if (mode == null || mode.trim().length() == 0) return;
        // For example, " non-persistent " becomes "NON_PERSISTENT", and "NonPersistent" becomes
        // "NONPERSISTENT"; the next test accepts both spellings.
        String m = mode.trim().toUpperCase().replace('-', '_');
        if (m.equals("PERSISTENT")) m_deliveryMode = DeliveryMode.PERSISTENT;
        else if (m.equals("NON_PERSISTENT") || m.equals("NONPERSISTENT")) m_deliveryMode = DeliveryMode.NON_PERSISTENT;
        else throw new IllegalArgumentException("deliveryMode must be PERSISTENT or NON_PERSISTENT: " + mode);
        // Reached only after a recognised mode has been stored.
        m_deliveryModeSet = true;
    }

    public String getNoDatabindingClassName() { return m_noDatabindingClassName; }

    /** The payload binding class: must be a Java class name (dotted identifiers) or null. */
    public void setNoDatabindingClassName(String className) {
        if (className != null) {
            // The -1 limit keeps empty pieces, so "com..Foo" or "Foo." yields an empty part that
            // fails the check below; "com.acme.Payload" gives three parts.
            String[] parts = className.trim().split("\\.", -1);
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                // Each part must start with a Java identifier start character and continue with
                // identifier part characters, so "com.1x" fails on the '1'. Only character classes
                // are checked, so reserved words pass.
                boolean ok = p.length() > 0 && Character.isJavaIdentifierStart(p.charAt(0));
                for (int j = 1; ok && j < p.length(); j++) ok = Character.isJavaIdentifierPart(p.charAt(j));
                if (!ok) throw new IllegalArgumentException("not a valid class name: " + className);
            }
            // The name is stored trimmed; passing null stores null.
            className = className.trim();
        }
        m_noDatabindingClassName = className;
    }

    /**
     * Throughout validation, null and whitespace-only values both count as not given.
     */
    private static boolean set(String s) { return s != null && s.trim().length() > 0; }

    /** Checks the destinations fit together: each factory has a destination, never both a queue and a topic. */
    public void validate() throws ValidationException {
        check("send", m_sendConnectionFactory, m_sendQueue, m_sendTopic);
        check("receive", m_receiveConnectionFactory, m_receiveQueue, m_receiveTopic);
        check("replyTo", m_replyToConnectionFactory, m_replyToQueue, m_replyToTopic);
        // The direction checks run first; reply-to settings alone do not satisfy this requirement.
        if (!set(m_sendConnectionFactory) && !set(m_receiveConnectionFactory))
            throw new ValidationException("either a send or a receive connection factory is required");
        if (set(m_priority)) {
            try {
                int p = Integer.parseInt(m_priority.trim());
                // The range is 0 to 9 inclusive after trimming, so " 4 " passes and "10" fails.
                // This exception is not a NumberFormatException, so it passes through the catch
                // below unchanged.
                if (p < 0 || p > 9) throw new ValidationException("priority must be between 0 and 9: " + m_priority);
            } catch (NumberFormatException e) {
                throw new ValidationException("priority is not a number: " + m_priority);
            }
        }
        if (set(m_timeToLive)) {
            try {
                // Any value that parses as a long passes, negative numbers included; the parsed
                // value is not kept.
                Long.parseLong(m_timeToLive.trim());
            } catch (NumberFormatException e) {
                throw new ValidationException("timeToLive is not a number: " + m_timeToLive);
            }
        }
    }

    private static void check(String kind, String factory, String queue, String topic) throws ValidationException {
        // Giving both a queue and a topic is rejected for each direction.
        if (set(queue) && set(topic))
            throw new ValidationException(kind + ": a queue and a topic cannot both be given");
        // The factory must be given exactly when some destination is: a factory with no queue or
        // topic fails, and so does a queue with no factory, while all three empty passes.
        if (set(factory) != (set(queue) || set(topic)))
            throw new ValidationException(kind + ": a connection factory and a destination must be given together");
    }
}
