package sqlj.tools;

/**
 * The translator's global settings that code generation consults. They are read from the system
 * properties sqlj.codegen ("oracle", the default, "jdbc" or "iso") and sqlj.ncharconv, and can be
 * set from the command line options -codegen=... and -ncharconv.
 */
public class Sqlj
{
  /**
   * Runs the translator on the files and options of args and returns 0 on success, else the
   * number of files that failed. Java files need no translation and pass. A .sqlj file fails: the
   * SQLJ front end (the Java/SQLJ parser of sqlj.javac) is not part of this build.
   */
  public static int statusMain(String[] args)
  {
    int failed = 0;
    for (int i = 0; i < args.length; i++)
    {
      String a = args[i];
      if (a.startsWith("-codegen="))
        setCodegenSetting(a.substring("-codegen=".length()));
      else if (a.equals("-ncharconv") || a.equals("-ncharconv=true"))
        setNcharConv(true);
      else if (a.equals("-ncharconv=false"))
        setNcharConv(false);
      else if (a.endsWith(".sqlj"))
      {
        System.err.println(a + ": cannot translate SQLJ source: the SQLJ parser is not available");
        failed++;
      }
    }
    return failed;
  }

  private static String s_codegen = System.getProperty("sqlj.codegen", "oracle");
  private static boolean s_ncharConv = Boolean.getBoolean("sqlj.ncharconv");

  /** The code generation style: "oracle" for driver-specific code, "jdbc" for generic JDBC. */
  public static String getCodegenSetting()
  {
    return s_codegen;
  }

  public static void setCodegenSetting(String codegen)
  {
    s_codegen = codegen;
  }

  /** True if String host variables are bound as national character (NCHAR) values. */
  public static boolean getNcharConv()
  {
    return s_ncharConv;
  }

  public static void setNcharConv(boolean ncharConv)
  {
    s_ncharConv = ncharConv;
  }
}
