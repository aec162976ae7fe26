/*
 * Prints an exception's trace and then, for CreationExceptions, each root cause down the chain
 * under a separator line, flushing the writer once at the end.
 */
package oracle.j2ee.tools.admin;

import java.io.PrintWriter;

/**
 * Class to print out detail nested exception messages
 */

public class ExceptionHelper 
{
    public static void printStackTrace(PrintWriter pw, Throwable t)
    {
        t.printStackTrace(pw);
        printNestedStackTrace(pw, t);
        pw.flush();
    }

    /**
     * Recursion stops at the first cause that is not a CreationException or has no root cause; a
     * chain A→B→IOException prints B and then the IOException after A's own trace.
     */
    public static void printNestedStackTrace(PrintWriter pw, Throwable t)
    {
        if (t instanceof CreationException)
        {
            CreationException ce = (CreationException) t;
            if (ce.getRootCause() != null)
            {
                pw.println("---- Embeded exception");
                ce.getRootCause().printStackTrace(pw);
                printNestedStackTrace(pw, ce.getRootCause());
            }
        }
    }
}
