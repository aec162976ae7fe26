package oracle.sqlj.checker;

import java.lang.reflect.Modifier;

import oracle.sqlj.mesg.OracleErrors;

import sqlj.framework.JSClass;
import sqlj.framework.JSField;
import sqlj.framework.JSMethod;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Warning;

/**
 * This class encapsulates all information regarding
 * a SQLData/CustomDatum/ORAData class used in a profile, including
 * the SQL type code, SQL type name, base name, what the class
 * implements, and any possible errors.
 */
public class OracleOTTCustomDatum {

  /**
   * One-letter tags put at the start of every IllegalArgumentException message so getDescriptor
   * can tell which kind of datum failed; they must stay one character because the catch reads
   * substring(0,1).
   */
  private static String CUSTOMDATUM_PREFIX = "C";     // error messages
  private static String SQLDATA_PREFIX = "S";         // error messages
  private static String SQLDATA_CUSTOMDATUM_PREFIX = "B";    // error messages

  private static String CUSTOMDATUM_INTERFACE1 =
                                          "oracle.sql.CustomDatum";
  private static String CUSTOMDATUM_INTERFACE2 =
                                          "oracle.sql.ORAData";
  private static String FACTORY_INTERFACE1 =
                                          "oracle.sql.CustomDatumFactory";
  private static String FACTORY_INTERFACE2 =
                                          "oracle.sql.ORADataFactory";
  private static String GET_FACTORY1 =
                                          "getFactory";
  private static String GET_FACTORY1bis =
                                          "getCustomDatumFactory";
  private static String GET_FACTORY2 =
                                          "getORADataFactory";
  /**
   * For ORAData the fallback factory method name is getFactory, the same as the first choice for
   * CustomDatum.
   */
  private static String GET_FACTORY2bis =
                                          GET_FACTORY1;
  private static String TypecodeName =
                                          "_SQL_TYPECODE";
  private static String NameName =        "_SQL_NAME";
  private static String BasetypeName =    "_SQL_BASETYPE";
  private static String SQLDATA_INTERFACE =
                                          "java.sql.SQLData";

  /**
   * Get an instance of OracleOTTCustomDatum from a given class
   * and an error log to write into.  Returns null if the class
   * does not appear to be a CustomDatum class, or if it appears
   * to to be inconsistent, has errors, etc.
   *
   * Currently only static detection of violations is done.
   *
   * @param jsc    the class to check
   * @param log    the error log to which errors can be written
   * @param m_otp  the type properties used while checking the class
   * @return       a full descriptor if this class looks to be consistent
   *               as a CustomDatum of some sort, null otherwise.
   *
   * This method captures IllegalArgumentExceptions thrown by
   * the constructor, and translates them into warnings
   * that are written into the given ErrorLog.
   */
  static OracleOTTCustomDatum getDescriptor(JSClass jsc,
                                            ErrorLog log, Oracle8To7TypeProperties m_otp) {

    OracleOTTCustomDatum ocd = null;

    // Sanity check
    if (log == null)
      return null;

    // Try to construct a descriptor, and catch/log any errors
    try {
      ocd = new OracleOTTCustomDatum(jsc, m_otp);
    } catch (IllegalArgumentException e) {
      if (e.getMessage() != null) {
        // The first character of every non-null message is a one-letter prefix (C, S or B) from
        // getPrefix or a constant; it picks the kind named in the warning and substring(1) drops
        // it. A null message (null class, or neither CustomDatum nor SQLData) is returned as null
        // with nothing logged.
        String prefix = e.getMessage().substring(0,1);
        String errorType;
        if (prefix.equals(SQLDATA_CUSTOMDATUM_PREFIX))
          errorType = "SQLData / ORAData (CustomDatum)";
        else if (prefix.equals(SQLDATA_PREFIX))
          errorType = "SQLData";
        else
          errorType = "ORAData (CustomDatum)";
        log.addEntry(new Warning(
                       OracleErrors.invalidCustomDatum(errorType,
                   jsc.toString(), e.getMessage().substring(1))));
      }
      ocd = null;
    }

    return ocd;
  }

  // The typecode, if available
  private int m_typecode;

  public int getTypecode() { return m_typecode; }

  // The class descriptor -- is it convertible or not.
  private boolean m_is_custom_datum, m_is_sql_data;

  public boolean isCustomDatum() {
    return m_is_custom_datum;
  }

  public boolean isSQLData() {
    return m_is_sql_data;
  }

  private String getPrefix() {
    if (isCustomDatum() && isSQLData())
      return SQLDATA_CUSTOMDATUM_PREFIX;
    else if (isCustomDatum())
      return CUSTOMDATUM_PREFIX;
    else
      return SQLDATA_PREFIX;
  }

  // The name associated, if available.
  private String m_name = null;

  public String getName() {
    return m_name;
  }

  // The user name associated with the above name ...
  private String m_name_user = null;

  public String getNameSchema() {
    return m_name_user;
  }

  // The base name associated, if available.
  private String m_basetype = null;

  public String getBasetype() {
    return m_basetype;
  }

  // The user name associated with the above base name ...
  private String m_basetype_user = null;

  public String getBasetypeSchema() {
    return m_basetype_user;
  }

  // The expected factory type (used in error messages)
  private String m_expectedFactory;

  // For error messages, the actual names included.
  private String m_getFactoryName;
  private String m_getFactoryNameBis;

  // Type properties, used for the error log and the typecode check.
  private Oracle8To7TypeProperties m_otp;

  /**
   * Create an instance of OracleOTTCustomDatum from a given class.
   * If the class does not appear to be a CustomDatum class, or
   * if it appears to to be inconsistent, throws an
   * IllegalArgumentException with an appropriate message.
   *
   * Currently only static detection of violations is done.
   *
   * @param jsc    the class to check
   * @param m_otp  the type properties used while checking the class
   */
  public OracleOTTCustomDatum(JSClass jsc, Oracle8To7TypeProperties m_otp) {

    this.m_otp = m_otp;

    // Factory "type" -- used only in error messages.
    m_expectedFactory = null;

    // Sanity check
    if (jsc == null)
      throw new IllegalArgumentException((String) null);

    // Find out what this class and its superclasses implement directly;
    // interfaces extended by an interface are not followed.
    JSClass jsc_impl = jsc;

    //first look at current class and parent classes
    while (jsc_impl != null && jsc_impl != JSClass.Object_TYPE) {

      //check interfaces
      JSClass[] interfaces = jsc_impl.getInterfaces();

      for (int i = 0; i < interfaces.length; i++) {

        String classname = null;
        if (interfaces[i] != null)
          classname = interfaces[i].getName();

        if (classname != null) {
          // If a class in the chain implements both CustomDatum and ORAData, whichever interface
          // is seen last sets the expected factory and method names.
          if (classname.equals(CUSTOMDATUM_INTERFACE1)) {
            m_is_custom_datum = true;
            m_expectedFactory = FACTORY_INTERFACE1;
            m_getFactoryName = GET_FACTORY1;
            m_getFactoryNameBis = GET_FACTORY1bis;
          }
          else if (classname.equals(CUSTOMDATUM_INTERFACE2)) {
            m_is_custom_datum = true;
            m_expectedFactory = FACTORY_INTERFACE2;
            m_getFactoryName = GET_FACTORY2;
            m_getFactoryNameBis = GET_FACTORY2bis;
          }
          else if (classname.equals(SQLDATA_INTERFACE))
            m_is_sql_data = true;
        }
      }

      // Superclasses are visited up to, but not including, Object, so an interface implemented by
      // a parent class still counts.
      jsc_impl = jsc_impl.getSuperclass();
    }

    // a datum should be either CustomDatum or SQLData
    if (!isCustomDatum() && !isSQLData())
      throw new IllegalArgumentException((String) null);

    // the class should be constructible through reflection
    if (!jsc.isReflectionConstructible())
      throw new IllegalArgumentException(getPrefix() + OracleErrors.mesgNotPubliclyAccessible());

    // if the class is a CustomDatum, it should have a factory
    // (ie. getFactory or getCustomDatumFactory for CustomDatum)
    // (ie. getORADataFactory or getFactory for ORAData)
    if (isCustomDatum()) {

      // check that the class has a public static method:
      //    public static XXXFactory getYYY()
      // where YYY and XXX should be
      // "getFactory" and "oracle.sql.CustomDatumFactory" for CustomDatum, or
      // "getORADataFactory" and "oracle.sql.ORADataFactory" for ORAData,
      // or
      // "getCustomDatumFactory" and "oracle.sql.CustomDatumFactory" for
      // CustomDatum.

      JSMethod[] methods = null;
      try {
        // Lookup failures are swallowed on purpose; an empty or null result falls through to the
        // alternative name below.
        methods = jsc.resolveMethod(m_getFactoryName, new JSClass[0], JSClass.Object_TYPE);
      } catch (Exception e) {}

      // if the first try failed,
      // try looking for the alternative factory method
      if ( (methods == null) || (methods.length == 0) ) {
        try {
          methods = jsc.resolveMethod(m_getFactoryNameBis, new JSClass[0], JSClass.Object_TYPE);
        } catch (Exception e) {}

        // The error names the first-choice method even when both lookups failed.
        if ( (methods == null) || (methods.length == 0) )
          throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors.mesgUnableToResolve(m_getFactoryName));

        // we have not found the factory, but we have found the alternative
        // method; warn ...
        this.m_otp.getErrorLog().addEntry(new Warning( 
          "The factory method " + m_getFactoryName + "() was not found in the " +
          "class " + jsc.toString() + ". Will use the method " +
          m_getFactoryNameBis + "() instead.") );
      }

      // Exactly one match is required; overloads or ambiguous results are rejected as a wrong
      // signature. The return type must be the factory interface itself, not a subtype.
      boolean get_factory_ok = (methods != null && methods.length == 1 &&
                               Modifier.isPublic(methods[0].getModifiers()) &&
                               Modifier.isStatic(methods[0].getModifiers()) &&
                               methods[0].getReturnType().getName().equals(m_expectedFactory));

      if (!get_factory_ok) {
          // wrong factory method signature
          throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors.mesgMissingFactoryMethod(m_getFactoryName));
      }
    }

    // If there's a TYPECODE, we can store that
    JSField field = null;
    Object value = null;

    try {
      // An exception here fails the whole check, unlike a missing field, which only leaves
      // typecode_ok false.
      field = jsc.getField(TypecodeName);
    } catch (Exception e) {
      throw new IllegalArgumentException(getPrefix() + e.toString());
    }

    // should be public static feld of type int
    boolean typecode_ok = (field != null   &&
                          Modifier.isPublic(field.getModifiers()) &&
                          Modifier.isStatic(field.getModifiers()) &&
                          field.getType() == JSClass.int_TYPE);

    // try to extract ..
    if (typecode_ok) {
      try {
        // The field is static, so it is read without an instance.
        value = field.get();
        if (value == null)
          // no value
          throw new IllegalArgumentException(getPrefix() + OracleErrors.mesgCannotDetermineTypecode(TypecodeName));

        // Safe cast because typecode_ok already required an int field, whose value comes back
        // boxed.
        Integer t = (Integer) value;
        m_typecode = t.intValue();
      } catch (IllegalAccessException e) {
        throw new IllegalArgumentException(getPrefix() + "Unable to determine value of " + TypecodeName);
      } catch (Exception e) {
        // re-throw actual error
        if (e instanceof IllegalArgumentException)
          throw ((IllegalArgumentException) e);
        else
          throw new IllegalArgumentException(getPrefix() + e.toString());
      }
    }

    // If there's the name, we can try to store that
    // should be public static feld of type String
    field = jsc.getField(NameName);

    boolean name_ok =  ((field != null) &&
                (Modifier.isPublic(field.getModifiers())) &&
                (Modifier.isStatic(field.getModifiers())) &&
                (field.getType() == JSClass.String_TYPE) );

    if (name_ok) {
      try {
        // A null value leaves m_name null yet name_ok stays true, so the later presence checks
        // still treat the name as given.
        m_name = (String)field.get();

        // Name might be of the form USER.TOP or
        // of the form "USER"."TOP" (or USER."TOP", "USER".TOP, and so
        // on). We want to split the name "USER"."TOP" into "USER"
        // (the schema name) and TOP (the "real" name, not qualified)
        if (m_name != null) {
          // Splits a qualified name such as "USER"."TOP" into schema and unqualified name; for an
          // unqualified name the schema part comes from splitName as it stands.
          String[] components = OracleSQLCateg.splitName(m_name);

          // components[0] is the user, components[1] is the "real" name
          m_name_user = components[0];
          m_name = components[1];
        }
      } catch (Exception e) {
        throw new IllegalArgumentException(getPrefix() + "Unable to obtain value of " + NameName + ": " + e.toString());
      }
    }

    // now, check the field for the basetype ..
    // should be public static feld of type String
    field = jsc.getField(BasetypeName);
    boolean basetype_ok = (field != null   &&
                Modifier.isPublic(field.getModifiers()) &&
                Modifier.isStatic(field.getModifiers()) &&
                field.getType() == JSClass.String_TYPE);

    // try to get the value ..
    if (basetype_ok)
    {
      try {
        // As with the name, a null value keeps basetype_ok true while m_basetype stays null.
        m_basetype = (String)field.get();

        // Basename might be of the form USER.TOP or
        // of the form "USER"."TOP" (or USER."TOP", "USER".TOP, and so
        // on). We want to split the name "USER"."TOP" into "USER"
        // (the schema name) and TOP (the "real" name, not qualified)
        if (m_basetype != null) {
          String[] components = OracleSQLCateg.splitName(m_basetype);

          // components[0] is the user, components[1] is the "real" name
          m_basetype_user = components[0];
          m_basetype = components[1];
        }
      } catch (Exception e) {
        throw new IllegalArgumentException(getPrefix() + "Unable to obtain value of " + BasetypeName + ": " + e.toString());
      }
    }

    // Name and basetype should match typecode ...
    if (isCustomDatum()) {

      // If it's a CustomDatum, there *should* be a valid type code.
      if (!typecode_ok)
        throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + "missing SQL type code " + TypecodeName);

      // Go through the list of valid CustomDatum typecodes, and see if the
      // given type code is in that list; if not throw exception
      if (!this.m_otp.isCustomDatumType(m_typecode))
        throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors.mesgIllegalTypecode(m_typecode));

      // Sanity check -- name and basetype

      // typecodes 2002, 2007 and 2008: should have a name, but no base type
      if (m_typecode == 2002 || m_typecode == 2007 ||
          m_typecode == 2008) {
        // These typecodes need _SQL_NAME and forbid _SQL_BASETYPE; 2003 needs the name, and base
        // type is not checked.
        if (!name_ok)
          throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors.mesgMissingSQLName(NameName));
        else if (basetype_ok)
          throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors.mesgSpuriousBasetypeName(BasetypeName));
      }
      // typecode 2003: should have a name
      else if (m_typecode == 2003) {
        if (!name_ok)
          throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors.mesgMissingSQLName(NameName));
      }
      // typecode 2006: should have a base type, but no name
      else if (m_typecode == 2006) {
        // 2006 is the reverse case: it needs _SQL_BASETYPE and forbids _SQL_NAME.
        if (!basetype_ok)
          throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors
                                                .mesgMissingBasetypeName(BasetypeName));
        else if (name_ok)
          throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors.mesgSpuriousSQLName(NameName));
      }
      // otherwise, it shouldn't have name or base type
      else {
        // Any other accepted typecode may carry neither field.
        if (name_ok)
          throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors.mesgSpuriousSQLName(NameName));
        else if (basetype_ok)
          throw new IllegalArgumentException(CUSTOMDATUM_PREFIX + OracleErrors.mesgSpuriousBasetypeName(BasetypeName));
      }
    }

    // probably SQLData:
    // it should have a name and not a base type
    // its typecode is 2002 or 2008, otherwise it becomes 2002
    if (isSQLData())  {
      // Runs after the CustomDatum checks, so a class that is both keeps a valid 2002 or 2008 code
      // but has any other code replaced by 2002. For example a typecode of 2003 on a class
      // implementing both interfaces passes the CustomDatum check and is then reset to 2002, which
      // also means a missing name fails here with the S prefix.
      if (!typecode_ok || (m_typecode != 2002 &&
                           m_typecode != 2008)) {
        m_typecode = 2002;
      }

      if (!name_ok)
        throw new IllegalArgumentException(SQLDATA_PREFIX + OracleErrors.mesgMissingSQLName(NameName));
      else if (basetype_ok)
        throw new IllegalArgumentException(SQLDATA_PREFIX + OracleErrors.mesgSpuriousBasetypeName(BasetypeName));
    }
  }
}
