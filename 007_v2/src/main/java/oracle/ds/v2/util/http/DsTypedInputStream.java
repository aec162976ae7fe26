package oracle.ds.v2.util.http;

import java.io.InputStream;

/**
 * Wrapper class for an InputStream and the associated mime type.
 */
public class DsTypedInputStream {

  //
  // Member data.
  //
  private InputStream m_is;
  /**
   * Kept as given; may be null when the response had no content type.
   */
  private String      m_szContentType;
  
  /**
   * Constructs a <code>DsTypedInputStream</code> with the specified parameters.
   */
  public DsTypedInputStream(InputStream is, String szContentType) {
    m_is = is;
    m_szContentType = szContentType;
  }

  /**
   * Returns the <code>InputStream</code>.
   */
  public InputStream getInputStream() { return m_is; }
  
  /**
   * Returns the content type of the <code>InputStream</code> specified in the <code>HTTP</code> specific 
   * header
   */
  public String getContentType()      { return m_szContentType; }
}
