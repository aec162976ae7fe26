/*
 * Writable organization with EngineSdOrganization's href and reference Document and values set by
 * SdOrganizationConstants key; MutableDService.setOrganization installs it.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdOrganizationConstants;
import oracle.ds.v2.service.engine.EngineSdOrganization;

public interface MutableSdOrganization extends SdData, EngineSdOrganization
{
  public void setValue(SdOrganizationConstants sdOrganizationConstant, String value)
    throws DServiceException;
}
