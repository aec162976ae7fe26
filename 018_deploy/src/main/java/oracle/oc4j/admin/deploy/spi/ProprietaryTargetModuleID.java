package oracle.oc4j.admin.deploy.spi;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;

/** A deployed module known by the MBean that manages it. */
public interface ProprietaryTargetModuleID extends TargetModuleID
{
   /**
    * The JSR-77 MBean of the module; ProgressObjectImpl reads client stubs from it.
    */
   public ObjectName getObjectName();
}
