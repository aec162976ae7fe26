package oracle.ds.v2.service.engine.mutable;

import org.w3c.dom.Element;

/**
 * Provides an XML view of some Java object. Different types of
 * "mutability" are achieved by various extensions of this interface.
 *
 */

public interface SdData
{
  /**
   * Builds the XML element for this object.
   */
  public Element toXml();
}
