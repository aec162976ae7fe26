/*
 * Writes the source of one entity wrapper class, local or remote: JasperGenerator.getSource calls
 * generate once until the source is cleaned, and generate emits the class header, a constructor
 * that hands context, home and persistence manager to the base wrapper, isIdentical, and a
 * delegating method for each interface method.
 */
package com.oracle.server.ejb.container.codegen;

import com.dorbevel.util.ByteString;
import com.oracle.server.ejb.container.deployment.ContainerEntityDescriptor;

import java.lang.reflect.Method;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * Generates the bean wrapper (EJB object) of a persistence-managed entity bean, local or remote:
 * it carries the primary key and runs the business methods and remove through the container.
 */
public class JasperBeanGenerator extends JasperGenerator
{
  public JasperBeanGenerator(ContainerEntityDescriptor desc, boolean local)
  {
    super(desc, local);
  }

  public String getName()
  {
    return local ? desc.getLocalImplClassName() : desc.getRemoteImplClassName();
  }

  protected void generate(ByteString out)
  {
    Class component = local ? desc.getLocalInterfaceClass() : desc.getRemoteInterfaceClass();
    appendClassStart(out, local ? "com.dorbevel.server.ejb.LocalTopLinkEntityEJBObject" : "com.dorbevel.server.ejb.RemoteTopLinkEntityEJBObject", component);
    out.append("\npublic ").append(getName()).append("(com.dorbevel.server.ejb.DorbevelEntityContext context, boolean active, com.dorbevel.server.ejb.AbstractEJBHome home, com.oracle.server.ejb.persistence.pm.PersistenceManager pm)\n{\nsuper(context, active, home, pm);\n}\n");
    String other = local ? "javax.ejb.EJBLocalObject" : "javax.ejb.EJBObject";
    // Two wrappers are identical only when they are of the same generated class and have equal
    // primary keys; the remote form declares RemoteException, as the signature in EJBObject does.
    out.append("\npublic boolean isIdentical(").append(other).append(" other)").append(local ? "" : " throws java.rmi.RemoteException")
       .append("\n{\nreturn other != null && getClass() == other.getClass() && getPrimaryKey().equals(other.getPrimaryKey());\n}\n");
    Method[] methods = component.getMethods();
    for (int i = 0; i < methods.length; i++)
    {
      Class declaring = methods[i].getDeclaringClass();
      // Methods that EJBObject or EJBLocalObject itself declares are left to the base wrapper,
      // except remove, which is generated like a business method rather than as the home's remove.
      if ((declaring != EJBObject.class && declaring != EJBLocalObject.class) || methods[i].getName().equals("remove"))
        appendMethod(out, methods[i], false, false);
    }
    out.append("}\n");
  }
}
