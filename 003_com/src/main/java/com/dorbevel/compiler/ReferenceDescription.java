package com.dorbevel.compiler;

/**
 * The type of a parameter or return value in a method description: a class name with a number of
 * array dimensions.
 */
public class ReferenceDescription
{
  public String className;
  public int dimensions;

  public ReferenceDescription(String className, int dimensions)
  {
    this.className = className;
    this.dimensions = dimensions;
  }

  /**
   * Java source form: ("int", 2) gives "int[][]"; zero dimensions give the class name alone.
   */
  public String toString()
  {
    StringBuffer out = new StringBuffer(className);
    for (int i = 0; i < dimensions; i++)
      out.append("[]");
    return out.toString();
  }
}
