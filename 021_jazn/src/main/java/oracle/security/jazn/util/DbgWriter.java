/*
 * Offers a PrintWriter-shaped debug sink whose tracing calls do nothing. Constructors keep only
 * the stream, the name accessors store nothing and return null, and the String and Object print
 * overloads discard their text. Inherited PrintWriter methods not overridden here, such as write
 * or print of a char array, still reach the stream, which auto-flushes. getDbgWriter returns one
 * lazily created instance on System.out.
 */
package oracle.security.jazn.util;

import java.io.OutputStream;
import java.io.PrintWriter;

public class DbgWriter extends PrintWriter
{
    /**
     * Only out is used; the other arguments are discarded.
     */
    public DbgWriter(OutputStream out,
                     String prefix, String className,
                     int numSpaces,
                     boolean allDigits, boolean inclPkg)
    {
        super(out, true);
    }
    
    public DbgWriter(OutputStream out, String prefix)
    {
        this(out, prefix, null, -1, false, false);
    }

    public DbgWriter(OutputStream out)
    {
        this(out, null);
    }
    
    public DbgWriter()
    {
        this(System.out);
    }
    
    /**
     * Setters keep no state, so each getter returns null even right after its setter.
     */
    public void setPrefix(String prefix) {}
    
    public String getPrefix()
    {
        return null;
    }
    
    public void setClassName(String className) {}
    
    public String getClassName()
    {
        return null;
    }
    
    public void pushMethodName(String methodName) {}
    
    public String popMethodName()
    {
        return null;
    }
    
    public void setMethodName(String methodName) {}
    
    public String unsetMethodName()
    {
        return null;
    }
    
    public String getMethodName()
    {
        return null;
    }
    
    /**
     * Text passed as a String or Object is never written; primitives and char arrays still go
     * through PrintWriter.
     */
    public void print(String s) {}
    
    public void println(String s) {}
    
    public void print(Object o) {}
    
    public void println(Object o) {}

    public void println(char[] cbuf, int off, int len) {}

    public void println(char[] cbuf, int off, int len, String className, boolean includePackage) {}

    public void printClassContext() {}
    
    public void printProtectionDomains() {}

    public void printClassContextDetails() {}

    public void printACC() {}

    public void printClassContextDetails(boolean includePackage,
                                         boolean showPD, boolean showPermissions) {}

    static public void writeln(String s) {}
    
    static public void writeln(Object o) {}

    /**
     * Created on the first getDbgWriter call and reused afterwards.
     */
    static DbgWriter _dbg;
    static public DbgWriter getDbgWriter()
    {
        if(_dbg==null)
            _dbg = new DbgWriter();
        return _dbg;
    }
}
