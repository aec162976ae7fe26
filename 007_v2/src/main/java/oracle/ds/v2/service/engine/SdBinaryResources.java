package oracle.ds.v2.service.engine;

import java.io.InputStream;

/**
 * Interface representing the SD <sd:BINARY_RESOURCES> element
 */

public interface SdBinaryResources
{
  /**
   * Binary resources of the service, read as a stream.
   */
  public InputStream getBinaryResources();
  public String getResourceHref();
}
