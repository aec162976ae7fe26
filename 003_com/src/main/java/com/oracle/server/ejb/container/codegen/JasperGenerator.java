package com.oracle.server.ejb.container.codegen;

import com.dorbevel.compiler.Compilable;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;
import com.oracle.server.ejb.container.deployment.ContainerEntityDescriptor;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

/**
 * Source of one wrapper class of an entity bean whose persistence manager is plugged in: every
 * interface method looks up its method state on first use and hands the call to the container
 * (OC4J_invokeMethod), which runs the interceptors and the persistence manager.
 */
abstract class JasperGenerator implements Compilable
{
  protected final ContainerEntityDescriptor desc;
  protected final boolean local;
  private ByteString source;
  /**
   * Counter naming each method's static state field, __methodState0, __methodState1 and so on; it
   * restarts with each generation.
   */
  private int states;
  /**
   * Name plus parameter types of the methods already written, used to skip duplicates; it is reset
   * along with states.
   */
  private java.util.Set generated;

  JasperGenerator(ContainerEntityDescriptor desc, boolean local)
  {
    this.desc = desc;
    this.local = local;
  }

  /** Whether the generated class serves the remote view (and so needs RMI stubs). */
  public boolean areYouRemote()
  {
    return !local;
  }

  public ByteString getSource()
  {
    // The source is generated once and cached until cleanSource(). After that it is regenerated
    // from scratch with fresh counters.
    if (source == null)
    {
      source = new ByteString(4096);
      states = 0;
      generated = new java.util.HashSet();
      generate(source);
    }
    return source;
  }

  public void cleanSource()
  {
    source = null;
  }

  /** No other generated class must be compiled with this one. */
  public Vector getDependentClasses()
  {
    return null;
  }

  protected abstract void generate(ByteString out);

  /** "public class Name extends Base implements Interface\n{\n" */
  protected void appendClassStart(ByteString out, String base, Class implemented)
  {
    out.append("// Generated for entity bean ").append(desc.getBeanName()).append("\n\n");
    out.append("public class ").append(getName()).append(" extends ").append(base)
       .append(" implements ").append(JasperUtils.getSourceTypeString(implemented)).append("\n{\n");
  }

  /**
   * One interface method. The arguments go boxed in an Object array; remove marks the home's
   * remove(Object primaryKey), which the container runs through OC4J_invokeRemove.
   */
  protected void appendMethod(ByteString out, Method method, boolean home, boolean remove)
  {
    // an interface may inherit one method through several superinterfaces
    if (!generated.add(method.getName() + Arrays.asList(method.getParameterTypes()))) return;
    // Each method gets its own static field, shared by all instances of the generated class and
    // filled on the first call.
    String state = "__methodState" + states++;
    Class[] params = method.getParameterTypes();
    Class result = method.getReturnType();
    out.append("\nprivate static com.dorbevel.server.ejb.interceptor.MethodState ").append(state).append(";\n\n");
    out.append("public ").append(JasperUtils.getSourceTypeString(result)).append(' ').append(method.getName()).append('(');
    // Parameters are named p0, p1 and so on; the remove form relies on p0 being the primary key.
    for (int i = 0; i < params.length; i++)
      out.append(i == 0 ? "" : ", ").append(JasperUtils.getSourceTypeString(params[i])).append(" p").append(String.valueOf(i));
    out.append(')');
    Class[] declared = method.getExceptionTypes();
    for (int i = 0; i < declared.length; i++)
      out.append(i == 0 ? " throws " : ", ").append(JasperUtils.getSourceTypeString(declared[i]));
    out.append("\n{\n");
    // The check and the store are not synchronized, so concurrent first calls may each do the
    // lookup; the last store wins.
    out.append("if (").append(state).append(" == null) ").append(state)
       .append(" = ((com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor) ")
       .append(JasperUtils.makeHomeReference(home).toString()).append(".getBeanDescriptor()).getMethodState(")
       .append(String.valueOf(local)).append(", ").append(String.valueOf(home)).append(", \"")
       .append(method.getName()).append(ClassUtils.getCodedArguments(method)).append("\");\n");
    out.append("Object[] params = new Object[] {");
    for (int i = 0; i < params.length; i++)
      out.append(i == 0 ? " " : ", ").append(ClassUtils.convertFromPrimitive(params[i].getName(), "p" + i));
    out.append(" };\n");
    out.append("try\n{\n");
    String thread = "com.dorbevel.server.ThreadState.getCurrentState()";
    // remove passes p0, the primary key, on its own in addition to params.
    if (remove)
      out.append("OC4J_invokeRemove(").append(state).append(", p0, params, ").append(thread).append(");\n");
    else if (result == Void.TYPE)
      out.append("OC4J_invokeMethod(").append(state).append(", params, ").append(thread).append(");\n");
    else
      out.append("return ").append(ClassUtils.getConvertSource("OC4J_invokeMethod(" + state + ", params, " + thread + ")",
                                                              Object.class, result)).append(";\n");
    out.append("}\n");
    appendCatches(out, declared);
    out.append("}\n");
  }

  /**
   * Declared exceptions pass unchanged, as do unchecked ones; any other exception becomes a
   * RemoteException when the method declares one, else an EJBException.
   */
  private static void appendCatches(ByteString out, Class[] declared)
  {
    List caught = new ArrayList();
    // The LinkedHashSet drops repeated declarations and keeps the declared order.
    List all = new ArrayList(new LinkedHashSet(Arrays.asList(declared)));
    for (Iterator i = all.iterator(); i.hasNext();)
    {
      Class exception = (Class) i.next();
      if (!Throwable.class.isAssignableFrom(exception)) continue;
      boolean covered = false;
      for (Iterator j = all.iterator(); j.hasNext();)
      {
        Class other = (Class) j.next();
        // A subclass of another declared exception is left out. Its catch after the superclass's
        // catch would not compile, and the superclass clause rethrows it anyway.
        if (other != exception && other.isAssignableFrom(exception)) covered = true;
      }
      if (!covered) caught.add(exception);
    }
    for (Iterator i = caught.iterator(); i.hasNext();)
      out.append("catch (").append(JasperUtils.getSourceTypeString((Class) i.next())).append(" e)\n{\nthrow e;\n}\n");
    // Unchecked exceptions are rethrown before the catch-all so they are not wrapped. This clause
    // is skipped when a declared type such as Exception already catches them, since a second
    // clause would not compile.
    if (!isCaught(caught, RuntimeException.class))
      out.append("catch (RuntimeException e)\n{\nthrow e;\n}\n");
    // The catch-all wraps what is left. It is skipped when Exception or Throwable is declared. A
    // declared RemoteException or a superclass of it, such as IOException, makes RemoteException
    // the wrapper.
    if (!isCaught(caught, Exception.class))
      out.append("catch (Exception e)\n{\nthrow new ")
         .append(isCaught(caught, RemoteException.class) ? "java.rmi.RemoteException(String.valueOf(e), e)" : "javax.ejb.EJBException(e)")
         .append(";\n}\n");
  }

  private static boolean isCaught(List caught, Class exception)
  {
    // True when some caught type is the exception or a superclass of it, so a clause for the
    // exception would be unreachable.
    for (Iterator i = caught.iterator(); i.hasNext();)
      if (((Class) i.next()).isAssignableFrom(exception)) return true;
    return false;
  }
}
