/*
 * Runs an external Java compiler as a child process: javac from the JDK, or an ojc or jikes
 * executable from a configured directory. init resolves the executable path once per instance
 * through CompilerFactory. compile(String[], String) passes the arguments to invokeCompiler, which
 * writes them into a per-thread params file. compile(String[]) then runs the executable with the
 * configured options and a single "@file" argument, pumps stderr and stdout through StreamPumper
 * threads into buffers, and judges success from the exit code and the end of the stderr text. The
 * static helpers locate JDK directories, executables and the boot and extension class paths.
 */
package com.dorbevel.compiler;

import com.dorbevel.util.CompilerProperties;
import com.dorbevel.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 ** A class that will compile a java file using a javac or ojc
 **
 */
public final class ExternalJavac
    extends FileLinkedCompiler
{
    /**********************************************************************
     **
     ** Static Constants
     **
     **********************************************************************/

    static final int OUTPUT_BUFFER_SIZE   = 16 * 1024;
    /**
     * Size of the chunk each StreamPumper reads per pass; OUTPUT_BUFFER_SIZE is only the starting
     * capacity of the capture buffers, which grow as needed.
     */
    static final int BUFFER_SIZE          = 8 * 1024;

    // provide some common system-specific information that may be different
    //on each invocation; to ensure consistency, keep them in static class variables
    private static final String javaHome   = System.getProperty("java.home");
    /**
     * Lower-cased with Locale.US so the later comparisons with "aix" and "netware" do not depend
     * on the default locale.
     */
    private static final String osName     = System.getProperty("os.name").toLowerCase(Locale.US);
    private static final String pathSep    = System.getProperty("path.separator");

    /**
     * True on platforms whose path separator is ";", except NetWare; only addExtension reads it,
     * to decide whether ".exe" is appended.
     */
    private static final boolean isDos     = pathSep.equals(";") && osName.indexOf("netware") <= -1;

    /**********************************************************************
     **
     ** Instance Variables
     **
     **********************************************************************/
    /**
     * this is the base Javac stuff from the jdk itself
     */
    private boolean useJavac        = true;

    /* we only get the path one time */
    private String javaCompilerPath = null;

    /**********************************************************************
     **
     ** Constructors
     **
     **********************************************************************/
    public ExternalJavac()
    {
        // The path is resolved here, once, and every later compile(String[]) call launches the
        // same executable.
        init();
    }

    protected void init()
    {
        // The parent's init runs first, before the compiler fields are read and set.
        super.init();

        try
        {
            // The factory decides between the JDK javac, found under the compiler directory or
            // java.home, and another command looked up only in the factory's directory.
            if (CompilerFactory.instance().isJavac())
            {
                useJavac = true;
                _compiler = "javac";
                // Throws InstantiationException when no javac is found under bin, sh (on AIX) or
                // the home directory itself, which sends control to the catch block below.
                javaCompilerPath = getSystemJavac();
            }
            else
            {
                useJavac        = false;
                // Here useJavac is false, so parseCompilerOptions later adds -nowarn to the
                // command line.
                javaCompilerPath = getOtherJavac(CompilerFactory.instance().getDir(), CompilerFactory.instance().getCommand());
            }

        }
        catch (InstantiationException e)
        {
            if (CompilerFactory.isDebug())
            {
                System.err.println("!!! No valid java compiler found !!!");
                System.err.println(e.getMessage());
            }

            // Fallback when lookup fails: the configured command name, with ".exe" added on
            // DOS-like systems and no directory, so the launch later resolves it by name alone.
            javaCompilerPath = addExtension(CompilerFactory.instance().getCommand());
        }
        if (CompilerProperties.getBuildDebug())
        {
            // Runs after the path is settled, so the dump shows the final javaCompilerPath,
            // including a fallback value.
            dump();
        }
    }


    /**
     * Dump the current properties to the stdout for debugging.
     */
    protected void dump()
    {
        System.out.println(new StringBuffer().append("javaHome          ").append(javaHome).toString());
        System.out.println(new StringBuffer().append("osName            ").append(osName).toString());
        System.out.println(new StringBuffer().append("pathSep           ").append(pathSep).toString());
        System.out.println(new StringBuffer().append("useJavac          ").append(useJavac).toString());
        System.out.println(new StringBuffer().append("javaCompilerPath  ").append(javaCompilerPath).toString());
    }

    /**
     * invokes a compiler with the following args.
     * @param args the nasty arg list for the compiler
     * @return true if successful, otherwise false
     */
    public boolean invokeCompiler(String[] args, String firstFileName)
        throws CompilationException
    {
        // Writes the arguments into the params file and returns one "@path" argument that points
        // the compiler at it.
        String[] computedArgs = computeArgs(args, firstFileName);

        boolean retCode = compile(computedArgs);

        // The params file is removed only after compile returns normally; if compile throws, it
        // deletes the file itself before throwing.
        if (DELETE_INTERMEDIATE_FILES)
        {
            try
            {
                // getJavacParamsFileName yields the same name on the same thread, so this deletes
                // the file computeArgs wrote for this call.
                new File(getJavacParamsFileName()).delete();
            } catch (SecurityException e)
            {
                if (CompilerProperties.getBuildDebug())
                {
                    System.out.println(new StringBuffer().append ("Warning: error trying to delete intermediate file ... ").append(e.getMessage()).toString());
                }
            }
        }

        return retCode;
    }

    /**
     * Only wraps the string in a File; the path is not changed or made canonical.
     */
    public static File normalize(String path)
    {
        return new File(path);
    }


    public static String getExtClasspath()
    {
        // A configured extension directory takes precedence over <java.home>/lib/ext.
        String extDir = CompilerFactory.instance().getExt();

        StringBuffer extClassPath = new StringBuffer();

        if (extDir != null)
        {
            extDir = stripPath(extDir);
        } else
        {
            extDir = stripPath(new StringBuffer().append (javaHome).append (File.separator).append ("lib").append (File.separator).append ("ext").toString());
        }

        File dir = normalize(extDir);

        // When the chosen directory does not exist, the java.ext.dirs property value is used as
        // the leading entry instead; that value may itself hold several directories.
        if (!dir.isDirectory())
        {
            String extProp = System.getProperty("java.ext.dirs");

            // With no directory and no property, null is returned; compile(String[]) later turns a
            // null argument into an empty string.
            if (extProp == null)
            {
                // ignore if java.ext.dirs not defined either
                return null;
            }

            extDir = extProp;
        }

        // add then all
        extClassPath.append(extDir);

        // add all the files in there as wys
        String dirs[] = dir.list();

        File   file = null;
        String jar  = null;

        // dir.list() returns null when dir is not a directory, and the null check stops the loop
        // in that case.
        for (int i=0; dirs != null && i < dirs.length; i++)
        {
            file = new File (dirs[i]);

            // Each listed name is resolved with getAbsolutePath and added after a path separator,
            // so an entry "a.jar" adds ":/abs/a.jar" on Unix.
            jar  = file.getAbsolutePath();

            extClassPath.append(new StringBuffer().append (File.pathSeparatorChar).append (jar).toString());
        }

        return extClassPath.toString();
    }


    /**
     * Get the boot classpath which includes the rt.jar. On non Sun Jvms
     * this may be more or less.
     * @return a bootclasspath
     */
    public static String getBootClassPath()
    {
        // The trailing separator is stripped first so the joins below do not produce a doubled
        // separator.
        String jdkHome = stripPath(javaHome);

        StringBuffer bootClassPath = new StringBuffer();

        // Four candidate locations are joined whether or not they exist: lib/rt.jar,
        // jre/lib/rt.jar, and classes.jar and ui.jar in a Classes directory beside the home; the
        // compiler skips entries that are missing.
        bootClassPath.append(new StringBuffer().append (jdkHome).append (File.separator).append ("lib").append (File.separator).append ("rt.jar").toString());
        bootClassPath.append(File.pathSeparatorChar);
        bootClassPath.append(new StringBuffer().append (jdkHome).append (File.separator).append ("jre").append (File.separator).append ("lib").append (File.separator).append ("rt.jar").toString());
        bootClassPath.append(File.pathSeparatorChar);
        bootClassPath.append(new StringBuffer().append (jdkHome).append (File.separator).append ("..").append (File.separator).append ("Classes").append (File.separator).append ("classes.jar").toString());
        bootClassPath.append(File.pathSeparatorChar);
        bootClassPath.append(new StringBuffer().append (jdkHome).append (File.separator).append ("..").append (File.separator).append ("Classes").append (File.separator).append ("ui.jar").toString());


        String path = bootClassPath.toString();

        // Both slash styles are mapped to the platform separator; with java.home "/opt/jdk/jre" on
        // Unix the first entry is "/opt/jdk/jre/lib/rt.jar".
        path = path.replace('/', File.separatorChar).replace('\\', File.separatorChar);

        return path.toString();
    }

    private String getJavacCompiler()
        throws InstantiationException
    {
        Class  javac  = null;
        String path   = null;

        if (CompilerProperties.getBuildDebug())
            System.out.println(new StringBuffer().append ("Getting ").append (_compiler).append (" ...").toString());

        // The name is matched without regard to case; a name other than javac, ojc or jikes leaves
        // path null and returns null without an exception.
        if (_compiler.equalsIgnoreCase("Javac"))
        {
            path = getSystemJavac();
        }

        if (_compiler.equalsIgnoreCase("Ojc"))
        {
            // Ojc and Jikes are looked up directly in the configured compiler directory, without a
            // bin subdirectory.
            path = getOtherJavac(_compilerDir, "ojc");
        }

        if (_compiler.equalsIgnoreCase("Jikes"))
        {
            path = getOtherJavac(_compilerDir, "jikes");
        }

        if (CompilerProperties.getBuildDebug())
            System.out.println(new StringBuffer().append ("Got ").append (_compiler).append (" .").append (path).toString());

        return path;
    }


    private static String addExtension(String command)
    {
        // on Windows platforms the command must end with .exe
        if (isDos)
        {
            // The check makes the method idempotent, so getSystemJavac and findInDir can both
            // apply it to the same name without producing "javac.exe.exe".
            if (command.endsWith(".exe"))
            {
                return command;
            } else
            {
                return new StringBuffer().append (command).append (".exe").toString();
            }
        }

        return command;
    }

    // tries to find a combination of dirName/commandName in the filesystem;
    //returns null if no such combination exists
    private static File findInDir(String dirName, String commandName)
    {
        File executable = null;

        // A null directory or command, a directory that does not exist, or a missing executable
        // all give null rather than an exception.
        if ((dirName != null) && (commandName != null))
        {
            File dir = normalize(dirName);

            if (dir.isDirectory())
            {
                // The file is looked up by exact name inside dir; on DOS-like systems ".exe" is
                // added first.
                executable = new File(dir, addExtension(commandName));

                if (!executable.exists())
                {
                    executable = null;
                }
            }
        }

        return executable;
    }


    /*
     * Convenience method to get the path of a JDK executable.
     */
    public static String getJdkExecutable(String command)
        throws InstantiationException
    {
        /*
         * there are no sensible jdk on netware
         */
        if (osName.indexOf("netware") > -1)
        {
            // On NetWare the bare command is returned without any file system check.
            return command;
        }

        File   jExecutable = null;
        String jdkHome     = null;

        // A configured compiler directory takes precedence over java.home.
        if (_compilerDir != null)
        {
            jdkHome = stripPath(_compilerDir);
        } else
        {
            jdkHome = stripPath(javaHome);
        }

        // if user accidently added 'jre' to the jdk home add, strip this 'jre' one way or another
        if (jdkHome.endsWith("jre"))
        {
            // this will cut off "jre"
            jdkHome = jdkHome.substring(0, jdkHome.length() - 3);
        }

        // if user accidently added '/' to the jdk home add, strip this one way or another
        jdkHome = stripPath(jdkHome);

        // On AIX the sh directory is searched before bin.
        if (osName.equals("aix"))
        {
            jExecutable = findInDir(new StringBuffer().append (jdkHome).append (File.separator).append ("sh").toString(), command);
        }

        if (jExecutable == null)
        {
            jExecutable = findInDir(new StringBuffer().append (jdkHome).append (File.separator).append ("bin").toString(), command);
        }

        // try just the jdkHome, just in case
        if (jExecutable == null)
        {
            // The search order ends with the home directory itself; the first directory that holds
            // the executable wins.
            jExecutable = findInDir(jdkHome, command);
        }

        if (jExecutable != null)
        {
            return jExecutable.getAbsolutePath();
        }

        // The message names the command with its platform extension and the directory searched, so
        // the failing location shows up in the init debug output.
        throw new InstantiationException(new StringBuffer().append (addExtension(command)).append (" not found under ").append (jdkHome).append (", please use a valid jdk ")
            .append ("or specify the location of your java compiler in server.xml using the <java-compiler .../> tag").toString());
    }

    private static String stripPath(String path)
    {
        // Only one trailing slash or backslash is removed, so "C:\jdk\" becomes "C:\jdk", while a
        // lone "/" is kept because its length is 1.
        if (path == null)
            return path;

        String retPath = null;
        char lastchar = path.charAt(path.length()-1);

        if (((lastchar == '\\') || (lastchar == '/')) && (path.length() > 1) )
        {
            retPath = path.substring (0, path.length() - 1);
        } else
        {
            retPath = path;
        }

        return retPath;
    }

    // gets the javac from the JDK, instead of JRE
    protected static String getSystemJavac()
        throws InstantiationException
    {
        // Searches the JDK layout under the compiler directory or java.home, not the PATH.
        return getJdkExecutable(addExtension("javac"));
    }

    // gets the compiler command from the given directory
    protected static String getOtherJavac(String home, String command)
        throws InstantiationException
    {
        File jExecutable = null;

        // Unlike getSystemJavac, only the given directory is searched, with no bin or sh
        // subdirectory.
        jExecutable = findInDir(home, addExtension(command));

        if (jExecutable != null)
        {
            return jExecutable.getAbsolutePath();
        }

        throw new InstantiationException(new StringBuffer().append (addExtension(command)).append (" not found under ").append (home)
            .append (", ").append ("specify the correct location of ").append (addExtension(command)).append (" in server.xml using the <java-compiler .../> tag").toString());
    }

    // This method causes the java string to be dumped
    // into a temporary file, so that the compiler can be invoked
    // with the @filename option.
    private String[] computeArgs(String[] args, String firstFileName)
            throws CompilationException
    {
        File tmpFile = null;
        String argsString = Arrays.asList(args).toString();
        PrintWriter out = null;
        // The name depends on the calling thread, so invokeCompiler and compile(String[]) can
        // rebuild it later to delete the file.
        String location = getJavacParamsFileName();

        try
        {
            tmpFile = new File(location);

            // FileWriter creates the file or truncates it, so a file left over from an earlier
            // call on the same thread is overwritten.
            out = new PrintWriter(new FileWriter(tmpFile));

            // Add all source arguments into a file that
            // will be read by the compiler
            for (int i = 0; i < args.length; i++)
            {
                // Null entries, such as a missing extension path, are left out of the file, so the
                // file never holds the literal text "null".
                if (args[i] == null)
                {
                    // null arguments are skipped
                }
                else
                {
                    if (args[i].indexOf(' ') >= 0) // CLASSPATH
                    {
                        // An argument that contains a space, such as a classpath, is written in
                        // double quotes with each backslash doubled, so the quoted entry keeps its
                        // literal backslashes.
                        out.println(StringUtils.dq(StringUtils.replace(args[i], "\\", "\\\\")));
                    } else
                    {
                        out.println(args[i]);
                    }
                }
            }

            out.flush();

            // The compiler receives only this one argument, for example "@./javac.params.12345",
            // which keeps long argument lists off the command line.
            return new String[] { new StringBuffer().append ("@").append (tmpFile).toString() };

        } catch (IOException e)
        {
            // A failure to create or write the file becomes a CompilationException whose message
            // names the file path.
            throw new CompilationException(new StringBuffer ("Error creating temporary file").append(e).append(" @ ").append(location).toString());

        } finally
        {
            if (out!=null)
            {
                try
                {
                    out.close();
                }
                catch (Throwable t)
                {
                    // ignored
                }
            }
        }

    }

    private String getJavacParamsFileName()
    {
        // Relative to the current working directory; the current thread's hash code in the name
        // lets calls from different threads write different files.
        String javacParamsFileName = new StringBuffer().append (".").append (File.separator).append ("javac.params.").append (Thread.currentThread().hashCode()).toString();

        return javacParamsFileName;
    }

    /**********************************************************************
     **
     ** Overriding the compile method of the parent
     **
     **********************************************************************/
    protected void compile(String[] args, String firstArg)
        throws InstantiationException, CompilationException
    {
        try
        {
            if (CompilerProperties.getBuildDebug())
                System.out.println(new StringBuffer().append ("Start Compilation using ").append (_compiler).toString());

            // All three branches call invokeCompiler in the same way; a compiler name outside
            // these three does nothing and throws nothing.
            if (_compiler.equalsIgnoreCase("Javac"))
            {
                if (CompilerProperties.getBuildDebug())
                    System.out.println("Using External Javac Compiler...");

                // A false result, meaning a non-zero exit code, becomes an exception, so callers
                // learn about failure only by exception.
                if (!invokeCompiler(args, firstArg))
                    throw new CompilationException("compilation error occurred");
            }
            else if (_compiler.equalsIgnoreCase("Ojc"))
            {
                if (CompilerProperties.getBuildDebug())
                    System.out.println("Using External OJC Compiler...");

                if (!invokeCompiler(args, firstArg))
                    throw new CompilationException("compilation error occurred");
            }
            else if (_compiler.equalsIgnoreCase("Jikes"))
            {
                if (CompilerProperties.getBuildDebug())
                    System.out.println("Using External Jikes Compiler...");

                if (!invokeCompiler(args, firstArg))
                    throw new CompilationException("compilation error occurred");
            }

        } catch (NoClassDefFoundError e)
        {
            // A missing class at run time is reported as a CompilationException instead of an
            // Error.
            throw new CompilationException(new StringBuffer().append ("Javac not found (").append (e.getMessage()).append (")").toString());
        }
    }


    protected String[] getCompilerArgs(String sourceDirectory,
                                       String targetDirectory,
                                       String encoding,
                                       String classpath)
    {
        // The array is sized exactly before filling: 2 for the classpath, 2 for each non-null
        // directory or encoding, 1 for -g or -O, and for Jikes 4 more for boot and ext paths minus
        // 2 for the encoding, which Jikes does not receive.
        int pos = 0;
        int size = 2;

        if (sourceDirectory != null)
        {
            size += 2;
        }
        if (targetDirectory != null)
        {
            size += 2;
        }
        if (encoding != null)
        {
            size += 2;
        }

        // for -g or -O
        size++;

        // Example: Jikes with source, target and encoding set gives 2+2+2+2+1+4-2 = 11 slots,
        // which matches the 11 values written below.
        if (_compiler.equalsIgnoreCase("Jikes"))
        {
            size += 2 + 2;
            if (encoding != null)
                size -= 2;
        }

        String[] compilerArgs = new String[size];

        compilerArgs[pos++] = "-classpath";
        // "." is added after the caller's classpath so classes in the working directory are found;
        // a null classpath gives the text "null" before it.
        compilerArgs[pos++] = new StringBuffer().append (classpath).append (File.pathSeparatorChar).append ('.').toString();

        if ((encoding != null) && (!_compiler.equalsIgnoreCase("Jikes")) )
        {
            compilerArgs[pos++] = "-encoding";
            compilerArgs[pos++] = encoding;
        }

        if (_compiler.equalsIgnoreCase("Jikes"))
        {
            compilerArgs[pos++] = "-bootclasspath";
            // Only for Jikes are the boot and extension paths given explicitly; getExtClasspath
            // may return null here, which compile(String[]) later turns into "".
            compilerArgs[pos++] = getBootClassPath();

            compilerArgs[pos++] = "-extdirs";
            compilerArgs[pos++] = getExtClasspath();
        }

        if ( sourceDirectory != null )
        {
            compilerArgs[pos++] = "-sourcepath";
            compilerArgs[pos++] = sourceDirectory;
        }

        if ( targetDirectory != null )
        {
            compilerArgs[pos++] = "-d";
            compilerArgs[pos++] = targetDirectory;
        }

        // -g when wrapper code is kept, otherwise -O, always in the last slot.
        if (CompilerProperties.getKeepWrapperCode())
        {
            compilerArgs[pos++] = "-g";
        } else
        {
            compilerArgs[pos++] = "-O";
        }

        return compilerArgs;
    }

    private int parseCompilerOptions(ArrayList newOptions)
    {
        int numberOfOptions = 0;
        // Whether options are passed depends on useJavac, set in init, or a compiler name of
        // "ojc".
        boolean isOjc = _compiler.equalsIgnoreCase("ojc");

        if (useJavac || isOjc)
        {
            // Parse options arrays into a series of individual options
            StringTokenizer st = new StringTokenizer(_compilerOptions);

            while (st.hasMoreTokens())
            {
                String option = st.nextToken();

                numberOfOptions++;

                // The return value equals the number of elements added, which compile(String[])
                // relies on when sizing and filling its command array.
                newOptions.add(option);
            }
        }

        if (!useJavac)
        {
            // -nowarn should be in Jikes, OJC or other compilers except javac
            newOptions.add("-nowarn");
            // Example: ojc with options "-g -verbose" adds "-g", "-verbose" and "-nowarn" and
            // returns 3; jikes adds only "-nowarn" and returns 1.
            numberOfOptions++;
        }

        return numberOfOptions;
    }


    /**
     * invokes a java compiler.
     * setCompilerType() must have been called for this to work
     *
     * @return true if successful, otherwise false
     */
    public boolean compile(String[] args)
        throws CompilationException
    {
        int     exitValue = -1;
        boolean compiledOk;

        // array for the shell string to the compiler commandline
        ArrayList newOptions=new ArrayList();
        int numberOfOptions = parseCompilerOptions(newOptions);

        // Layout: the executable, then the options, then the caller's arguments; with two options
        // and one "@file" argument the array has four slots.
        String compilerCmd[] = new String[1 + numberOfOptions + args.length];

        // May be the fallback name from init when no compiler was found, in which case exec fails
        // with an IOException.
        compilerCmd[0] = javaCompilerPath;

        for (int i = 0; i < numberOfOptions; i++)
        {
            String option = (String)newOptions.get(i);

            compilerCmd[i + 1] = option;
        }

        // The caller's arguments go after the options.
        System.arraycopy(args, 0, compilerCmd, 1+numberOfOptions, args.length);

        if (CompilerProperties.getBuildDebug())
        {
            System.out.println(new StringBuffer().append ("Args: ").append (Arrays.asList(compilerCmd)).toString());
        }

        // replace null entries with empty strings
        for (int i=0; i < compilerCmd.length; i++ )
        {
            if ( compilerCmd[i] == null )
            {
                if (CompilerProperties.getBuildDebug())
                {
                    System.out.println(new StringBuffer().append ("Index ").append (i).append (" is null !!!").toString());

                }

                // Runtime.exec rejects null entries in the command array, so each null becomes an
                // empty string.
                compilerCmd[i] = "";
            }
        }

        ByteArrayOutputStream tmpErr = new ByteArrayOutputStream(OUTPUT_BUFFER_SIZE);
        ByteArrayOutputStream tmpOut = new ByteArrayOutputStream(OUTPUT_BUFFER_SIZE);

        try
        {
            // The IOException thrown when the executable cannot be started is turned into a
            // CompilationException below.
            Process process = Runtime.getRuntime().exec(compilerCmd);

            // Get the compiler's err and output streams
            BufferedInputStream compilerErr = new BufferedInputStream(process.getErrorStream());
            BufferedInputStream compilerOut = new BufferedInputStream(process.getInputStream());

            // Start separate threads to pipe outputs
            StreamPumper errPumper = new StreamPumper(compilerErr, tmpErr);
            StreamPumper outPumper = new StreamPumper(compilerOut, tmpOut);

            // Both streams are drained at the same time so the compiler does not block on a full
            // stderr or stdout pipe while the other one is being read.
            errPumper.start();
            outPumper.start();

            // The exit code is read after the process ends; the joins then wait until the pumpers
            // have copied all remaining output into the buffers.
            process.waitFor();
            exitValue = process.exitValue();

            errPumper.join();
            compilerErr.close();
            outPumper.join();
            compilerOut.close();

            process.destroy();

            tmpErr.close();
            // stderr is written to the inherited outputStream before stdout, and errBuff keeps a
            // copy of the stderr bytes only.
            tmpErr.writeTo(outputStream);
            errBuff = tmpErr.toByteArray();

            tmpOut.close();
            tmpOut.writeTo(outputStream);

            // Success at this point depends on the exit code alone; the stderr check below can
            // still turn it into an exception.
            compiledOk = (exitValue == 0) ? true : false;

        } catch (IOException ioe)
        {
            throw new CompilationException(ioe.getMessage());
        } catch (InterruptedException ie)
        {
            // An interrupted wait reports failure without an exception, and the stderr check is
            // skipped.
            return false;
        }

        boolean isOkay = compiledOk;

        // Text on stderr alone, such as javac's notes and warnings, does not mark the run as failed.
        if (tmpErr.size() > 0)
        {
            // Only stderr text longer than 7 characters is inspected; shorter output leaves the
            // exit-code result as it is.
            if (tmpErr.toString().length() > 7)
            {
                // temporary file contains the parameters passed
                // to javac.exe.  This file can be deleted since
                // the compilation has completed.

                if (DELETE_INTERMEDIATE_FILES)
                {
                    try
                    {
                        // The file is removed here because the exception thrown below skips the
                        // deletion in invokeCompiler.
                        new File(getJavacParamsFileName()).delete();
                    } catch (SecurityException e)
                    {
                        if (CompilerProperties.getBuildDebug())
                        {
                            System.out.println(new StringBuffer().append ("Warning: error trying to delete intermediate file ... ").append (e.getMessage()).toString());
                        }
                    }
                }

                // strip tailing white spaces (i.e. newlines)
                String trimmedString = tmpErr.toString().replace('\n', ' ').trim();

                // it end with error or errors
                if (  trimmedString.substring (trimmedString.length() - 5).equals ("error")
                   || trimmedString.substring (trimmedString.length() - 6).equals ("errors"))
                    throw new CompilationException("compilation error occurred");
            }
        }

        // True only when the exit code was 0 and stderr did not end with "error" or "errors".
        return isOkay;
    }

    public boolean needsSecurityManager()
    {
        return false;
    }

    public void checkIfValid()
        throws InstantiationException
    {
        // Called only for the InstantiationException it may throw; the path it returns is not
        // kept, and an unknown compiler name passes without an exception.
        getJavacCompiler();
    }

    // shuffles data from the compiler to the output stream
    // The output and err pipes have to be pumped in order to avoid
    // potential deadlocks.
    static class StreamPumper
        extends Thread
    {
        /**
         * Owned by one pumper thread; the caller closes it after join.
         */
        private BufferedInputStream stream;
        /**
         * Set only by this thread when read returns -1, which ends the run loop.
         */
        private boolean endOfStream  = false;
        private int SLEEP_TIME       = 100;
        private OutputStream out;

        public StreamPumper (BufferedInputStream is, OutputStream out)
        {
            stream = is;
            this.out = out;
        }

        public void pumpStream ()
            throws IOException
        {
            // Each pass reads at most one chunk; read blocks until data, end of stream, or an
            // error.
            byte[] buf = new byte [BUFFER_SIZE];

            if (!endOfStream)
            {
                int bytesRead = stream.read(buf, 0, BUFFER_SIZE);

                // A read of 0 bytes writes nothing and leaves endOfStream false, so the loop tries
                // again.
                if (bytesRead > 0)
                {
                    out.write(buf, 0, bytesRead);
                } else if (bytesRead == -1)
                {
                    endOfStream = true;
                }
            }
        }

        public void run ()
        {
            try
            {
                // Loops until end of stream, sleeping 100 ms after each chunk, so a large output
                // is copied at about one chunk per pause.
                while (!endOfStream)
                {
                    pumpStream ();
                    // An interrupt or I/O error ends the thread silently; the output captured up
                    // to that point stays in the buffer.
                    sleep (SLEEP_TIME);
                }
            } catch (InterruptedException ie)
            {
            } catch (IOException ioe)
            {
            }

        }
    }

}
