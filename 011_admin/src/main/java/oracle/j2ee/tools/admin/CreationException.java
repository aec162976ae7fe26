/*
 * Checked exception used across the creation tool, optionally carrying a root cause that its
 * stack-trace printing appends through ExceptionHelper. The no-argument printStackTrace writes to
 * standard output rather than standard error.
 */
package oracle.j2ee.tools.admin;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Class to represent application server creation exceptions
 */

public class CreationException extends Exception
{
    private Throwable rootCause_ = null;

    public CreationException()
    {
        super();
    }

    public CreationException(String msg)
    {
        super(msg);
    }

    public CreationException(Throwable root)
    {
        super();
        rootCause_ = root;
    }

    public CreationException(Throwable root, String msg)
    {
        super(msg);
        rootCause_ = root;
    }

    public Throwable getRootCause()
    {
        return rootCause_;
    }

    public void printStackTrace()
    {
        printStackTrace(System.out);
    }

    public void printStackTrace(PrintStream ps)
    {
        // The PrintWriter buffers output, so the PrintWriter overload must end with a flush or
        // this trace could be lost.
        PrintWriter pw = new PrintWriter(ps);
        printStackTrace(pw);
    }

    public void printStackTrace(PrintWriter pw)
    {
        super.printStackTrace(pw);
        // ExceptionHelper flushes the writer itself, which is why the explicit flush is needed
        // only in the else branch.
        if (rootCause_ != null)
        {
            ExceptionHelper.printStackTrace(pw, rootCause_);
        }
        else
        {
            pw.flush();
        }
    }
}
