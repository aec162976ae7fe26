/*
 * Writable caching section whose values are set by SdCachingConstants key and which renders itself
 * through toXml.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdCaching;
import oracle.ds.v2.service.SdCachingConstants;

public interface MutableSdCaching extends SdData, SdCaching
{
  public void setValue(SdCachingConstants sdCachingConstant, String value)
    throws DServiceException;
}
