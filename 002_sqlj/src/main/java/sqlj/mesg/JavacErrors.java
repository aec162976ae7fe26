/*
 * Turns numeric compiler message ids into text from the "sqlj.mesg.JavacErrorsText" resource
 * bundle. Each get overload builds the key "m" plus the number and an argument array. The shared
 * msg path loads the bundle lazily and passes key and arguments to MessageStyle.format, which
 * applies the current message style. Named helpers use fixed keys, and two of them return literal
 * text without the bundle.
 */
package sqlj.mesg;

import java.util.ResourceBundle;

import sqlj.javac.ASTCompilationUnit;

public class JavacErrors
{
   private static ResourceBundle b; // Debt: thread-unsafe

   private static final String fileName = "sqlj.mesg.JavacErrorsText";
   private static String msg(String fileName, String which, Object[] sub)
   {
     // The bundle is loaded on first use. If loading fails, b stays null and the error text is
     // returned, so the next call tries again.
     if (b == null)
     {
       // Cache the resource locator
       try {
         b = ResourceBundle.getBundle(fileName);
       }
       catch (Exception e) {
         return "Error: file '" + JavacErrors.fileName + "' is missing.";
       }
     }
     // fileName here is the parameter, which the two-argument msg always passes as the class
     // constant.
     return MessageStyle.format(fileName, b, which, sub);
   }

   private static String msg(String which, Object[] sub)
   {
      // In debug mode the message is also printed with a stack trace that shows where it was
      // requested.
      if (ASTCompilationUnit.migDebug())
         new Exception(msg(fileName, which, sub)).printStackTrace();
      return msg(fileName, which, sub);
   }

   public final static String get(int msg)
   {
      // For example, get(12) looks up key "m12" with no arguments.
      String which = "m" + msg;
      String[] m = new String[0];
      return msg(which, m);
   }

   public final static String get(int msg, String p1)
   {
      String which = "m" + msg;
      String[] m = { p1 };
      return msg(which, m);
   }

   public final static String get(int msg, String p1, String p2)
   {
      String which = "m" + msg;
      String[] m = { p1, p2};
      return msg(which, m);
   }

   public final static String get(int msg, String p1, String p2, String p3)
   {
      String which = "m" + msg;
      String[] m = { p1, p2, p3 };
      return msg(which, m);
   }


   /** Special-case messages */

   public static String badlyPlacedSqlj()
   {
      return msg("m4", new String[] { });
   }

   public static String badFileName(String classname, String filename)
   {
      // The file name is supplied as both the second and the third argument.
      return msg("m5", new String[] {classname, filename, filename});
   }

   public static String unassignableExpression()
   {
      return msg("m80", new String[] { });
   }

   public static String superclassNotFound(String superclassname, String classname)
   {
      return msg("m81", new String[] {superclassname, classname});
   }

   public static String interfaceNotFound(String interfacename, String classname)
   {
      return msg("m82", new String[] {interfacename, classname});
   }

   public static String expectSepClose()
   {
      // Literal text, independent of the bundle and the message style.
      return "Expected \"::\" separator or closing \"}\".";
   }

   public static String missingDoubleColon()
   {
      return "Missing double colon.";
   }

}
