package oracle.oc4j.corba.iiop.jts.pi;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;
import org.omg.CosTransactions.ADAPTS;
import org.omg.CosTransactions.OTSPolicy;
import org.omg.CosTransactions.OTS_POLICY_TYPE;

/** The OTS policy put on the server's POAs: how objects take part in transactions of their callers. */
public class OTSPolicyImpl extends LocalObject implements OTSPolicy
{
  /** Objects take part in the caller's transaction when there is one. */
  public static final OTSPolicyImpl _ADAPTS = new OTSPolicyImpl(ADAPTS.value);

  /**
   * One of the CosTransactions OTSPolicy values, such as ADAPTS; it is not checked here.
   */
  private final short value;

  public OTSPolicyImpl(short value)
  {
    this.value = value;
  }

  public short value()
  {
    return value;
  }

  public int policy_type()
  {
    // The type under which the ORB finds this policy among a POA's policies.
    return OTS_POLICY_TYPE.value;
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
