/*
 * Typed keys for SdAdaptor.getValue and MutableSdAdaptor.setValue; NAME carries the path ./@name,
 * which is relative to its context element.
 */
package oracle.ds.v2.service.engine;

import oracle.ds.v2.service.SdConstants;

public class SdAdaptorConstants extends SdConstants
{
  protected SdAdaptorConstants(String constantName)
  {
    super(constantName);
  }

  public static final SdAdaptorConstants NAME = new SdAdaptorConstants("./@name");
}
