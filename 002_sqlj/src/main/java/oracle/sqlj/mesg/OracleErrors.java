/*
 * Builds the message texts of the checker and code generator by plain string concatenation,
 * without MessageFormat, so quotes and braces in arguments pass through unchanged. Each method
 * returns a new string and keeps no state.
 */
package oracle.sqlj.mesg;

/** The messages of the driver-specific checker and code generator. */
public class OracleErrors
{
  public static String codegenRequiresJdbc9(String e)
  {
    return "the generated code needs a JDBC 9 or later driver: " + e;
  }

  public static String jdbcRequires9OrHigher(String e)
  {
    return "this feature needs a JDBC 9 or later driver: " + e;
  }

  public static String oraclejdbcRequires815OrHigher(String e)
  {
    return "the driver is older than 8.1.5; some features are not available: " + e;
  }

  public static String requiresOracleSpecificRuntime(String e)
  {
    return "the driver-specific runtime classes are not available: " + e;
  }

  public static String useIsoForNonoracle(String e)
  {
    return "for other JDBC drivers translate with -codegen=iso: " + e;
  }

  /**
   * This is a fragment ending in a space, so the caller appends the type name to it.
   */
  public static String donotKnowHowToGet()
  {
    return "do not know how to read a value of type ";
  }

  /**
   * Like donotKnowHowToGet, this fragment ends in a space for the appended type name.
   */
  public static String donotKnowHowToSet()
  {
    return "do not know how to bind a value of type ";
  }

  /**
   * It takes the same arguments as the customizer's elementSizeHintIgnored but words the text
   * differently, and it inserts param as given, with no # in front.
   */
  public static String elementSizeHintIgnored(String size, String param, String type)
  {
    return "element size " + size + " of " + param + " is ignored for elements of type " + type;
  }

  public static String exceptionDetermineType(String e)
  {
    return "cannot determine the type: " + e;
  }

  public static String exceptionGenerateParselet(String e)
  {
    return "cannot generate code: " + e;
  }

  /**
   * kind comes first among the parameters but appears after cls in the text. So ("K", "C", "E")
   * gives "class C is not a valid K: E".
   */
  public static String invalidCustomDatum(String kind, String cls, String e)
  {
    return "class " + cls + " is not a valid " + kind + ": " + e;
  }

  public static String mesgCannotDetermineTypecode(String field)
  {
    return "cannot determine the SQL type code from " + field;
  }

  /**
   * The int code is appended in decimal, so 2002 gives "illegal SQL type code 2002".
   */
  public static String mesgIllegalTypecode(int code)
  {
    return "illegal SQL type code " + code;
  }

  public static String mesgMissingFactoryMethod(String method)
  {
    return "missing factory method " + method;
  }

  public static String mesgMissingSQLName(String field)
  {
    return "missing SQL type name " + field;
  }

  public static String mesgMissingBasetypeName(String field)
  {
    return "missing SQL base type name " + field;
  }

  public static String mesgNotPubliclyAccessible()
  {
    return "the field is not publicly accessible";
  }

  public static String mesgSpuriousBasetypeName(String field)
  {
    return "the base type name " + field + " is not used for this kind of type";
  }

  public static String mesgSpuriousSQLName(String field)
  {
    return "the SQL type name " + field + " is not used for this kind of type";
  }

  public static String mesgUnableToResolve(String name)
  {
    return "unable to resolve " + name;
  }

  public static String requiresLengthHint(String param)
  {
    return "parameter " + param + " needs a length hint";
  }

  public static String requiresSQLSubtype(String type, String proposed)
  {
    return "the SQL type " + type + " needs the subtype " + proposed;
  }

  public static String serTypeMustBeDeclared(String cls)
  {
    return "the serializable type " + cls + " must be declared in the type map";
  }

  public static String sqlDataMustBeDeclared(String cls)
  {
    return "the SQLData type " + cls + " must be declared in the type map";
  }

  public static String typeNotSupported(String cls)
  {
    return "type not supported: " + cls;
  }

  public static String unableDetermineCustomDatum(String cls)
  {
    return "unable to determine the custom datum type of " + cls;
  }

  /**
   * sql is inserted right before the colon, and by the rules of string concatenation a null
   * argument prints as "null".
   */
  public static String unexpectedSQL(String sql, String e)
  {
    return "unexpected SQL " + sql + ": " + e;
  }
}
