/*
 * Holds one mutable name/value pair; getQueryString reads a list of these, encoding each name as
 * given and each value after alias resolution.
 */
package oracle.ds.v2.impl.adaptor.protocol.http;

class NVPair
{
  private String m_szName = null;
  private String m_szValue = null;
  
  public NVPair(String szName, String szValue)
  {
    m_szName = szName;
    m_szValue = szValue;
  }
  
  public void setName(String szName)
  {
    m_szName = szName;
  }
  
  public String getName()
  {
    return m_szName;
  }
  
  public void setValue(String szValue)
  {
    m_szValue = szValue;
  }
  
  public String getValue()
  {
    return m_szValue;
  }
}
