package oracle.oc4j.corba.transport;

import com.oracle.corba.ee.impl.transport.EJBObjectID;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;

/** Finds the deployed home an IIOP object id names (its application and home location). */
public final class HomeLocator
{
  private HomeLocator()
  {
  }

  /** The home, or null when none is deployed under the id's application and location. */
  public static CorbaEJBHome getHome(EJBObjectID objectID)
  {
    // Looks up by application name and home location only; the instance key in the id plays no
    // part.
    return CorbaReferenceGeneratorImpl.getHome(objectID.getApplicationName(), objectID.getHomeLocation());
  }
}
