/*
 * Holds a named compiled result either as bytes in memory or as a file path whose contents getData
 * loads on first call and then caches. clean deletes any backing file and drops both the path and
 * the cached bytes, after which getData returns null.
 */
package com.dorbevel.compiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CompiledObject {
  private String name;

  private String filename;

  private byte[] data;

  /**
   * Without a filename, getData returns exactly these bytes, null included.
   */
  public CompiledObject( String name, byte[] data ) {
    this.name = name;
    this.data = data;
    this.filename = null;
  }

  public CompiledObject( String name, byte[] data, String filename ) {
    this.name = name;
    this.data = data;
    this.filename = filename;
  }

  public String getName() {
    return name;
  }

  public byte[] getData()
    throws IOException {
    // The file is read only while no bytes are cached, so later calls reuse the loaded array.
    if ( data == null && filename != null ) {
      File file = new File( filename );
      FileInputStream in = null;

      in = new FileInputStream( file );

      data = new byte[ ( int ) file.length() ];
      in.read( data );
      in.close();
    }
    return data;
  }

  public String getFilename() {
    return filename;
  }

  public void clean() {
    if ( filename != null ) {
      File file = new File( filename );

      if ( file != null ) {
        file.delete();
        filename = null;
      }
    }

    data = null;
  }

}
