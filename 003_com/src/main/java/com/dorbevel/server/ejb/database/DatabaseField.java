/*
 * Holds a column's name, type name and optional length, where -1 means no length was given.
 */
package com.dorbevel.server.ejb.database;

public class DatabaseField {
  public DatabaseField(String name,String typeName) {
    this.name=name;
    this.typeName=typeName;
    typeLength=-1;
  }

  public DatabaseField(String name,String typeName,int length) {
    this.name=name;
    this.typeName=typeName;
    this.typeLength=length;
  }

  public String getName() {
    return name;
  }

  public String getTypeName() {
    return typeName;
  }

  public int getLength() {
    return typeLength;
  }

  /**
   * Only names are compared, so two fields with one name but different types are equal and
   * collapse to one in a set; hashCode agrees.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof DatabaseField))
      return false;

    return ((DatabaseField)obj).getName().equals(getName());
  }

  public int hashCode() {
    return getName().hashCode();
  }

  private String name;
  private String typeName;
  private int typeLength;
}
