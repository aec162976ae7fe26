package oracle.oc4j.corba.iiop;

import java.util.Iterator;
import java.util.Set;

import org.omg.CORBA.ORB;

import oracle.oc4j.corba.deployment.EjbIORConfigurationDescriptor;

/**
 * Reads the CSIv2 transport requirements of a bean's IOR configuration descriptors.
 */
public class CSIV2TaggedComponentInfo
{
  private static final String REQUIRED = "required";

  private final ORB m_orb;   // the ORB the tagged components are built for

  public CSIV2TaggedComponentInfo(ORB orb)
  {
    m_orb = orb;
  }

  /**
   * True when there is at least one descriptor and every one of them requires integrity,
   * confidentiality or client trust at the transport layer, which only SSL can give.
   */
  public boolean allMechanismsRequireSSL(Set iorDescriptors)
  {
    // An absent or empty set means nothing is required, so SSL is not reported as needed.
    if (iorDescriptors == null || iorDescriptors.isEmpty())
      return false;
    for (Iterator it = iorDescriptors.iterator(); it.hasNext();)
    {
      EjbIORConfigurationDescriptor d = (EjbIORConfigurationDescriptor) it.next();
      // The values are compared ignoring case, and a single descriptor that requires none of the
      // three is enough to answer false.
      if (!REQUIRED.equalsIgnoreCase(d.getIntegrity())
          && !REQUIRED.equalsIgnoreCase(d.getConfidentiality())
          && !REQUIRED.equalsIgnoreCase(d.getEstablishTrustInClient()))
        return false;
    }
    return true;
  }
}
