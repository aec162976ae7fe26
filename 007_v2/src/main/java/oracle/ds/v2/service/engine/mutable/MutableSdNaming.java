package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdNaming;
import oracle.ds.v2.service.SdNamingConstants;

/**
 * A specification-only representation of the <sd:NAMING> element of a Service Descriptor
 *
 */

public interface MutableSdNaming extends SdData, SdNaming
{
  /**
   * Sets a naming field such as ID, NAME or DESCRIPTION, chosen by the constant.
   */
  public void setValue(SdNamingConstants sdNamingConstant, String value)
    throws DServiceException;
}
