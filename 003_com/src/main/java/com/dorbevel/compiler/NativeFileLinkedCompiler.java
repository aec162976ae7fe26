/*
 * Drives an external compiler program. checkIfValid confirms the executable can be found,
 * getCompilerArgs turns directories, encoding and class path into its options, and compile runs it
 * as a child process. compile collects the child's combined output and turns a non-zero exit into
 * a CompilationException. The class path each call supplies is extended with the one given to the
 * constructor.
 */
package com.dorbevel.compiler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Compiles the generated sources with a native compiler executable, given the server's class path.
 */
public class NativeFileLinkedCompiler extends FileLinkedCompiler
{
  /**
   * Either a file path or a bare name looked up in the PATH directories.
   */
  private final String executable;
  /**
   * Appended after the class path supplied to each getCompilerArgs call.
   */
  private final String classpath;

  public NativeFileLinkedCompiler(String executable, String classpath)
  {
    this.executable = executable;
    this.classpath = classpath;
  }

  /** The compiler runs as a process of its own, outside the server's security manager. */
  public boolean needsSecurityManager()
  {
    return false;
  }

  /** The executable must exist as a file or be found on the PATH. */
  public void checkIfValid() throws InstantiationException
  {
    // A direct file path is accepted first; otherwise each PATH directory is tried with the name
    // as given and with ".exe" added.
    if (new File(executable).isFile()) return;
    String path = System.getenv("PATH");
    if (path != null)
    {
      String[] dirs = path.split(File.pathSeparator);
      for (int i = 0; i < dirs.length; i++)
        if (new File(dirs[i], executable).isFile() || new File(dirs[i], executable + ".exe").isFile()) return;
    }
    // Neither a file nor a PATH entry matched, so the compiler cannot be used.
    throw new InstantiationException("Compiler executable not found: " + executable);
  }

  protected String[] getCompilerArgs(String sourceDirectory, String targetDirectory, String encoding, String classpath)
  {
    List args = new ArrayList();
    args.add("-classpath");
    // The parameter shadows the field. The caller's path comes first, then the constructor's, then
    // the current directory: a.jar and lib.jar on a colon-separated system give "a.jar:lib.jar:.".
    StringBuffer path = new StringBuffer(classpath == null ? "" : classpath);
    if (this.classpath != null && this.classpath.length() > 0) path.append(File.pathSeparatorChar).append(this.classpath);
    args.add(path.append(File.pathSeparatorChar).append('.').toString());
    // The source path, output directory and encoding options are emitted only when their values
    // are given.
    if (sourceDirectory != null)
    {
      args.add("-sourcepath");
      args.add(sourceDirectory);
    }
    if (targetDirectory != null)
    {
      args.add("-d");
      args.add(targetDirectory);
    }
    if (encoding != null)
    {
      args.add("-encoding");
      args.add(encoding);
    }
    return (String[]) args.toArray(new String[args.size()]);
  }

  /** Runs the executable with the arguments; a non-zero exit is a CompilationException carrying its output. */
  protected void compile(String[] args, String firstFileName) throws InstantiationException, CompilationException
  {
    List command = new ArrayList();
    command.add(executable);
    // The executable is the first element and the options follow in the order getCompilerArgs
    // built them.
    command.addAll(Arrays.asList(args));
    try
    {
      // Error output is merged into standard output, so one read loop drains both and the
      // compiler's messages reach the exception text.
      Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
      InputStream in = process.getInputStream();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // The output is read to its end before waitFor, so the child never stalls on a full pipe
      // while this thread waits for it to exit.
      for (int n; (n = in.read(buffer)) > 0;)
        output.write(buffer, 0, n);
      int exit = process.waitFor();
      if (exit != 0)
        throw new CompilationException("Error compiling " + firstFileName + " with " + executable + ":\n" + output);
    }
    catch (IOException e)
    {
      // A failure to start or read the process is reported as InstantiationException, the same
      // type checkIfValid uses for a missing executable.
      throw new InstantiationException("Could not run compiler " + executable + ": " + e.getMessage());
    }
    catch (InterruptedException e)
    {
      // The interrupt flag is restored before the failure is reported, so callers further up can
      // still see it.
      Thread.currentThread().interrupt();
      throw new CompilationException("Interrupted while compiling " + firstFileName);
    }
  }
}
