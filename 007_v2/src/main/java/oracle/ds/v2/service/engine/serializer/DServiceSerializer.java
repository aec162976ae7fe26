package oracle.ds.v2.service.engine.serializer;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.EngineDService;

/**
 * <P>Interface to any class that writes and dereferences the Engine specific version of the
 * EngineDService in some way.</P>
 */
public interface DServiceSerializer {

  /**
   * <P>Serialize an engine-specific DService elsewhere.</P>
   *
   * @param sd  The engine DService to write.
   */
  public void write(EngineDService sd) throws DServiceException;
}
