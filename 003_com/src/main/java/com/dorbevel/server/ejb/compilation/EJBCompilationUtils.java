/*
 * Resolves where generated EJB wrapper source is written, builds Java source fragments that reach
 * the server's transaction manager, and compiles default home sources and stores the class bytes
 * that result. getWrapperCodeGenDir prefers a configured wrapper directory laid out as directory,
 * application, module and "generated", and falls back to the deployment directory plus "generated"
 * when that directory is unset, cannot be created or is not writable. The string helpers build on
 * one another: the transaction, synchronization and status fragments all wrap
 * getTransactionManagerString, and the register-bean fragments wrap the synchronization fragment.
 * batchCompileDefaultHomes compiles sources held under that wrapper directory, then binds each
 * compiled class into both the generated-interface context and the wrapper context.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.compiler.CompiledObject;
import com.dorbevel.compiler.LinkedCompiler;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.logging.EJBCompilationMessages;
import com.dorbevel.util.CompilerProperties;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.classloader.SharedCodeSource;

public class EJBCompilationUtils
{
    /**
     * Final path segment in both branches of getWrapperCodeGenDir, so wrapper code always ends up
     * in a subdirectory with this name.
     */
    public static final String WRAPPER_SUB_DIR = "generated";

    /**
     * Maps the package's deployment context to a filesystem directory. An InstantiationException
     * from the lookup is rethrown as a CompilationException that keeps the cause, so callers
     * handle a single checked type.
     */
    public static String getDeploymentPath(EJBPackage ejbPackage)
            throws CompilationException
    {
        try
        {
            return ContextUtils.getFile(ejbPackage.getDeploymentContext(), false).getAbsolutePath();
        }
        catch (InstantiationException ie)
        {
            throw new CompilationException(ie.getMessage(), ie);
        }
    }

    public static String getWrapperCodeGenDir(EJBPackage ejbPackage)
            throws CompilationException
    {
        StringBuffer wrapperBuf = new StringBuffer();
        // The configured directory counts only when it is non-null and is not the text "null" in
        // any letter case, so a property set to "NULL" behaves as if unset.
        if (null != CompilerProperties.getWrapperCodeDir()
                && !CompilerProperties.getWrapperCodeDir().equalsIgnoreCase("null"))
        {
            // Example on a '/' platform: configured directory /wrap, application app1 and module
            // name "/ejb/m.jar" give /wrap/app1/ejb/m.jar/generated.
            wrapperBuf
                    .append(CompilerProperties.getWrapperCodeDir())
                    .append(File.separator)
                    .append(ejbPackage.getApplication().getName())
                    .append(File.separator)
                    .append(moduleName(ejbPackage.getName()))
                    .append(File.separator)
                    .append(EJBCompilationUtils.WRAPPER_SUB_DIR);

            // A false result has already logged a warning, and control falls through to the
            // deployment-directory path instead of failing the compilation.
            if (validateWrapperDir(wrapperBuf.toString(), ejbPackage)
            )
            {
                return wrapperBuf.toString();
            }
        }

        // fall back to the deployment directory
        return new StringBuffer().append(getDeploymentPath(ejbPackage))
                .append(File.separator)
                .append(EJBCompilationUtils.WRAPPER_SUB_DIR).toString();
    }

    /**
     * Turns a module name into a relative path. It drops one leading '/' or '\' so that appending
     * it after a separator does not double the separator, then converts both separator kinds to
     * the platform's. Example on a '/' platform: "/a\b.jar" becomes "a/b.jar".
     */
    private static String moduleName(String name)
    {
        String pathAndModuleName = name;
        // remove a leading directory separator.
        if (pathAndModuleName.startsWith("/") | pathAndModuleName.startsWith("\\"))
        {
            pathAndModuleName = pathAndModuleName.substring(1);
        }

        // make sure all path seps are OS specific
        return pathAndModuleName.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Returns true only when the directory is writable after an attempt to create it if it was
     * missing. An exception during creation, or a directory that cannot be written, logs a warning
     * that names the deployment path and returns false. Computing that path can itself throw
     * CompilationException.
     */
    private static boolean validateWrapperDir(String givenWrapperDir,
            EJBPackage ejbPackage)
            throws CompilationException
    {
        File file = new File(givenWrapperDir);

        // check for existence, if not create
        if (!file.exists())
        {
            try
            {
                file.mkdirs();
            }
            catch (Exception e)
            {
                EJBCompilationMessages.warningCreateWrapperDir(ejbPackage,
                        givenWrapperDir,
                        getDeploymentPath(ejbPackage),
                        e.getMessage());

                return false;
            }
        }

        // can we write to it?
        if (!file.canWrite())
        {
            EJBCompilationMessages.warningWrapperDirPermission(ejbPackage,
                    givenWrapperDir,
                    getDeploymentPath(ejbPackage));

            return false;
        }

        return true;
    }

    /**
     * Returns Java source text, not a value: a cast expression that other helpers embed in
     * generated code to reach the server's transaction manager.
     */
    static String getTransactionManagerString()
    {
        return "((ApplicationServerTransactionManager)ApplicationServer.getInstance().getTransactionManager())";
    }

    /**
     * Expression text for the current transaction. Generated code compares it with null to tell
     * whether a transaction is active.
     */
    static String getTransactionString()
    {
        return
                new StringBuffer()
                        .append("((ApplicationServerTransaction)(")
                        .append(getTransactionManagerString())
                        .append(".getTransaction()))").toString();
    }

    /**
     * The caller's expression text is inserted verbatim as the argument to registerBean on the
     * current transaction, viewed as a synchronization.
     */
    static String getRegisterBeanString(String abstractEJBObject)
    {
        return
                new StringBuffer()
                        .append(getSynchronizationString())
                        .append(".registerBean( ")
                        .append(abstractEJBObject)
                        .append(")").toString();
    }

    /**
     * Same shape as getRegisterBeanString, but the generated call is registerBeanUnchecked.
     */
    static String getRegisterBeanUncheckedString(String abstractEJBObject)
    {
        return
                new StringBuffer()
                        .append(getSynchronizationString())
                        .append(".registerBeanUnchecked( ")
                        .append(abstractEJBObject)
                        .append(")").toString();
    }

    /**
     * The synchronization cast is applied to the object returned by getTransaction, so generated
     * code expects the transaction to implement that interface as well.
     */
    static String getSynchronizationString()
    {
        return
                new StringBuffer()
                        .append("((ApplicationServerTransactionSynchronization)")
                        .append(getTransactionManagerString()).append(".getTransaction())").toString();
    }

    /**
     * This helper and the next one yield boolean tests for whether a transaction is active. The
     * status helper dereferences the transaction directly, so it throws a NullPointerException at
     * run time when no transaction exists.
     */
    static String getTransactionDoesNotEqualNullString()
    {
        return
                new StringBuffer().append(getTransactionManagerString()).append(".getTransaction( ) != null").toString();
    }

    static String getTransactionEqualsNullString()
    {
        return
                new StringBuffer().append(getTransactionManagerString()).append(".getTransaction( ) == null").toString();
    }

    static String getTransactionStatusString()
    {
        return
                new StringBuffer().append(getTransactionManagerString()).append(".getTransaction( ).getStatus( )").toString();
    }

    /**
     * Emits two local variable declarations, tm and tx. Generated code that includes this text
     * twice in one scope would declare the same names twice and would not compile.
     */
    static String createTMandTXVariables()
    {
        return
                new StringBuffer().append("ApplicationServerTransactionManager tm = ").append(getTransactionManagerString()).append(";\n").append("ApplicationServerTransaction tx = (ApplicationServerTransaction)tm.getTransaction();\n").toString();
    }

    /**
     * Compiles the listed sources, keyed by the wrapper directory, then publishes every compiled
     * class. A non-batch run compiles once, with both the source and target directories set to the
     * wrapper directory. A batch run makes three passes with deploy.batch set to generate, compile
     * and load, and keeps only the result of the load pass.
     */
    public static void batchCompileDefaultHomes(
            Compilation compilation,
            EJBPackage ejbPackage,
            List listSources,
            boolean isBatch)
            throws IOException,
            InstantiationException,
            CompilationException
    {
        LinkedCompiler compiler = compilation.getContainer().getApplication().getServer().getCompiler();
        Map properties = new HashMap();
        String dPath = getWrapperCodeGenDir(ejbPackage);
        Context deploymentContext = ejbPackage.getDeployment().getGeneratedInterfaceClassContext();
        Context wrapperContext = ejbPackage.getDeployment().getWrapperClassContext();

        // The classpath is the compilation classpath followed by the generated-interface
        // directory, joined by the platform path separator, for example "lib.jar:/deploy/gen" on
        // Unix, so the new sources can see generated interfaces.
        properties.put("classpath", new StringBuffer()
                .append(compilation.classpath).append(File.pathSeparatorChar)
                .append(ContextUtils.getFile(deploymentContext, false)).toString()
        );
        properties.put("classLoader", compilation.parent);

        Map mapSources = new HashMap();
        mapSources.put(dPath, listSources);

        Collection binaries = null;

        if (!isBatch)
        {
            properties.put("target.directory", dPath);
            properties.put("source.directory", dPath);

            binaries = compiler.compile(mapSources, properties);
        }
        else
        {
            properties.put("deploy.batch", "generate");
            compiler.compile(mapSources, properties);

            properties.put("deploy.batch", "compile");
            compiler.compile(mapSources, properties);

            properties.put("deploy.batch", "load");
            binaries = compiler.compile(mapSources, properties);
        }

        // The compiler is reset once all passes have finished, before any result is published.
        compiler.reset();

        for (Iterator binariesIterator = binaries.iterator(); binariesIterator.hasNext(); )
        {
            CompiledObject binary = (CompiledObject) binariesIterator.next();

            // The compiled object is recorded for the caller only when that collection is
            // non-null.
            if (null != compilation.generatedHomeInterfaces)
            {
                compilation.generatedHomeInterfaces.add(binary);
            }

            // A code source obtained here is suspended while the class bytes are written. The
            // finally block releases and lists it whether the write succeeds or fails.
            SharedCodeSource codeSrc = ejbPackage.getDeployment().addGeneratedInterfaceCodeSource();
            try
            {
                if (null != codeSrc)
                {
                    codeSrc.suspend();
                }

                // The class name becomes a resource path, for example com.x.FooHome becomes
                // com/x/FooHome.class. The bytes are bound into the generated-interface context
                // and flushed, then bound again under the same name into the wrapper context.
                deploymentContext
                        .rebind(
                                new StringBuffer()
                                        .append(
                                                binary.getName().replace('.',
                                                        '/')).append(".class")
                                        .toString(), binary.getData());
                ContextUtils.flush(deploymentContext);

                wrapperContext
                        .rebind(
                                new StringBuffer()
                                        .append(
                                                binary.getName().replace('.',
                                                        '/')).append(".class")
                                        .toString(), binary.getData());

                // When no code source existed before the write, one is requested again now that
                // the class is bound, and the finally block then releases it.
                if (null == codeSrc)
                {
                    codeSrc = ejbPackage.getDeployment().addGeneratedInterfaceCodeSource();
                }

                // Reached only after both bindings have succeeded.
                binary.clean();
            }
            catch (NamingException e)
            {
                // A NamingException from either binding becomes an InstantiationException.
                // initCause attaches the original because that constructor accepts only a message.
                throw (InstantiationException) new InstantiationException(new StringBuffer()
                        .append("Error writing to cache: ")
                        .append(e.getMessage()).toString()).initCause(e);
            }
            finally
            {
                if (null != codeSrc)
                {
                    codeSrc.release();
                    codeSrc.list();
                }
            }
        }
    }

    /**
     * Loads the named class through the deployment's EJB class loader. ClassNotFoundException is
     * turned into a CompilationException that names the class and keeps the cause.
     */
    public static Class getDefaultHomeClass(
            EJBPackage ejbPackage,
            String homeName)
            throws CompilationException
    {
        try
        {
            return ejbPackage.getDeployment().getEJBClassLoader().loadClass(homeName);
        }
        catch (ClassNotFoundException e)
        {
            throw
                    new CompilationException(
                            new StringBuffer().append(
                                    "Unable to load class instance of ").append(
                                    homeName).toString(),
                            e);
        }
    }
}
