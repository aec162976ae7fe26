package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.Target;
import javax.management.ObjectName;

import oracle.oc4j.admin.management.shared.SharedLibrary;

/** A deployment target that is a server known by its J2EEServer MBean. */
public interface ProprietaryTarget extends Target
{
   public ObjectName getObjectName();

   /** When the server was started, in milliseconds since the epoch. */
   public long getStartTime();

   public JVMInfo[] getJVMs();

   public SharedLibrary[] getSharedLibraries();

   /**
    * A shared library is named by both its name and its version.
    */
   public void removeSharedLibrary(String name, String version);

   public boolean instantiateSharedLibrary(String name, String version);
}
