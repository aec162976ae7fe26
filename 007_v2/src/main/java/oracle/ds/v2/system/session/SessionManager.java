package oracle.ds.v2.system.session;

import java.io.Serializable;

import oracle.ds.v2.engine.InvalidSessionException;

/**
 * <P>An interface to access services providing Session Management services for
 * various types of Session information.</P>
 *
 */
public interface SessionManager extends Serializable {

  /**
   * <P>Open a new Session </P>
   */
  public String openSession();

  /**
   * <P>Close an existing Session </P>
   */
  public void closeSession(String sessionId) throws InvalidSessionException;

  /**
   * <P>Activate an existing Session </P>
   */
  public void activate(String sessionId) throws InvalidSessionException;


  /**
   * <P>Passivate an existing Session </P>
   */
  public void passivate() throws InvalidSessionException;


}
