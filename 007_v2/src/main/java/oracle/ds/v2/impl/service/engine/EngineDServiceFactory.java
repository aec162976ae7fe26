/*
 * Builds a DefaultEngineDService, runs init on the given package and returns it; DServiceException
 * from init reaches the caller.
 */
package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.pkg.DServicePkg;

public class EngineDServiceFactory {

  public static final EngineDService createDService(DServicePkg pkg) throws DServiceException {
    DefaultEngineDService deds = new DefaultEngineDService();
    deds.init(pkg);
    return deds;
  }

}
