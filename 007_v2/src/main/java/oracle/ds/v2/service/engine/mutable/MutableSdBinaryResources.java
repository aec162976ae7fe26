package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.service.engine.SdBinaryResourcesConstants;

/**
 * An specification-only representation of the <sd:BINARY_RESOURCES> element of a Service Descriptor
 *
 */

public interface MutableSdBinaryResources extends SdData, SdBinaryResources
{
  /**
   * SdBinaryResourcesConstants has no instances, so only null can be passed for the constant
   * argument.
   */
  public void setValue(SdBinaryResourcesConstants sdBinaryResourcesConstant, String value)
    throws DServiceException;
}
