/*
 * Gives MutableDService.fixHrefs a service name and one href path for each SdHrefTypes type.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.SdHrefTypes;

public interface HrefPathMap extends SdHrefTypes
{
  public java.lang.String getServiceName();

  public java.lang.String getHrefPath(int type);
}
