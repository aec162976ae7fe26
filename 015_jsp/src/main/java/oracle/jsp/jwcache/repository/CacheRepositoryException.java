/*
 * Carries an optional message and an optional underlying Throwable for repository failures; every
 * constructor feeds the two-argument one, and toString joins whichever parts are set.
 */
package oracle.jsp.jwcache.repository;

import java.io.PrintWriter;
import java.io.StringWriter;

/** General exception for all Cache Repository
 */

public class CacheRepositoryException extends Exception {
  private String msg;
  private Throwable rootCause;

   public CacheRepositoryException(String msg, Throwable rootCause) {
     this.msg = msg;
     this.rootCause = rootCause;
   }

   public CacheRepositoryException(Throwable rootCause) {
     this(null, rootCause);
   }

   public CacheRepositoryException(String msg) {
     this(msg, null);
   }

   public String getMsg() {
     return msg;
   }

   public Throwable getRootCause() {
     return rootCause;
   }

   /**
    * With msg "x" and a cause, this gives "x", a newline, then the cause's full stack trace; with
    * neither set, it gives an empty string.
    */
   public String toString() {
    StringBuffer sb = new StringBuffer();
    if (msg != null) {
      sb.append(msg);
      sb.append("\n");
    }
    if (rootCause != null) {
      StringWriter sw = new StringWriter();
      rootCause.printStackTrace(new PrintWriter(sw));
      sb.append(sw.toString());
    }
    return new String(sb);
  }

}
