/*
 * Holds the JNDI names of a JMS destination and its connection factory as plain settable fields,
 * both null after the no-argument constructor.
 */
package oracle.webservices.transport;

/** A JMS address given by the JNDI names of its destination and connection factory. */
public class JmsAddress {
    private String m_jndiDestinationName;
    private String m_jndiConnectionFactoryName;

    public JmsAddress() { }

    public JmsAddress(String jndiDestinationName, String jndiConnectionFactoryName) {
        m_jndiDestinationName = jndiDestinationName;
        m_jndiConnectionFactoryName = jndiConnectionFactoryName;
    }

    public String getJndiDestinationName() { return m_jndiDestinationName; }
    public void setJndiDestinationName(String v) { m_jndiDestinationName = v; }
    public String getJndiConnectionFactoryName() { return m_jndiConnectionFactoryName; }
    public void setJndiConnectionFactoryName(String v) { m_jndiConnectionFactoryName = v; }

    /**
     * Factory name comes before the destination: factory jms/CF and destination jms/Q give
     * jms:jms/CF/jms/Q, and unset names print as null.
     */
    public String toString() { return "jms:" + m_jndiConnectionFactoryName + "/" + m_jndiDestinationName; }
}
