package sqlj.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/** Where generated code goes: the unit's own writer, plus further files on request. */
public interface OutputContext
{
  /** The writer for the top level file. */
  public Writer getWriter();

  /** A writer for another generated file. */
  public Writer createWriter(String filename) throws IOException;

  /** A stream for another generated (binary) file. */
  public OutputStream createOutputStream(String filename) throws IOException;
}
