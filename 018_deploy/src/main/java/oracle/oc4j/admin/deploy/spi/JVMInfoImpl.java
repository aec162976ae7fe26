/*
 * Answers JVMInfo queries for one JVM MBean. The stats, javaVersion, javaVendor and node values
 * come from that MBean's attributes through the management interface, and any failure is wrapped
 * in JMXRuntimeException. isLive and getPID return fixed values. getRMIPort reads the port of the
 * connection's domain rather than an attribute.
 */
package oracle.oc4j.admin.deploy.spi;

import javax.management.ObjectName;
import javax.management.j2ee.Management;
import javax.management.j2ee.statistics.Stats;

import oracle.oc4j.admin.jmx.client.CoreRemoteMBeanServer;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

public class JVMInfoImpl implements JVMInfo
{

   private Management mejb_ = null;
   private ObjectName jvmObject_ = null;


   public JVMInfoImpl(Management mejb, ObjectName jvmObject)
   {
      super();
      mejb_ = mejb;
      jvmObject_ = jvmObject;
   }


   public final Stats getstats()
   {
      try
      { return (Stats) mejb_.getAttribute(jvmObject_, "stats"); }
      catch(Exception e)
      { throw new JMXRuntimeException(e); }
   }


   public String getjavaVersion()
   {
      try
      { return (String)mejb_.getAttribute(jvmObject_, "javaVersion"); }
      catch(Exception e)
      { throw new JMXRuntimeException(e); }
   }


   public String getjavaVendor()
   {
      try
      { return (String)mejb_.getAttribute(jvmObject_, "javaVendor"); }
      catch(Exception e)
      { throw new JMXRuntimeException(e); }
   }


   public String getnode()
   {
      try
      { return (String)mejb_.getAttribute(jvmObject_, "node"); }
      catch(Exception e)
      { throw new JMXRuntimeException(e); }
   }


   public boolean isLive()
   { return true; }


   /**
    * Requires mejb_ to be a CoreRemoteMBeanServer; any other Management implementation makes the
    * cast throw ClassCastException.
    */
   public int getRMIPort()
   { return ((CoreRemoteMBeanServer)mejb_).getDomain().getPort(); }


   public String getPID()
   { return null; }
}
