package oracle.ds.v2.impl.adaptor;

import oracle.ds.v2.adaptor.AdaptorParameters;

import org.w3c.dom.Element;

/**
 * Used in case an adaptor implementation does not have any parameters
 */
public class DummyAdaptorParameters implements AdaptorParameters
{
    Element m_elem;

    /**
     * Keeps the adaptor parameters element as given, without reading it. Null is stored as is.
     */
    public DummyAdaptorParameters( Element elem )
    {
        m_elem = elem;
    }

    /**
     * Returns the same element reference passed to the constructor.
     */
    public Element getElement()
    {
        return m_elem;
    }
}
