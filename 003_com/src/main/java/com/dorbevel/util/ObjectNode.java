package com.dorbevel.util;

/**
 * Holds either a single value (a leaf) or an Object[] of children, and tells the two apart by the
 * stored type.
 */
public class ObjectNode
{
  private Object object;

  public ObjectNode()
  {
  }

  /**
   * If a node has no childs, it is a leaf
   * @return true if the node has no childs
   */
  public boolean isLeaf()
  {
    // A null value counts as a leaf.
    if (object instanceof Object[]) return false;
    else return true;
  }

  /**
   * Returns the value of the node. This methods throws an exception if the
   * node is not a leaf.
   * @see #isLeaf
   */
  public Object getValue()
  {
    if (object instanceof Object[]) throw new IllegalArgumentException( "Nodes have no values" );
    else return object;
  }

  /**
   * Sets the values of a leaf
   *
   * @param object New value of the leaf
   */
  public void setValue(Object object)
  {
    this.object = object;
  }
}
