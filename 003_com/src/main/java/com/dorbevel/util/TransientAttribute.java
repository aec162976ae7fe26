/*
 * Holds an object reference that is dropped when the holder is serialized.
 */
package com.dorbevel.util;

import java.io.Serializable;

public class TransientAttribute implements Serializable {
  transient private Object attr;
  public void setAttr(Object ob) { attr = ob; }
  public Object getAttr() { return attr; }
}
