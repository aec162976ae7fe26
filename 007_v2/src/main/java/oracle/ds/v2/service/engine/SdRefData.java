package oracle.ds.v2.service.engine;

import org.w3c.dom.Document;

/**
 * Service Descriptor data that has a href and a reference Document.
 *
 */

public interface SdRefData
{
  /**
   * The href under which this data is referenced, used together with the reference document.
   */
  public String getHref();
  public Document getRefDoc();
}
