/*
 * Holds one deployed module as a node of a tree: each child's constructor adds itself to its
 * parent's list, so the tree is built one child at a time. The module id is read from the name key
 * of the MBean name, and toString pairs it with the target's name.
 */
package oracle.oc4j.admin.deploy.spi;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;

/**
 * A module deployed on a target, named by its JSR-77 MBean. The name key of the MBean is the
 * module id; web modules have a URL.
 */
public class TargetModuleIDImpl implements ProprietaryTargetModuleID
{
   private final Target target_;
   private final ObjectName objectName_;
   private final TargetModuleID parent_;
   private final String webURL_;
   private final List children_ = new ArrayList();

   public TargetModuleIDImpl(Target target, ObjectName objectName, TargetModuleIDImpl parent,
                             String webURL)
   {
      target_ = target;
      objectName_ = objectName;
      parent_ = parent;
      webURL_ = webURL;
      // A parent must exist before its children are built, and building the same module twice adds
      // two entries.
      if (parent != null)
         parent.children_.add(this);
   }

   public Target getTarget() { return target_; }

   public String getModuleID() { return objectName_.getKeyProperty("name"); }

   public String getWebURL() { return webURL_; }

   public TargetModuleID getParentTargetModuleID() { return parent_; }

   public TargetModuleID[] getChildTargetModuleID()
   {
      // Returns null rather than an empty array when there are no children.
      return children_.isEmpty() ? null
         : (TargetModuleID[]) children_.toArray(new TargetModuleID[children_.size()]);
   }

   public ObjectName getObjectName() { return objectName_; }

   public String toString()
   {
      return getModuleID() + " on " + target_.getName();
   }
}
