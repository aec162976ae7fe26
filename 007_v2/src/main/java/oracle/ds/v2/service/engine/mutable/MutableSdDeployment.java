/*
 * Writable deployment section. Values are set by SdDeploymentConstants key. setClassification
 * takes a single classification, while addCaching adds caching entries.
 * MutableDService.setDeployment installs the finished section.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdDeployment;
import oracle.ds.v2.service.SdDeploymentConstants;

/**
 * A specification-only representation of the <sd:SERVICE_DEPLOYMENT> element of a Service Descriptor
 *
 */

public interface MutableSdDeployment extends SdData, SdDeployment
{
  public void setValue(SdDeploymentConstants dsdpConstant, String value)
    throws DServiceException;

  public void setClassification(MutableSdClassification classification)
    throws DServiceException;

  public void addCaching(MutableSdCaching caching)
    throws DServiceException;
}
