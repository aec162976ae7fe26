/*
 * Writable classification that keeps EngineSdClassification's href and reference Document and sets
 * values by SdClassificationConstants key.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdClassificationConstants;
import oracle.ds.v2.service.engine.EngineSdClassification;

public interface MutableSdClassification extends SdData, EngineSdClassification
{
  public void setValue(SdClassificationConstants sdClassificationConstant, String value)
    throws DServiceException;
}
