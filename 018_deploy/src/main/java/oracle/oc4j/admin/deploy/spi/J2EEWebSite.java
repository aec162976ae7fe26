package oracle.oc4j.admin.deploy.spi;

import javax.management.ObjectName;

/** A web site of a server, known by its J2EEWebSite MBean. */
public class J2EEWebSite
{
   private final ObjectName objectName_;

   public J2EEWebSite(ObjectName objectName)
   {
      objectName_ = objectName;
   }

   public String getName()
   {
      // The name key of the MBean name; null when the name has no such key.
      return objectName_.getKeyProperty("name");
   }

   public ObjectName getObjectName()
   {
      return objectName_;
   }

   public String toString()
   {
      // Null as well when the MBean name has no name key.
      return getName();
   }
}
