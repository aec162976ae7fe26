/*
 * Holds a growable set of MethodDescriptor entries tied to one EJBPackage and reports how closely
 * a bean method matches them. implies asks each descriptor for a match level and returns the
 * highest, stopping early at 3. addMethod and removeMethod replace the array with a resized copy
 * and fire a "methods" property change event. The array stays null until the first add.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.util.AbstractDescribable;

import java.lang.reflect.Method;

public class MethodContainer extends AbstractDescribable {

  public MethodContainer(EJBPackage jar) {
    this.jar = jar;
  }

  /**
   * Turns the two flags into a method origin: local and home gives METHOD_LOCALHOME, local alone
   * METHOD_LOCAL, home alone METHOD_HOME, neither METHOD_REMOTE. The scan is the same as in the
   * int overload; for example, levels 1, 2 and 0 yield 2, and an empty container yields 0.
   */
  public int implies(String beanName, Method method, boolean home, boolean local) {
    int level = 0;

    if (methods != null) {
      for (int i = 0; i < methods.length; i++) {
        int newLevel = methods[i].implies(beanName, method, local ? home ? MethodDescriptor.METHOD_LOCALHOME : MethodDescriptor.METHOD_LOCAL : home ? MethodDescriptor.METHOD_HOME : MethodDescriptor.METHOD_REMOTE);

        if (newLevel > level) {
          if (newLevel == 3) {
            // highest level, no need to look further
            return 3;
          }

          level = newLevel;
        }
      }
    }

    return level;
  }

  /**
   * Returns the highest level any descriptor reports for the given origin, or 0 when there are no
   * descriptors.
   */
  public int implies(String beanName, Method method, int methodOrigin) {
    int level = 0;

    if (methods != null) {
      for (int i = 0; i < methods.length; i++) {
        int newLevel = methods[i].implies(beanName, method, methodOrigin);

        if (newLevel > level) {
          if (newLevel == 3) {
            // highest level, no need to look further
            return 3;
          }

          level = newLevel;
        }
      }
    }

    return level;
  }

  public int implies(String beanName, Method method, boolean home) {
    return implies(beanName, method, home, false);
  }

  /**
   * If an equal descriptor is already present, nothing changes and no event fires. Otherwise the
   * array grows by one; for example, 3 entries become a new array of 4 with the descriptor at
   * index 3.
   */
  public void addMethod(MethodDescriptor descriptor) {
    if (methods != null) {
      for (int i = 0; i < methods.length; i++) {
        if (descriptor.equals(methods[i])) {
          return;
        }
      }
    }

    MethodDescriptor[] newMethods = new MethodDescriptor[(methods == null) ? 1 : (methods.length + 1)];

    if (methods != null) {
      System.arraycopy(methods, 0, newMethods, 0, methods.length);
    }

    methods = newMethods;
    methods[methods.length - 1] = descriptor;
    firePropertyChangeEvent("methods", null, descriptor);
  }

  /**
   * An empty container yields a fresh empty array instead of null. Otherwise the internal array
   * itself is returned, so changes a caller makes to it show up here.
   */
  public MethodDescriptor[] getMethods() {
    if (methods == null) {
      return new MethodDescriptor[0];
    }

    return methods;
  }

  public EJBPackage getJar() {
    return jar;
  }

  /**
   * Only the first equal entry is removed, by copying around index i. For example, with length 4
   * and i=1, index 0 is copied, then indices 2 and 3 move to 1 and 2. The event fires even when
   * nothing matched.
   */
  public void removeMethod(MethodDescriptor descriptor) {
    if (methods == null) {
      return;
    }

loop:
    for (int i = 0; i < methods.length; i++) {
      if (descriptor.equals(methods[i])) {
        MethodDescriptor[] newMethods = new MethodDescriptor[methods.length - 1];

        System.arraycopy(methods, 0, newMethods, 0, i);
        System.arraycopy(methods, i + 1, newMethods, i, newMethods.length - i);
        methods = newMethods;

        break loop;
      }
    }

    firePropertyChangeEvent("methods", descriptor, null);
  }

  public String toString() {
    return "[" + getName() + ": " + methods + "]";
  }

  private EJBPackage jar;

  private MethodDescriptor[] methods;
}
