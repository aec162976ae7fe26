/*
 * Describes a JVM: Java version and vendor, node, liveness, RMI port and process id.
 */
package oracle.oc4j.admin.deploy.spi;

public interface JVMInfo extends StatsInfo
{
   public String getjavaVersion();

   public String getjavaVendor();

   public String getnode();

   public boolean isLive();

   public int getRMIPort();

   public String getPID();
}
