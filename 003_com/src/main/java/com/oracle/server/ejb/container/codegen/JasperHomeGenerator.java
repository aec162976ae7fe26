/*
 * Writes the Java source of a home implementation class into a ByteString, for the local or the
 * remote home depending on the inherited local flag. generate emits the class header from the home
 * interface, then four fixed methods, then one method for each public method of that interface.
 * getName gives the class name that this source declares.
 */
package com.oracle.server.ejb.container.codegen;

import com.dorbevel.util.ByteString;
import com.oracle.server.ejb.container.deployment.ContainerEntityDescriptor;

import java.lang.reflect.Method;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;

/**
 * Generates the home wrapper of a persistence-managed entity bean (local or remote): it makes the
 * bean instances (the persistence manager's concrete subclass) and the bean wrappers, and runs
 * create, find, home and remove calls through the container.
 */
public class JasperHomeGenerator extends JasperGenerator
{
  public JasperHomeGenerator(ContainerEntityDescriptor desc, boolean local)
  {
    super(desc, local);
  }

  public String getName()
  {
    // The local flag picks the local-home or the remote-home implementation name from the
    // descriptor.
    return local ? desc.getLocalHomeImplClassName() : desc.getHomeImplClassName();
  }

  protected void generate(ByteString out)
  {
    Class home = local ? desc.getLocalHomeInterfaceClass() : desc.getHomeInterfaceClass();
    // The superclass name and the wrapper class below both follow the same local flag, so a local
    // home never builds remote wrappers.
    appendClassStart(out, local ? "com.dorbevel.server.ejb.LocalTopLinkEntityEJBHome" : "com.dorbevel.server.ejb.RemoteTopLinkEntityEJBHome", home);
    // The generated createInstance builds the concrete bean class named by the descriptor.
    out.append("\nprotected javax.ejb.EntityBean createInstance()\n{\nreturn new ")
       .append(desc.getConcreteBeanClassName()).append("();\n}\n");
    out.append("\npublic com.dorbevel.server.ejb.DorbevelEntityContext createContextInstance()\n{\nreturn new com.dorbevel.server.ejb.OracleEntityContext(this, createInstance(), ")
       .append("((com.dorbevel.server.ejb.deployment.EntityBeanDescriptor) getBeanDescriptor()).isReentrant());\n}\n");
    out.append("\npublic com.dorbevel.server.ejb.EntityEJBObject createBeanWrapperInstance(com.dorbevel.server.ejb.DorbevelEntityContext context, boolean active)\n{\nreturn new ")
       .append(local ? desc.getLocalImplClassName() : desc.getRemoteImplClassName()).append("(context, active, this, getPM());\n}\n");
    out.append("\npublic javax.ejb.EJBObject getEJBObject(Object primaryKey)\n{\nreturn (javax.ejb.EJBObject) getLazyInstance(primaryKey);\n}\n");
    // getMethods also returns the public methods inherited from EJBHome or EJBLocalHome, so the
    // loop must filter them.
    Method[] methods = home.getMethods();
    for (int i = 0; i < methods.length; i++)
    {
      Class declaring = methods[i].getDeclaringClass();
      // Methods the bean's own home declares are always generated. Of the inherited ones, only
      // remove(Object) is kept, so remove(Handle) and the metadata getters are left to the
      // superclass.
      if (declaring != EJBHome.class && declaring != EJBLocalHome.class)
        appendMethod(out, methods[i], true, false);
      else if (methods[i].getName().equals("remove") && methods[i].getParameterTypes()[0] == Object.class)
        appendMethod(out, methods[i], true, true);
    }
    // Closes the body of the generated class.
    out.append("}\n");
  }
}
