/*
 * Supplies the SQLJ semantic checker with type rules for databases whose version string starts
 * with Oracle7 or Oracle8. These rules cover which Java host types are allowed, which JDBC type
 * code and SQL name each maps to, which SQL types match or convert, and how to bind typed nulls.
 * Standard types go first to the inherited TypeProperties logic, and ROWID, cursor, ResultSet and
 * Serializable classes are handled here afterward. Serializable support rests on a type map that
 * getStaticSerializableSqlTypecode fills from a class's static _SQL_TYPECODE field. The kind and
 * SQL name recorded there drive isSerializableType, isCompatible and the type-code lookups.
 */
package oracle.sqlj.checker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;

import sqlj.framework.JSClass;
import sqlj.framework.JSField;
import sqlj.framework.checker.TypeMap;
import sqlj.framework.checker.TypeMapImpl;
import sqlj.semantics.TypeProperties;

/**
 * Type properties for Oracle 7 and Oracle 8 databases.
 */

public class Oracle7TypeProperties extends TypeProperties
{
  /**
   * Returned by getSQLTypeDeclaration for java.lang.Object, which has no single SQL declaration.
   */
  public static final String UNTYPABLE = "<UNTYPABLE>"; //$NON-NLS-1$
  /**
   * Returned by every get...Code method in this class, so REF, object, collection, LOB and
   * timestamp types get no usable code here; a subclass supplies real codes by overriding the
   * getters it supports.
   */
  public static final int INVALID_TYPECODE = -876123;

  /**
   * Matches by exact class name only, with no class loading, so a subclass of ROWID does not
   * match.
   */
  protected boolean isRowid(String s)
  {
    return s.equals("oracle.sql.ROWID"); //$NON-NLS-1$
  }
  
  public Oracle7TypeProperties(Connection conn)
  {
    super(conn);
  }

  public Oracle7TypeProperties()
  {
    this(null);
  }
  
  public boolean errorOnUnsupportedTypes() { return true; }
  public boolean errorOnIncompatibleTypes() { return true; }
  public boolean errorOnMissingFunctionSignature() { return true; }

  // vendor keyword support
  private Hashtable oracleSQLKeys = null;
  /**
   * Only serves as the non-null value for keyword entries; lookups test presence, never the stored
   * value.
   */
  private static Boolean isKey = new Boolean(true);
  
  /**
   * Builds the keyword table on the first call and reuses it afterward; the lookup lowercases the
   * name, so "Select" and "SELECT" both match the lowercase entry.
   */
  public boolean isVendorKeyword(String name) {
    if (oracleSQLKeys == null) {
      String[] keywords = new String[]
	{
	  "alter", "analyze", "associate", "audit", "call", "comment", "commit", "create",
	  "deallocate", "delete", "diassociate", "drop", "explain", "grant", "insert",
	  "lock", "merge", "noaudit", "rename", "revoke", "rollback", "savepoint", "select",
	  "set", "storage", "truncate", "upsert", "update", "declare", "begin", "cast"
	    };
      
      oracleSQLKeys = new Hashtable();
      for (int i=0; i<keywords.length; i++) {
	oracleSQLKeys.put(keywords[i], isKey);
      }
    }

    return (oracleSQLKeys.get(name.toLowerCase()) != null);
  }

  public boolean acceptNonVendorKeyword() { return false; }

  protected int getREFCode() { return INVALID_TYPECODE; }
  protected int getOBJECTCode() { return INVALID_TYPECODE; }
  protected int getPLSQLTABLECode() { return INVALID_TYPECODE; }
  protected int getTABLECode() { return INVALID_TYPECODE; }
  protected int getVARRAYCode() { return INVALID_TYPECODE; }
  protected int getBLOBCode() { return INVALID_TYPECODE; }
  protected int getCLOBCode() { return INVALID_TYPECODE; }
  protected int getTIMESTAMPCode() { return INVALID_TYPECODE; }
  protected int getTIMESTAMPTZCode() { return INVALID_TYPECODE; }
  protected int getTIMESTAMPLTZCode() { return INVALID_TYPECODE; }

  protected boolean supportsTypeNames()
  {
    return false;
  }

  /**
   * Case-insensitive prefix test: "Oracle8i Enterprise" upper-cases to "ORACLE8I ENTERPRISE",
   * which starts with ORACLE8, so it is accepted.
   */
  protected boolean isSupportedDBVersion(String v)
  {
    v = v.toUpperCase();
    return v.startsWith("ORACLE7") || //$NON-NLS-1$
           v.startsWith("ORACLE8");   //$NON-NLS-1$
  }

  /**
   * Accepts whatever the inherited check accepts, and otherwise ROWID, cursor and Serializable
   * classes mapped to BLOB or RAW; a null class is rejected.
   */
  public boolean isCursorColumnType(JSClass jc)
  {
    if (jc == null) return false;
    String jct = jc.toString();
    try
    {
      if (super.isCursorColumnType(jc)) return true;
    }
    catch (Exception e)
    { 
      // something went wrong loading jc -- probably not an acceptable type
    }

    // Also reached when the inherited check threw, so a class that failed to load still gets the
    // Oracle-specific tests.
    return isRowid(jct) || isCursorType(jc) || isSerializableType(jc);
  }

  //*********** serialized object support *****************
  protected String getSerializableType(JSClass jc)
  {
    // Looks up the class first in this instance's type map, then in the global map, and returns
    // the mapped SQL type name only when the recorded kind is the serializable kind; otherwise
    // returns null.
    if (! JSClass.Serializable_TYPE.isAssignableFrom(jc)) return null;
    TypeMap tm = getTypeMap();
    Integer ki = (tm==null) ? null : tm.getSQLKind(jc);
    if (ki == null)
    {
      tm = TypeMapImpl.getGlobalTypeMap();
      ki = tm.getSQLKind(jc);
      // getStaticSerializableSqlTypecode registers a global entry as a side effect when the class
      // declares a usable _SQL_TYPECODE, so the global map is queried again to pick up that new
      // entry.
      if (ki == null && getStaticSerializableSqlTypecode(jc) != 0)
      {
        ki = tm.getSQLKind(jc);
      }
    }
    // 2000 is the serializable kind
    if (ki != null &&
        ki.intValue() == 2000)
    {
      return tm.getSQLType(jc);
    }
    return null;
  }

  protected boolean isSerializableType(JSClass jc)
  {
    // Only BLOB and RAW mappings count; any other name recorded under the serializable kind is
    // rejected.
    String sqlType = getSerializableType(jc);
    return sqlType != null && (
      "BLOB".equals(sqlType) || "RAW".equals(sqlType)); //$NON-NLS-1$ //$NON-NLS-2$
  }

  // Look for static member called "_SQL_TYPECODE"
  public static int getStaticSerializableSqlTypecode(JSClass jc)
  {
    // Returns BINARY or BLOB when the static _SQL_TYPECODE holds one of those, and records the
    // class globally as RAW or BLOB respectively; any other value, a missing field or a failed
    // read yields 0.
    int typecode = 0;
    try
    {
      JSField jf = jc.getField("_SQL_TYPECODE"); //$NON-NLS-1$
      if (jf != null)
      {
        // A field value that is not an Integer throws ClassCastException here, which the catch
        // below turns into a result of 0.
        typecode = ((Integer)jf.get()).intValue();
        if (typecode == Types.BINARY || typecode == Types.BLOB)
        {
          TypeMapImpl.addGlobalEntry(jc,
            2000, (typecode == Types.BINARY)
                                       ? "RAW" : "BLOB"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else
        {
          // some other Java type in the Serializable hierarchy of supported
          // classes -- can't handle it
          typecode = 0;
        }
      }
    }
    catch (Exception ignore)
    {
      // apparently, didn't have this field .. no matter...
    }
    return typecode;
  }

  // End of serialized object support 

  public boolean isRAWType(String sqlType)
  {
    // Compares exact uppercase names, so "raw" or "LONG RAW" with a space do not match.
    return sqlType.equals("RAW") || //$NON-NLS-1$
           sqlType.equals("BINARY") || //$NON-NLS-1$
           sqlType.equals("VARBINARY") || //$NON-NLS-1$
           sqlType.equals("LONGVARBINARY") || //$NON-NLS-1$
           sqlType.equals("LONGRAW"); //$NON-NLS-1$
  }
  
  protected boolean isBLOBType(String sqlType)
  {
    return false;
  }

  /**
   * ResultSet is accepted as an OUT host type in addition to every cursor column type.
   */
  public boolean isHostItemOutType(JSClass jc)
  {
    return jc == JSClass.ResultSet_TYPE || isCursorColumnType(jc);
  }
 
  /**
   * Does jc refer to a type that can be used as an IN parameter in a
   * host expression?
   */
  public boolean isHostItemInType(JSClass jc)
  {
    // Cursor types are excluded even though isCursorColumnType accepts them, so they can appear
    // only as OUT items.
    return (!isCursorType(jc) && isCursorColumnType(jc));
  }

  /**
   * Declarations use the same names as fullTypeName, so CURSOR and ROWID codes map to those words.
   */
  public String declareTypeName(int code, String name)
  {
    return fullTypeName(code, name);
  }


  public String fullTypeName(int code, String name)
  {
    switch (code)
    {
      case OracleTypes.CURSOR:
        return "CURSOR"; //$NON-NLS-1$
      case OracleTypes.ROWID:
        return "ROWID"; //$NON-NLS-1$
      default:
        return super.fullTypeName(code, name);
    }
  }

  /**
   * CURSOR accepts ResultSet or a cursor class, and ROWID accepts only the ROWID class. For other
   * codes, a Serializable class must match its mapping: a binary code requires RAW and BLOB
   * requires BLOB, so a RAW-mapped class against BLOB is rejected. Everything else goes to the
   * inherited check.
   */
  public boolean isCompatible(int scode, String sname, JSClass jc)
  {
    String jct = jc.toString();
    switch (scode)
    {
      case OracleTypes.CURSOR:
        return (jc == JSClass.ResultSet_TYPE || isCursorType(jc));
      case OracleTypes.ROWID:
        return isRowid(jct);
      default:
        if (isSerializableType(jc))
        {
          String sqlType = getSerializableType(jc);
          if (isBinarySQLType(scode))
          {
            return (sqlType != null && sqlType.equals("RAW")); //$NON-NLS-1$
          }
          else if (scode == Types.BLOB)
          {
            return (sqlType != null && sqlType.equals("BLOB")); //$NON-NLS-1$
          }
          else
          {
            // no other types supported...
            return false;
          }
        }
        return super.isCompatible(scode, sname, jc);
    }
  }

  public short getCompatibleSQLTypeCode(JSClass jc) 
  {
    return getCompatibleSQLTypeCode2(jc);
  }

  /**
   * The inherited lookup may return OTHER or throw for types it does not know, and both cases fall
   * through to the Oracle-specific tests. These are checked in the order ROWID, then cursor or
   * ResultSet, then Serializable; an unmatched class throws IllegalArgumentException.
   */
  public short getCompatibleSQLTypeCode2(JSClass jc) 
  {
    try
    {
      // Handle common types
      short code = super.getCompatibleSQLTypeCode(jc);
      if (code != Types.OTHER) return code;
    }
    catch (IllegalArgumentException iae)
    {
      // not a common type...
    }
    
    // Now handle proprietary types
    if (isRowid(jc.toString())) return OracleTypes.ROWID;
    if (isCursorType(jc) || jc == JSClass.ResultSet_TYPE)
      return OracleTypes.CURSOR;
    if (isSerializableType(jc)) return Types.JAVA_OBJECT;
    throw new IllegalArgumentException("Oracle7TypeProperties" + //$NON-NLS-1$
      ".getCompatibleSQLTypeCode(): " + //$NON-NLS-1$
      "No SQL type available for matching " + jc.toString()); //$NON-NLS-1$
  }

  // returns null if default sql name can be derived from sql type code
  public String getCompatibleSQLTypeName(JSClass jc, int code)
  {
    String sqltype = null;
    // For JAVA_OBJECT with a Serializable mapping the mapped name (RAW or BLOB) is returned;
    // otherwise the inherited name is used, and any exception from it yields null.
    if (code == Types.JAVA_OBJECT && 
        (sqltype = getSerializableType(jc)) != null)
      return sqltype;

    try
    {
      sqltype = super.getCompatibleSQLTypeName(jc, code);
      if (sqltype != null) return sqltype;
    }
    catch (Exception ignore)
    {
      // not a common type
    }

    return null;
  }

  /**
   * Maps a Java type to the SQL word used in a declaration. Streams, strings and byte arrays all
   * become CHAR, Object becomes UNTYPABLE, and cursors and ResultSet share one name. A
   * Serializable class becomes BLOB only when mapped to BLOB and CHAR otherwise, and any other
   * class throws IllegalArgumentException.
   */
  String getSQLTypeDeclaration(JSClass jc)
  {
    String jct = jc.toString();
    if (jc.equals(JSClass.boolean_TYPE) || jc.equals(JSClass.Boolean_TYPE))
      return "SMALLINT"; //$NON-NLS-1$
    else if (jc.equals(JSClass.byte_TYPE) || jc.equals(JSClass.Byte_TYPE) ||
             jc.equals(JSClass.short_TYPE) || jc.equals(JSClass.Short_TYPE))
      return "SMALLINT"; //$NON-NLS-1$
    else if (jc.equals(JSClass.int_TYPE) || jc.equals(JSClass.Integer_TYPE) ||
             jc.equals(JSClass.long_TYPE) || jc.equals(JSClass.Long_TYPE))
      return "INTEGER"; //$NON-NLS-1$
    else if (jc.equals(JSClass.BigDecimal_TYPE))
      return "DECIMAL"; //$NON-NLS-1$
    else if (jc.equals(JSClass.float_TYPE) || jc.equals(JSClass.Float_TYPE) ||
             jc.equals(JSClass.double_TYPE) || jc.equals(JSClass.Double_TYPE))
      return "REAL"; //$NON-NLS-1$
    else if (jc.equals(JSClass.Date_TYPE) ||
             jc.equals(JSClass.Time_TYPE) || jc.equals(JSClass.Timestamp_TYPE))
      return "DATE"; //$NON-NLS-1$
    else if (jc.equals(JSClass.AsciiStream_TYPE) ||
             jc.equals(JSClass.UnicodeStream_TYPE) 
                || jc.equals(JSClass.String_TYPE))
    {
      return "CHAR"; //$NON-NLS-1$
    }
    else if (jc.equals(JSClass.BinaryStream_TYPE) ||
             jc.equals(JSClass.bytearray_TYPE))
      return "CHAR"; //$NON-NLS-1$
    else if (jc.equals(JSClass.Object_TYPE))
      return UNTYPABLE;
    // Check special cases
    else if (isRowid(jct)) return "ROWID"; //$NON-NLS-1$
    else if (isCursorType(jc)) return "WKRFCRS"; //$NON-NLS-1$
    else if (jc.equals(JSClass.ResultSet_TYPE)) return "WKRFCRS"; //$NON-NLS-1$
    else if (isSerializableType(jc)) 
    {
      String name = getSerializableType(jc);
      if ("BLOB".equals(name)) return "BLOB"; //$NON-NLS-1$ //$NON-NLS-2$
      else return "CHAR"; //$NON-NLS-1$
    }
    else throw new IllegalArgumentException("OracleTypeProperties.getSQLTypeDeclaration(): " + //$NON-NLS-1$
       "invalid Java type for mapping to Oracle SQL: " + jc); //$NON-NLS-1$
  }
    
  /**
   * Returns the indices of candidate signatures whose arity equals the parameter count and whose
   * every position matches. Pass 1 uses compatibleSQLTypes, and pass 2 uses convertibleSQLTypes
   * only if pass 1 found nothing. For example, parameters {CHAR} against {{DATE},{VARCHAR}} give
   * {1} in pass 1, while against {{DATE}} alone pass 1 finds none and pass 2 gives {0}. If neither
   * pass matches, the result is an empty array.
   */
  public int[] resolveSQLSignature(int[] psqlTypes, String[] psqlTypeNames,
    int[][] ssqlTypes, String[][] ssqlTypeNames)
  {
    Vector okSignatureIndices = new Vector();
    for (int pass=1; pass<3; pass++)
    {
      // first pass over signatures, looking for compatible finds
      // if no compatible finds, look for convertible finds
      for (int i=0; i<ssqlTypes.length; i++)
      {
        // Signatures of a different arity are skipped in both passes.
        if (psqlTypes.length != ssqlTypes[i].length)
          continue;
        boolean signatureFound = true;
        for (int j=0; j<psqlTypes.length; j++)
        {
          boolean conversionFailed = pass == 1 
            ? !compatibleSQLTypes(psqlTypes[j], psqlTypeNames[j],
                                  ssqlTypes[i][j], ssqlTypeNames[i][j])
            : !convertibleSQLTypes(psqlTypes[j], psqlTypeNames[j],
                                   ssqlTypes[i][j], ssqlTypeNames[i][j]);
          if (conversionFailed)
          {
            signatureFound = false;
            break;
          }
        }
      
        if (signatureFound)
        { 
          okSignatureIndices.addElement(new Integer(i));
        }
      }

      // Stopping here keeps pass-2 matches out of the result whenever any pass-1 match exists.
      if (okSignatureIndices.size() > 0) 
        break;
    }

    int[] okSigIndices = new int[okSignatureIndices.size()];
    for (int i=0; i<okSigIndices.length; i++)
      okSigIndices[i] = ((Integer)okSignatureIndices.elementAt(i)).intValue();
    return okSigIndices;
  }


  /**
   * True for an exact match, the untyped marker, or both types in one group: binary, character,
   * numeric, or DATE/TIME. The group is chosen by type1, so a type1 outside every group, such as
   * TIMESTAMP, matches only itself.
   */
  protected boolean compatibleSQLTypes(int type1,
    String typeName1, int type2, String typeName2)
  {
    if (type1 == -999999) return true; // indicates an untyped arg
    if (type1 == type2) return true;
    
    // Looking for interchangable SQL types, that JDBC will 
    // accept interchangably for setXXX and getXXX calls.

    // The following groups of types are mutually compatible
    boolean interchangable = false;
    // Binary and character types form separate groups, so VARBINARY and CHAR are only convertible.
    // TIMESTAMP is left out of the date group and is only convertible.
    if (isBinarySQLType(type1))
    {
      interchangable = isBinarySQLType(type2);
    }
    else if (isCharacterSQLType(type1))
      interchangable = isCharacterSQLType(type2);
    else if (isNumericSQLType(type1))
      interchangable = isNumericSQLType(type2);
    else if (isStrictlyDateTimeSQLType(type1))
      interchangable = isStrictlyDateTimeSQLType(type2);

    return interchangable;
  }

  // Allows the types convertible by the Oracle JDBC driver, but not
  // ones requiring a user-supplied converter.
  public boolean convertibleSQLTypes(int type1,
    String typeName1, int type2, String typeName2)
  {
    // Beyond compatibility, any pair of DATE, TIME and TIMESTAMP converts, so TIMESTAMP to DATE
    // succeeds here although compatibleSQLTypes rejects it.
    if (compatibleSQLTypes(type1, typeName1, type2, typeName2)) return true;
    
    if (isDateTimeSQLType(type1) && isDateTimeSQLType(type2))
      return true;
    
    // Numeric types convert only to character types, and returning here also keeps numeric codes
    // out of the branches below.
    if (isNumericSQLType(type1)) return isCharacterSQLType(type2);

    // CHAR and VARCHAR convert to dates, numbers, binary and ROWID, LONGVARCHAR only to binary,
    // and dates and ROWID to character types. VARBINARY converts to CHAR or VARCHAR, while BINARY,
    // LONGVARBINARY and any other type1 do not convert.
    if (type1 == Types.CHAR)
    {
      return isDateTimeSQLType(type2) || isNumericSQLType(type2) ||
             isBinarySQLType(type2) || type2 == OracleTypes.ROWID;
    }
    else if (type1 == Types.VARCHAR)
    {
      return type2 == OracleTypes.ROWID ||
             isDateTimeSQLType(type2) ||
             isNumericSQLType(type2) ||
             isBinarySQLType(type2);
    }
    else if (type1 == Types.LONGVARCHAR)
    {
      return isBinarySQLType(type2);
    }
    else if (isDateTimeSQLType(type1))
    {
      return isCharacterSQLType(type2);
    }
    else if (type1 == Types.VARBINARY)
    {
      return type2 == Types.CHAR || type2 == Types.VARCHAR;
    }
    else if (type1 == OracleTypes.ROWID)
      return isCharacterSQLType(type2);

    return false;
  }
    
  private static boolean isBinarySQLType(int type)
  {
    return type == Types.VARBINARY ||
           type == Types.LONGVARBINARY ||
           type == Types.BINARY;
  }

  private static boolean isCharacterSQLType(int type)
  {
    return type == Types.VARCHAR ||
           type == Types.LONGVARCHAR ||
           type == Types.CHAR;
  }

  private static boolean isNumericSQLType(int type)
  {
    return type == Types.BIGINT ||
      type == Types.INTEGER  || type == Types.TINYINT || type == Types.SMALLINT
      || type == Types.BIT || type == Types.REAL 
      || type == Types.FLOAT || type == Types.DOUBLE || type == Types.DECIMAL
      || type == Types.NUMERIC;
  }

  private static boolean isStrictlyDateTimeSQLType(int type)
  {
    return type == Types.DATE || type == Types.TIME;
  }

  protected boolean isDateTimeSQLType(int type)
  {
    return type == Types.DATE || type == Types.TIME
       || type == Types.TIMESTAMP;
  }

  /**
   * A null class binds nothing. The inherited getCompatibleSQLTypeCode is called only as a test:
   * if it throws IllegalArgumentException, the Oracle-specific code and name are used instead,
   * with the three-argument setNull when a SQL type name exists. For an unknown class
   * getCompatibleSQLTypeCode throws again inside the catch, and that exception propagates.
   */
  public void bindNull(JSClass jc, int sqlArgIndex, PreparedStatement ps)
    throws SQLException
  {
    if (jc == null) return;
    try
    {
      super.getCompatibleSQLTypeCode(jc);
      super.bindNull(jc, sqlArgIndex, ps);
    }
    catch (IllegalArgumentException iae)
    {

      // non-common-type
      // Handle proprietary types
      short oracodes = getCompatibleSQLTypeCode(jc);
      String oratypes = getCompatibleSQLTypeName(jc, oracodes);
      if (oratypes == null)
        ps.setNull(sqlArgIndex, oracodes);
      else
      {
        try {
          ((OraclePreparedStatement) ps).setNull(sqlArgIndex, oracodes, oratypes);
        } catch (ClassCastException e) {
          // not an Oracle statement: use the standard JDBC call
          ps.setNull(sqlArgIndex, oracodes, oratypes);
        }
      }
    }
  }

  public boolean isBuiltInFunction(String name)
  {
    return OracleSQLCateg.isRowFunction(name);
  }

  public static boolean isStream(JSClass jc)
  {
    return jc.equals(JSClass.AsciiStream_TYPE) ||
           jc.equals(JSClass.BinaryStream_TYPE) ||
           jc.equals(JSClass.CharacterStream_TYPE) ||
           jc.equals(JSClass.UnicodeStream_TYPE);
  }
}
