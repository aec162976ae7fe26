package oracle.as.j2ee.transaction.propagation;

import java.io.Serializable;

/**
 * Where the parent (superior) coordinator of an imported transaction is reached: the
 * propagation protocol and its endpoint. Recovery uses it to ask the parent for the outcome.
 */
public class ParentReference implements Serializable
{
    /**
     * Final, so a reference cannot change while used as a map key.
     */
    private final String m_protocol;
    private final String m_endpoint;

    public ParentReference(String protocol, String endpoint)
    {
        m_protocol = protocol;
        m_endpoint = endpoint;
    }

    public String getProtocol()
    {
        return m_protocol;
    }

    public String getEndpoint()
    {
        return m_endpoint;
    }

    public boolean equals(Object o)
    {
        // String.valueOf makes nulls comparable: two null protocols are equal, and a null also
        // equals the text "null".
        return (o instanceof ParentReference) && String.valueOf(m_protocol).equals(String.valueOf(((ParentReference) o).m_protocol))
            && String.valueOf(m_endpoint).equals(String.valueOf(((ParentReference) o).m_endpoint));
    }

    public int hashCode()
    {
        // Uses the same String.valueOf form as equals, so equal references hash alike.
        return String.valueOf(m_protocol).hashCode() * 31 + String.valueOf(m_endpoint).hashCode();
    }

    public String toString()
    {
        // A null part prints as "null".
        return m_protocol + ":" + m_endpoint;
    }
}
