package oracle.oc4j.corba.iiop.server;

import java.util.Collections;
import java.util.Set;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;

/**
 * The CSIv2 policy put on a bean's POA: carries the bean's IOR security configurations so the
 * IOR of each reference made there can advertise them.
 */
public class CSIv2Policy extends LocalObject implements Policy
{
  /** The policy type, in the range of this server's own policies. */
  public static final int CSIv2_POLICY_TYPE = 0x4f430001;

  private final Set iorDescriptors;

  public CSIv2Policy(Set iorDescriptors)
  {
    // Null becomes the empty set, so getIORDescriptors never returns null.
    this.iorDescriptors = iorDescriptors == null ? Collections.EMPTY_SET : iorDescriptors;
  }

  /** The EjbIORConfigurationDescriptors of the bean. */
  public Set getIORDescriptors()
  {
    return iorDescriptors;
  }

  public int policy_type()
  {
    return CSIv2_POLICY_TYPE;
  }

  /** Immutable: a copy is the same policy. */
  public Policy copy()
  {
    return this;
  }

  public void destroy()
  {
    // immutable and holding no resources: nothing to release
  }
}
