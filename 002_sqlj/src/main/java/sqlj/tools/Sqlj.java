package sqlj.tools;

/**
 * The translator's global settings that code generation consults. They are read from the system
 * properties sqlj.codegen ("oracle", the default, "jdbc" or "iso") and sqlj.ncharconv, and can be
 * set from the command line options -codegen=... and -ncharconv.
 */
public class Sqlj
{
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
