/*
 * Holds a named char value and exposes it as a boxed Character, a one-character string, or a
 * number.
 */
package com.dorbevel.server.multicastjms;

/**
 * Character-valued message property used by the selector.
 */

public class CharProperty extends Property {

  public char value;

  public CharProperty(String name, char value) {
    this.name = name;
    this.value = value;
  }

  public Object getObjectValue() {
    return new Character(value);
  }

  public String getStringValue() {
    return String.valueOf(value);
  }

  public double getDoubleValue() {
    // Widens to the character's code, e.g. 'A' gives 65.0.
    return (double)value;
  }
  
}
