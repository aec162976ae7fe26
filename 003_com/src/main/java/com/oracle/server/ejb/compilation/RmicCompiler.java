package com.oracle.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the RMI compiler (rmic, found in java.home/bin or on the PATH) over the generated remote
 * classes, to produce their IIOP stubs and ties.
 */
public class RmicCompiler
{
  private final String program;

  /** program names the caller in messages. */
  public RmicCompiler(String program)
  {
    this.program = program;
  }

  public void compile(String[] args) throws CompilationException
  {
    // Prefers the rmic of the running JVM; otherwise the first rmic on the PATH.
    File local = new File(new File(System.getProperty("java.home"), "bin"), "rmic");
    List command = new ArrayList();
    command.add(local.isFile() ? local.getPath() : "rmic");
    command.addAll(Arrays.asList(args));
    try {
      // Merging stderr into stdout lets one loop drain both, so rmic cannot block on a full pipe.
      // The failure message then carries all of rmic's output.
      Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      InputStream in = process.getInputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0;)
        output.write(buffer, 0, n);
      if (process.waitFor() != 0)
        throw new CompilationException(program + ": rmic failed: " + output);
    } catch (CompilationException e) {
      // Rethrown as it is, so the rmic failure above is not wrapped a second time.
      throw e;
    } catch (Exception e) {
      throw new CompilationException(program + ": could not run rmic: " + e, e);
    }
  }
}
