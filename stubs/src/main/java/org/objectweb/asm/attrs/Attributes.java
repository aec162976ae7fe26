// Stand-in for the bytecode library's attribute registry (org.objectweb.asm.attrs.Attributes):
// hands out the attribute prototypes the asm-attrs jar on the classpath provides.
package org.objectweb.asm.attrs;

import org.objectweb.asm.Attribute;

public class Attributes
{
  /** Prototypes of the non-standard attributes a ClassReader should parse. */
  public static Attribute[] getDefaultAttributes()
  {
    return new Attribute[] { new StackMapAttribute(), new StackMapTableAttribute() };
  }
}
