package com.dorbevel.compiler;

import com.dorbevel.util.ByteString;

import java.util.Vector;

/**
 * An adapter to the {@link Compilable} interface, exposing a ByteString as the source code to compile.
 */
public class CompilableStringAdapter implements Compilable {
  /**
   * Rejects a null or empty name and a null source.
   */
  public CompilableStringAdapter( final String name, final ByteString source ) {
    if ( ( name == null )
        || "".equals( name )
        || ( source == null )
        || "".equals( source ) ) {
      throw new IllegalArgumentException( "Invalid name or source value; "
          + "name = '" + name + " source: " + source );
    }

    this.m_name = name;
    this.m_source = source;
  }

  private String m_name;

  private ByteString m_source;

  /**
   * Returns the fully qualified name of this type.
   * 
   * @return  String fully qualified name of this type
   */
  public String getName() {
    return m_name;
  }

  /**
   * Returns the source code.
   * 
   * @return  source as a byte string
   * @see  Compilable#getSource()
   */
  public ByteString getSource() {
    return m_source;
  }

  /**
   * No dependencies are tracked; callers get null, not an empty Vector.
   */
  public Vector getDependentClasses() {
    return null;
  }

  public void cleanSource() {
    if ( m_source != null ) {
      // Resets the ByteString passed to the constructor; getSource returns null afterwards.
      m_source.reset();
      this.m_source = null;
    }
  }
}
