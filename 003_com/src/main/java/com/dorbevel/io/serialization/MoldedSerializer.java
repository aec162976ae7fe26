package com.dorbevel.io.serialization;

import java.io.IOException;

/**
 * Writes and reads the state of objects of one class on molded streams.
 */
public abstract class MoldedSerializer
{
  /** Writes the object's state, through its own writeObject method when it has one. */
  public abstract void write(MoldedObjectOutputStream out, Object object) throws IOException;

  /** Writes the object's fields. */
  public abstract void writeDefault(MoldedObjectOutputStream out, Object object) throws IOException;

  /** Makes a new object and reads its state. */
  public abstract Object read(MoldedObjectInputStream in) throws IOException, ClassNotFoundException;

  /** Reads the state into an existing object. */
  public abstract void read(MoldedObjectInputStream in, Object object) throws IOException, ClassNotFoundException;
}
