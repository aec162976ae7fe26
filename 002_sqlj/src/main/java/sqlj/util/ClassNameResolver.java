package sqlj.util;

import sqlj.framework.JSClass;

/** Resolves a class name, qualified or not, as seen from a place in a translation unit. */
public interface ClassNameResolver
{
  /**
   * Throws ClassNotFoundException when the name resolves to no class.
   */
  public JSClass getClass(String name) throws ClassNotFoundException;
}
