/*
 * Holds a named double and exposes it boxed, as text, or unchanged as a number.
 */
package com.dorbevel.server.multicastjms;

/**
 * Double-valued message property used by the selector.
 */

public class DoubleProperty extends Property {

  public double value;

  public DoubleProperty(String name, double value) {
    this.name = name;
    this.value = value;
  }

  public Object getObjectValue() {
    return new Double(value);
  }

  public String getStringValue() {
    // String.valueOf gives Java's decimal form, e.g. 2.0 becomes "2.0".
    return String.valueOf(value);
  }

  public double getDoubleValue() {
    return value;
  }
  
}
