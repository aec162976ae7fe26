package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdPackage;
import oracle.ds.v2.service.SdPackageConstants;

/**
 * An specification-only representation of the <sd:PACKAGE> element of a Service Descriptor
 *
 */

public interface MutableSdPackage extends SdData, SdPackage
{
  /**
   * Sets a package field such as VERSION, RELEASEDATE or UPDATEURL, chosen by the constant.
   */
  public void setValue(SdPackageConstants sdPackageConstant, String value)
    throws DServiceException;
}
