/*
 * Writable renderer with an href and reference Document and values set by SdRendererConstants key;
 * MutableDService.addRenderer attaches it to an operation by name.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdRendererConstants;
import oracle.ds.v2.service.engine.EngineSdRenderer;

public interface MutableSdRenderer extends SdData, EngineSdRenderer
{
  public void setValue(SdRendererConstants sdRendererConstant, String value)
    throws DServiceException;
}
