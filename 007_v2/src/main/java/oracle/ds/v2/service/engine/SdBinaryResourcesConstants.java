/*
 * Key type for MutableSdBinaryResources.setValue; the constructor is private, so only this class
 * can create keys.
 */
package oracle.ds.v2.service.engine;

import oracle.ds.v2.service.SdConstants;

public class SdBinaryResourcesConstants extends SdConstants
{
  private SdBinaryResourcesConstants(String constantName)
  {
    super(constantName);
  }
}
