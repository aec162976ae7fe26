package oracle.ds.v2.service;

/**
 * Abstract class upon which all service descriptor constants are based
 */
public abstract class SdConstants
{
  /**
   * The name of the constant instance
   */
  private String m_constantName = null;

  /**
   * Protected constructor
   */
  protected SdConstants(String constantName)
  {
    // The XPath string is the constant's identity; equals and toString both rely on it.
    m_constantName = constantName;
  }

  /**
   * To String method to return the XPath string associated
   * with the constant instance
   */
  public String toString()
  {
    return m_constantName;
  }

  /**
   * Compares two constants by their XPath strings
   */
  public final boolean equals(SdConstants sdc)
  {
    // This overloads equals rather than overriding equals(Object), so hash-based collections still
    // compare by reference. A null argument throws NullPointerException.
    return toString().equals(sdc.toString());
  }
}
