/*
 * Classifies Java host types by their class names and maps them to SQL type codes, SQL type names
 * and SQL declarations for translation-time checking against an Oracle 8 database, layered over
 * the Oracle 7 rules of the superclass. Most public checks ask the superclass first and add Oracle
 * 8 types only when that answer is negative, null, Types.OTHER or an IllegalArgumentException. The
 * is* predicates compare fully qualified names, and the JDBC 2.0 interfaces count only when
 * JavaVersion.isJava20() holds. Named object, array, opaque and ref types are compared through the
 * OracleTypeHierarchy field. When an implicit downcast is accepted and the cast option is set, a
 * warning is added to the error log.
 */
package oracle.sqlj.checker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sqlj.mesg.OracleErrors;

import sqlj.framework.JSClass;
import sqlj.framework.JSField;
import sqlj.framework.checker.TypeMap;
import sqlj.framework.error.Warning;
import sqlj.mesg.JavaVersion;

/**
 * The get*Code selectors below are what fullTypeName, isCompatible2 and getCompatibleSQLTypeCode
 * compare against, so a subclass that overrides one changes which branch those methods take.
 */
public class Oracle8TypeProperties extends Oracle8To7TypeProperties {
    // SQL type codes to use in integer-based functions.

    protected static final int INDEX_BY_NUMBER_TYPECODE = 24010;
    /**
     * getCompatibleSQLTypeCode returns these two codes for index-by array host types: 24011 for
     * String and CHAR elements, 24010 for the rest. compatibleSQLTypes treats either one as
     * matching the PL/SQL table code -876123.
     */
    protected static final int INDEX_BY_CHAR_TYPECODE   = 24011;
    /**
     * fullTypeName and isCompatible2 accept these two codes next to Types.BLOB and Types.CLOB.
     * They only count as BLOB or CLOB when getBLOBCode or getCLOBCode returns them, which the
     * defaults here do not.
     */
    protected static final int OLD_BLOB_TYPECODE        = -11;
    protected static final int OLD_CLOB_TYPECODE        = -12;   
    static final int SQL_STRUCT_TYPECODE        = 2002;
    static final int SQL_ARRAY_TYPECODE         = 2003;
    static final int SQL_REF_TYPECODE           = 2006;
    static final int SQL_OPAQUE_TYPECODE        = 2007;
    static final int SQL_JAVA_STRUCT_TYPECODE   = 2008;

    /**
     * Built from the same connection as the superclass in the constructor. Only the
     * checkAssignability overloads read it.
     */
    private OracleTypeHierarchy m_oth;

    /**
     * Plain name comparison, so "java.sql.Blob" matches only under JDBC 2.0 and a subclass of
     * oracle.sql.BLOB does not match.
     */
    protected boolean isBlob(String jc) {
        return jc.equals("oracle.sql.BLOB") ||   // CUSTOM *.sql.* type ref
          ( JavaVersion.isJava20() && jc.equals("java.sql.Blob") ); // JDBC 2.0 has SQL3 Blob
    }

    protected boolean isClob(String jc) {
        return jc.equals("oracle.sql.CLOB") ||   // CUSTOM *.sql.* type ref
          ( JavaVersion.isJava20() && jc.equals("java.sql.Clob") ); // JDBC 2.0 has SQL3 Clob
    }

    protected boolean isNclob(String jc) {
        return jc.equals("oracle.sql.NCLOB");    // CUSTOM *.sql.* type ref
    }

    protected boolean isBfile(String jc) {
        return jc.equals("oracle.sql.BFILE");    // CUSTOM *.sql.* type ref
    }

    protected boolean isSQLStruct(String jc) {
        return jc.equals("oracle.sql.STRUCT") ||   // CUSTOM *.sql.* type ref
          ( JavaVersion.isJava20() && jc.equals("java.sql.Struct") );
    }

    protected boolean isSQLRef(String jc) {
        return jc.equals("oracle.sql.REF") ||   // CUSTOM *.sql.* type ref
          ( JavaVersion.isJava20() && jc.equals("java.sql.Ref") );
    }

    protected boolean isSQLArray(String jc) {
        return jc.equals("oracle.sql.ARRAY") ||   // CUSTOM *.sql.* type ref
          ( JavaVersion.isJava20() && jc.equals("java.sql.Array") );
    }
    
    protected boolean isSQLOpaque(String jc) {
        return jc.equals("oracle.sql.OPAQUE");   // CUSTOM *.sql.* type ref
    }

    /**
     * Reads the static field _SQL_TYPECODE of the class. Any failure (class not loadable, field
     * not an Integer, access error) is swallowed and yields false, so an undefined class is
     * treated as not a Java struct instead of aborting the check.
     */
    protected boolean isSQLJavaStruct(JSClass jc) {
        int retval = 0;

        try { // still mapping undefined classes won't cause program failure
          JSField field = jc.getField("_SQL_TYPECODE");
          if (field == null) return false;
          Integer val = (Integer) field.get();
          return val != null && 
            val.intValue() == SQL_JAVA_STRUCT_TYPECODE;
        } catch (Exception e) {}

        return false;
    }

    protected boolean isTIMESTAMP(String jc) {
        return jc.equals("oracle.sql.TIMESTAMP"); // CUSTOM *.sql.* type ref
    }

    protected boolean isTIMESTAMPTZ(String jc) {
        return jc.equals("oracle.sql.TIMESTAMPTZ"); // CUSTOM *.sql.* type ref
    }
    protected boolean isTIMESTAMPLTZ(String jc) {
        return jc.equals("oracle.sql.TIMESTAMPLTZ"); // CUSTOM *.sql.* type ref
    }

    // following is for practical type comparisons across various interfaces...
    
    protected boolean isTimestamp(String jc) {
        // Groups the three Oracle timestamp wrappers with java.sql.Timestamp, so one test covers
        // all the timestamp host types accepted for in, out and cursor columns.
        return isTIMESTAMP(jc) || isTIMESTAMPTZ(jc) || isTIMESTAMPLTZ(jc) 
            || jc.equals("java.sql.Timestamp"); // standard J2SE
    }

    // following is for general time/date comparisons...
    protected boolean isDateOrTime(String jc) {
        // Used by isCompatible2 to accept any of these Java types for DATE, TIMESTAMP and the
        // -100, -101 and -102 codes alike.
        return jc.equals("oracle.sql.DATE") ||
               jc.equals("java.sql.Date") || jc.equals("java.sql.Time") ||
               isTimestamp(jc);
    }

    protected boolean isPrimitiveIndexByTable(String jc) {
        // Array types are matched by a literal name string beginning with "[", e.g. "[int". Only
        // these five element types pass; "[byte" or "[boolean" does not.
        return jc.equals("[int") || jc.equals("[long") ||
               jc.equals("[float") || jc.equals("[double") ||
               jc.equals("[short");
    }

    protected boolean isOracleIndexByTable(String jc) {
        return jc.equals("[oracle.sql.NUMBER") ||
               jc.equals("[oracle.sql.CHAR");
    }
    
    protected boolean isJdbcIndexByTable(String jc) {
        // Together with the two other index-by predicates, this makes isIndexByTable accept nine
        // array names in all.
        return jc.equals("[java.lang.String") ||
               jc.equals("[java.math.BigDecimal");
    }
    
    protected boolean isVariableElementIndexByTable(String jc) {
        // Chooses the CHAR index-by code in getCompatibleSQLTypeCode: "[java.lang.String" gives
        // 24011, while "[java.math.BigDecimal" falls to 24010.
        return jc.equals("[java.lang.String") ||
               jc.equals("[oracle.sql.CHAR");
    } 
     
    protected boolean isIndexByTable(String jc) {
        return isPrimitiveIndexByTable(jc)||
                isOracleIndexByTable(jc)||
                isJdbcIndexByTable(jc);
    }
    
    // Standard J2SE URL type as host expression
    protected boolean isURL(String jc) {
        return jc.equals("java.net.URL");
    }
    // BINARY_FLOAT/DOUBLE support
    protected boolean isBFLOAT(String jc) {
        return jc.equals("oracle.sql.BINARY_FLOAT");
    }
    protected boolean isBDOUBLE(String jc) {
        return jc.equals("oracle.sql.BINARY_DOUBLE");
    }
    
    /**
     * A null connection is passed on unchanged to both the superclass and the OracleTypeHierarchy.
     */
    public Oracle8TypeProperties(Connection conn) {
        super(conn);
        // for enhanced tuple/struct comparisons using ancestor properties:
        m_oth = new OracleTypeHierarchy(conn);
    }

    public Oracle8TypeProperties() {
        // Offline form: no connection is available to the superclass or the type hierarchy.
        this(null);
    }

    // Typecode selectors as used in defaults/overrides...
    protected int getREFCode() {
        return SQL_REF_TYPECODE;
    }
    protected int getOBJECTCode() {
        return SQL_STRUCT_TYPECODE;
    }
    protected int getVARRAYCode() {
        return SQL_ARRAY_TYPECODE;
    }
    protected int getTABLECode() {
        // VARRAY and nested TABLE share the array code, so callers cannot tell them apart by code
        // alone.
        return SQL_ARRAY_TYPECODE;
    }
    protected int getOPAQUECode() {
        return SQL_OPAQUE_TYPECODE;
    }
    protected int getJAVA_STRUCTCode() {
        return SQL_JAVA_STRUCT_TYPECODE;
    }
    protected int getBLOBCode() {
        return Types.BLOB;
    }

    protected int getCLOBCode() {
        return Types.CLOB;
    }
    
    protected int getTIMESTAMPCode() {
        return Types.TIMESTAMP;
    }

    protected int getTIMESTAMPTZCode() {
        // fullTypeName renders -101 as "TIMESTAMP WITH TIME ZONE", and isDateTimeSQLType counts it
        // as date/time.
        return -101;
    }

    protected int getTIMESTAMPLTZCode() {
        // fullTypeName renders -102 as "TIMESTAMP WITH LOCAL TIME ZONE".
        return -102;
    }

    protected boolean supportsTypeNames() {
        return true;
    }

    protected boolean isSupportedDBVersion(String version) {
        // Case-insensitive prefix test: "Oracle8i" upper-cases to "ORACLE8I" and passes, while
        // "Oracle9" does not.
        return version.toUpperCase().startsWith("ORACLE8");
    }

    // bit more generous, adding support for ref's:
    protected boolean isWeak(String jc){
      // Weak types are the generic struct, ref, array and opaque wrappers. getSQLTypeDeclaration
      // gives them "<UNTYPABLE>" because they carry no specific SQL type name.
      return isSQLStruct(jc) || isSQLRef(jc) || 
        isSQLArray(jc) || isSQLOpaque(jc);
    }  
     
    // Custom and weak type support: could check for compatibility sub-types
    // but instead deference to weak types and require explicit casting...
    protected boolean isCustomDatumType(int sqlTypeCode) {
        // Codes listed here are added to whatever the superclass already accepts; none are
        // removed. -13 is marked as BFILE, matching fullTypeName.
        return
          sqlTypeCode == SQL_STRUCT_TYPECODE ||
          sqlTypeCode == SQL_ARRAY_TYPECODE ||
          sqlTypeCode == SQL_REF_TYPECODE ||
          sqlTypeCode == SQL_OPAQUE_TYPECODE ||
          sqlTypeCode == SQL_JAVA_STRUCT_TYPECODE ||
          sqlTypeCode == Types.CLOB ||
          sqlTypeCode == Types.BLOB ||
          sqlTypeCode == -13 || // BFILE
          super.isCustomDatumType(sqlTypeCode);     
    }

    private String getCustomName(JSClass jclass) {
        // Each of these four helpers reads a different property from the same getCustomDatum
        // result for the class.
        return getCustomDatum(jclass).getName();
    }
    
    private String getCustomNameSchema(JSClass jclass) {
        return getCustomDatum(jclass).getNameSchema();
    }

    private String getCustomBasetype(JSClass jclass) {
        return getCustomDatum(jclass).getBasetype();
    }

    private String getCustomBasetypeSchema(JSClass jclass) {
        return getCustomDatum(jclass).getBasetypeSchema();
    }
   
    private String getTypeUser(String qualifiedName) {
        int i = qualifiedName.indexOf(".");
        if (i >= 0)
            return qualifiedName.substring(0, i).toUpperCase();
        
        // unqualified name: use the current database user
        try {
              String user = getConnection().getMetaData().getUserName();
              if (user.equals("KPRB")) {
                  // server-side connection: query the actual user
                  PreparedStatement stmt =
                    getConnection().prepareStatement("SELECT USER FROM DUAL");
                  ResultSet rs = stmt.executeQuery();
                  rs.next();
                  user = rs.getString(1);
                  rs.close();
                  stmt.close();
              }
              return user.toUpperCase();
        } catch (SQLException e) { // connection gone...
        } 
        return null;
    }

    private String getTypeName(String qualifiedName) {
        int i = qualifiedName.indexOf(".");
        if (i >= 0)
            return qualifiedName.substring(i+1).toUpperCase();
        return qualifiedName.toUpperCase();
    }

    public boolean isCursorColumnType(JSClass jc) {
        String jclass = jc.toString();
        // && binds tighter than ||, so a superclass match counts only when the type is not Oracle
        // 7 only. The LOB, timestamp and binary float and double types are accepted on their own.
        return super.isCursorColumnType(jc) && !isOracle7Only(jclass)
          || isBlob(jclass) || isClob(jclass) || isNclob(jclass) ||
          isBfile(jclass) || isTimestamp(jclass)||isBFLOAT(jclass)||isBDOUBLE(jclass);
    }

    public boolean isBLOBType(String sqlTypeName) {
        return sqlTypeName.equals("BLOB");
    }

    // For enabling host expr's
     
    public boolean isHostItemOutType(JSClass jc) {
        String jclass = jc.toString();
        // Same precedence as isCursorColumnType: timestamp and index-by array types are accepted
        // as out-binds even when the superclass rejects them.
        return super.isHostItemOutType(jc) && !isOracle7Only(jclass)
           || isTimestamp(jclass) || isIndexByTable(jclass);
    }
        
    public boolean isHostItemInType(JSClass jc) {
        String jclass = jc.toString();
        return super.isHostItemInType(jc) && !isOracle7Only(jclass)
            || isTimestamp(jclass)|| isIndexByTable(jclass);
    }

    public String declareTypeName(int sqlTypeCode, String sqlTypeName) {
        // Only BINARY gets a fixed length here; every other code is declared by the superclass.
        if (sqlTypeCode == Types.BINARY)
            return "RAW(250)"; // code gen. expectation...
        return super.declareTypeName(sqlTypeCode, sqlTypeName);
    }

    /**
     * Codes not listed, and LOB codes that do not match the current selectors, fall to the
     * superclass. For the object kinds a null SQL type name is shown as a placeholder such as
     * "<OBJECT-TYPE>".
     */
    public String fullTypeName(int sqlTypeCode, String sqlTypeName) {
        String retval;
        switch(sqlTypeCode) {
          // Oracle 8 type support...
          case Types.BINARY:
            retval = "RAW";
            break;
          case Types.DATE:
            retval = "DATE";
            break;
          case -100:
            retval = "TIMESTAMP";
            break;
          case -101:
            retval = "TIMESTAMP WITH TIME ZONE";
            break;
          case -102:
            retval = "TIMESTAMP WITH LOCAL TIME ZONE";
            break;
          case Types.CLOB:
          case OLD_CLOB_TYPECODE:
            // With getCLOBCode() returning Types.CLOB, Types.CLOB gives "CLOB", while
            // OLD_CLOB_TYPECODE (-12) does not match and goes to the superclass.
            if ( getCLOBCode() == sqlTypeCode)
              retval = "CLOB";
            else 
              retval = super.fullTypeName(sqlTypeCode, sqlTypeName);    
            break;
          case -2005:
            // NCLOB is the negated CLOB code: Types.CLOB is 2005, so -2005 negated equals
            // getCLOBCode() and yields "NCLOB".
            if ( getCLOBCode() == -sqlTypeCode)
              retval = "NCLOB";
            else 
              retval = super.fullTypeName(sqlTypeCode, sqlTypeName);    
            break;
          case Types.BLOB:
          case OLD_BLOB_TYPECODE:
            // Same selection as CLOB: only the code that getBLOBCode() returns is named "BLOB"
            // here.
            if ( getBLOBCode() == sqlTypeCode)
              retval = "BLOB";
            else 
              retval = super.fullTypeName(sqlTypeCode, sqlTypeName);    
            break;
          case -13:
            retval = "BFILE";
            break;
          case SQL_STRUCT_TYPECODE:
            retval = sqlTypeName == null ? "<OBJECT-TYPE>"
              : sqlTypeName;
            break;
          case SQL_ARRAY_TYPECODE:
            retval = sqlTypeName == null ? "<ARRAY-TYPE>"
              : sqlTypeName;
            break;
          case SQL_REF_TYPECODE:
            // REF names are prefixed with "REF ", so a type named SCOTT.PERSON becomes "REF
            // SCOTT.PERSON".
            retval = sqlTypeName == null ? "REF <OBJECT-TYPE>"
              : "REF " + sqlTypeName;
            break;
          case SQL_OPAQUE_TYPECODE:
            retval = sqlTypeName == null ? "<OPAQUE-TYPE>"
              : sqlTypeName;
            break;
          case SQL_JAVA_STRUCT_TYPECODE:
            retval = sqlTypeName == null ? "<JAVA_STRUCT-TYPE>"
              : sqlTypeName;
            break;
          case INDEX_BY_NUMBER_TYPECODE:
            retval = "TABLE OF NUMBER INDEX BY BINARY_INTEGER";
            break;
          case INDEX_BY_CHAR_TYPECODE:
            retval = "TABLE OF CHAR INDEX BY BINARY_INTEGER";
            break;
          case -876123:
            retval = "<PL/SQL TYPE>";
            break;
          default:
            retval = super.fullTypeName(sqlTypeCode, sqlTypeName);
        }
        return retval;
    }

    public boolean isCompatible(int sqlTypeCode,
                                String sqlTypeName,
                                JSClass jclass) {
       // Delegates to the private helper so the Oracle 8 rules run without being re-dispatched
       // through an override of this public method.
       return isCompatible2(sqlTypeCode, sqlTypeName, jclass);
    }

    private boolean isCompatible2(int sqlTypeCode,
                                 String sqlTypeName,
                                 JSClass jclass) {
        boolean retval = false;
	IllegalArgumentException iae = null;
        try {
          // An IllegalArgumentException from the superclass is held back, not thrown at once, so
          // the Oracle 8 mappings below still get a chance to accept the pair.
          retval = super.isCompatible(sqlTypeCode, sqlTypeName, jclass);
        }  catch (IllegalArgumentException e) {
            // rethrown below if no other mapping applies
            iae = e;
        }
        // A positive superclass answer is final; later rules only widen what is accepted.
        if (retval) return retval;
        
        String jc = jclass.toString();
        // For a custom datum class, the SQL kind declared by the class must equal the column code.
        // For named kinds, the declared SQL name must also be assignable to or from the column's
        // type name.
        if (isCustomDatum(jclass)) {
           int sqlTypeInt = getCustomTypecode(jclass);
           if (sqlTypeInt == SQL_STRUCT_TYPECODE) { 
              return sqlTypeCode == SQL_STRUCT_TYPECODE &&
                checkAssignability(getCustomNameSchema(jclass), 
                                   getCustomName(jclass), sqlTypeName);
           }
           if (sqlTypeInt == SQL_ARRAY_TYPECODE) { 
              return sqlTypeCode == SQL_ARRAY_TYPECODE && 
                checkAssignability(getCustomNameSchema(jclass), 
                                   getCustomName(jclass), sqlTypeName);
           }
           if (sqlTypeInt == SQL_OPAQUE_TYPECODE) {
              return sqlTypeCode == SQL_OPAQUE_TYPECODE && 
                checkAssignability(getCustomNameSchema(jclass), 
                                   getCustomName(jclass), sqlTypeName);
           }
           if (sqlTypeInt == SQL_JAVA_STRUCT_TYPECODE) {
              return sqlTypeCode == SQL_JAVA_STRUCT_TYPECODE && 
                checkAssignability(getCustomNameSchema(jclass), 
                                   getCustomName(jclass), sqlTypeName);
           }
           // A REF is compared by the name of the object type it points to, not by the ref type's
           // own name.
           if (sqlTypeInt == SQL_REF_TYPECODE) {
              return sqlTypeCode == SQL_REF_TYPECODE &&
                checkAssignability(getCustomBasetypeSchema(jclass), 
                                   getCustomBasetype(jclass), sqlTypeName);
           }
           // LOB and BFILE custom classes need an exact code match, with no name check.
           if (sqlTypeInt == getBLOBCode() || sqlTypeInt == getCLOBCode() || sqlTypeInt == -13) {
              return sqlTypeInt == sqlTypeCode;
           }
           // Another custom kind gets no Oracle 8 mapping, so the held superclass exception is
           // surfaced if there was one. Otherwise the result is the superclass's false.
           if (iae != null) throw iae;
           return retval;
        }
        
        // check known top-level Java types against known SQL - but *weakly*
        if (isOracle7Only(jc)) return false;
        // Built-in Java types are matched by class name only for each SQL code. No type hierarchy
        // lookup happens on this path.
        switch (sqlTypeCode) {
          case OLD_BLOB_TYPECODE:
          case Types.BLOB:
            // With the default selectors, Types.BLOB returns isBlob(jc) here, and Types.CLOB
            // returns the CLOB or NCLOB test two cases below.
            if (sqlTypeCode == getBLOBCode())
              return isBlob(jc);
            // fall through
          case OLD_CLOB_TYPECODE:
          case Types.CLOB:
            if (sqlTypeCode == getCLOBCode())
              return isClob(jc) || isNclob(jc);
            // fall through
          case -2005:
            // Only reached for -2005 when getCLOBCode() is 2005; there only oracle.sql.NCLOB is
            // accepted.
            if (-sqlTypeCode == getCLOBCode())
              return isNclob(jc);
            break;
          case Types.DATE:
          case Types.TIMESTAMP:
          case -100:
          case -101:
          case -102:
            return isDateOrTime(jc);
          case -13:
            break;
          case 70:
            return isURL(jc);
          case SQL_STRUCT_TYPECODE:
            return isSQLStruct(jc);
          case SQL_ARRAY_TYPECODE:
            return isSQLArray(jc);
            case SQL_REF_TYPECODE:
            return isSQLRef(jc);
          case SQL_OPAQUE_TYPECODE:
            return isSQLOpaque(jc);
          case SQL_JAVA_STRUCT_TYPECODE:
            // A JAVA_STRUCT column accepts the generic struct wrappers, the same as an OBJECT
            // column.
            return isSQLStruct(jc);
          default:
            // Codes without an Oracle 8 rule keep the superclass outcome, rethrowing its exception
            // if one was caught.
            if (iae != null) throw iae;
            return retval;
        }
        // Reached from the -13 case and from the LOB cases that break out, so the result depends
        // on whether the Java type is oracle.sql.BFILE.
        return isBfile(jc);
    }

    // check explcit RHS assignability (widening) and then attempt check 
    // assignability in reverse, issuing warning if implicitly castable.
    private boolean checkAssignability(String typename, String typeschema) {
        // Tries the first name as assignable to the second. If that fails, the reverse direction
        // is accepted as an implicit cast and a warning is logged when the cast option is set.
        // Only a failure in both directions returns false.
        if (m_oth.isAssignableTo (typename, typeschema))
            return true;
        if (m_oth.isAssignableTo (typeschema, typename)) {
            // application of implicit cast:
            if (getCheckerOptions().getCast())
                getErrorLog().addEntry(
                  new Warning(OracleErrors.requiresSQLSubtype(typeschema, typename)));
            return true;
        }
        return false;
    }

    private boolean checkAssignability(String typeschema, 
                                       String typename,
                                       String proposed) {
        // First asks whether the proposed column type is assignable to the declared schema and
        // name. Failing that, the declared name is qualified, e.g. schema "SCOTT" and name
        // "PERSON" give "SCOTT.PERSON", and the reverse direction is tried.
        if (m_oth.isAssignableTo (proposed, typeschema, typename))
            return true;
        // A null or empty schema leaves the name unqualified for the reverse lookup.
        if (typeschema != null && !typeschema.equals(""))
          typename = typeschema + "." + typename;
        if (m_oth.isAssignableTo (typename, proposed)) {
            // application of implicit cast:
            if (getCheckerOptions().getCast()) {
                getErrorLog().addEntry(
                  new Warning(OracleErrors.requiresSQLSubtype(typename, proposed)));
            }
            // The reverse match still succeeds. The warning only reports that a subtype is
            // required, and no warning is logged when the cast option is off.
            return true;
        }
        return false;
    }

    public boolean isNullable(JSClass jc) {
        String jclass = jc.toString();
        // Generic object wrappers are nullable references; other types keep the superclass rule.
        if (isSQLArray(jclass) || isSQLRef(jclass) 
            || isSQLOpaque(jclass) || isSQLStruct(jclass))
              return true;
        return super.isNullable(jc);
    }

    public short getCompatibleSQLTypeCode(JSClass jc) {
        String jclass;
        try {
          // A superclass answer other than Types.OTHER wins. An exception there is ignored so the
          // Oracle 8 checks below can run.
          short retval = super.getCompatibleSQLTypeCode(jc);
          if (retval != Types.OTHER)
            return retval;
        } catch (IllegalArgumentException e) {} 
        jclass = jc.getName();
        // The checks run in a fixed order and the first match wins. The named wrappers come before
        // isCustomDatum, and isCustomDatum comes before the reflective isSQLJavaStruct, so a class
        // that is both uses its custom typecode.
        if (isBfile(jclass)) {
          return -13; // BFILE
        }
        if (isBlob(jclass)) {
          return (short) getBLOBCode();
        }
        if (isClob(jclass)) {
          return (short) getCLOBCode();
        }
        if (isNclob(jclass)) {
          // NCLOB is encoded as the negated CLOB code, -2005 with the defaults. fullTypeName,
          // isCompatible2 and convertibleSQLTypes rely on this same encoding.
          return (short) (- getCLOBCode());
        }
        if (isSQLArray(jclass)) {
          return SQL_ARRAY_TYPECODE;
        }
        if (isSQLRef(jclass)) {
          return SQL_REF_TYPECODE;
        }
        if (isSQLStruct(jclass)) {
          return SQL_STRUCT_TYPECODE;
        }
        if (isSQLOpaque(jclass)) {
          return SQL_OPAQUE_TYPECODE;
        }
        if (isCustomDatum(jc)) {
          return (short) getCustomTypecode(jc);
        }
        if (isSQLJavaStruct(jc)) {
          return SQL_JAVA_STRUCT_TYPECODE;
        }
        if (isCursorType(jc)) // need smarter handling here
            return -10;
        if (isTIMESTAMP(jclass)) {
          return (short) getTIMESTAMPCode();
        }
        if (isTIMESTAMPTZ(jclass)) {
          return (short) getTIMESTAMPTZCode();
        }
        if (isTIMESTAMPLTZ(jclass)) {
          return (short) getTIMESTAMPLTZCode();
        }
        if (isIndexByTable(jclass)) { 
          // For example "[int" gives 24010 and "[java.lang.String" gives 24011.
          if (isVariableElementIndexByTable(jclass))
            return (short) INDEX_BY_CHAR_TYPECODE;
          return (short) INDEX_BY_NUMBER_TYPECODE;
        }
        if (isURL(jclass)) {
            return (short) 70;
        }
        if(isBFLOAT(jclass)) {
            return (short) 100;
        }
        if(isBDOUBLE(jclass)) {
            return (short) 101;
        }
        // Callers must expect this exception for any class matched by neither the superclass nor
        // any rule above.
        throw new IllegalArgumentException("Oracle8TypeProperties.getCompatibleSQLTypeCode(): No SQL type available for matching " + jc.toString());
    }
    
    public String getCompatibleSQLTypeName(JSClass jc, int sqlTypeCode) {
        // The else branches bind to the inner if, so a custom datum class always returns here. It
        // returns null for kinds other than ref, array, struct, opaque and Java struct.
        if (isCustomDatum(jc))
          if (sqlTypeCode == SQL_REF_TYPECODE) {
            String typeschema = getCustomBasetypeSchema(jc);
            String typename = getCustomBasetype(jc);
            // Qualifies the name with the schema when one is set. For example, schema "HR" and
            // basetype "EMP" give "HR.EMP", and a null schema gives just "EMP".
            return typeschema == null ?
              typename :
              typeschema + "." + typename;
          }
          else  if (sqlTypeCode == SQL_ARRAY_TYPECODE ||
                    sqlTypeCode == SQL_STRUCT_TYPECODE ||
                    sqlTypeCode == SQL_OPAQUE_TYPECODE ||
                    sqlTypeCode == SQL_JAVA_STRUCT_TYPECODE) {
            String typeschema = getCustomNameSchema(jc);
            String typename = getCustomName(jc);
            return typeschema == null ?
              typename :
              typeschema + "." + typename;
          }
          else {
            return null;
          }

        String retval = null;
        // Oracle 7 only types get no type name here. Any superclass failure is also turned into
        // null, not an exception.
        if (isOracle7Only(jc.toString()))
          return null;

        try {
          retval = super.getCompatibleSQLTypeName(jc, sqlTypeCode);
          if (retval != null) return retval;
        } catch (Exception e) {}
        return null;
    }

    protected String getSQLTypeDeclaration(JSClass  jc) {
    
       // check for advanced representations first:
       // see if the type is type-mapped
       if(JavaVersion.isJava20()){
        // With JDBC 2.0, a type map entry takes precedence, but only a STRUCT kind returns the
        // mapped SQL type name. Other mapped kinds continue to the checks below.
        TypeMap tmap = getTypeMap();
        if (tmap != null &&
            tmap.getSQLKind(jc) != null)  {
          int sqlType = tmap.getSQLKind(jc).intValue();
          String sqlTypeName = tmap.getSQLType(jc);
          switch(sqlType) {
            // Oracle type representations in J2SE...
            case SQL_STRUCT_TYPECODE:
              return sqlTypeName;
          }
        }
      }
      // Custom datum classes return their declared SQL name, or "REF " plus the qualified basetype
      // for refs. Other custom codes are declared through declareTypeName.
      if (isCustomDatum(jc)) { // return canonical usage...
          int sqlType=getCustomTypecode(jc);
          String typeschema;
          switch (sqlType) {
            case SQL_REF_TYPECODE: // REF's use basetype
              typeschema = getCustomBasetypeSchema(jc);
              String typename = getCustomBasetype(jc);
              return typeschema == null ?
                "REF " + typename :
                "REF " + typeschema + "." + typename;
            case SQL_STRUCT_TYPECODE:
            case SQL_ARRAY_TYPECODE:
            case SQL_OPAQUE_TYPECODE:
            case SQL_JAVA_STRUCT_TYPECODE:
              typeschema = getCustomNameSchema(jc);
              String typeName = getCustomName(jc);
              return typeschema == null ?
                typeName :
                typeschema + "." + typeName;
            default:
              return declareTypeName(sqlType, null);
          }
       }
      String retval = null;
      try {
        // The superclass's declaration wins when it gives one. Its exceptions are swallowed so the
        // Oracle 8 fallbacks can still answer.
        retval = super.getSQLTypeDeclaration(jc);
        if (retval != null)
          return retval;
      } catch (Exception e) {}

      // else punt...
      String jclass = jc.getName();

      if (isBlob(jclass)) {
        return "BLOB";
      }
      if (isClob(jclass)) {
        return "CLOB";
      }
      if (isNclob(jclass)) {
        return "NCLOB";
      }
      if (isBfile(jclass)) {
        return "BFILE";
      }
      // Generic wrappers and index-by arrays carry no specific SQL type, so the placeholder
      // "<UNTYPABLE>" is returned for them.
      if (isWeak(jclass)) {
        return "<UNTYPABLE>";
      }
      if (isTIMESTAMP(jclass)) {
        return "TIMESTAMP";
      }
      if (isTIMESTAMPTZ(jclass)) {
        return "TIMESTAMP WITH TIME ZONE";
      }
      if (isTIMESTAMPLTZ(jclass)) {
        return "TIMESTAMP WITH LOCAL TIME ZONE";
      }
      if (isIndexByTable(jclass)) { 
        return "<UNTYPABLE>";
      }
      if (isURL(jclass)) { // standard J2SE...
        return "VARCHAR";
      }
      if (isBFLOAT(jclass)) {
        return "BINARY_FLOAT";
      }
      if (isBDOUBLE(jclass)) {
        return "BINARY_DOUBLE";
      }

      // could add a smarter check, but for now...
      if (isSerializableType(jc)) {
         // A serializable Java type is declared as BLOB only when its serializable type is exactly
         // "BLOB"; any other value gives CHAR.
         if("BLOB".equals(getSerializableType(jc))) {
           return "BLOB";
         }
         else {
           return "CHAR";
         }   
      }

      // Reached only when no rule above matches, so callers get an exception and never a null
      // declaration.
      throw new IllegalArgumentException("OracleType8Properties.getSQLTypeDeclaration(): invalid Java type for mapping to Oracle SQL: "
                                         + jc);
    }     

    // timestamp typecodes count as date/time types
    protected boolean isDateTimeSQLType(int sqlTypeCode) {
      // Adds the three timestamp codes, which fullTypeName names, to the superclass's date/time
      // set.
      return sqlTypeCode == -101 || sqlTypeCode == -102 
        || sqlTypeCode == -100
        || super.isDateTimeSQLType(sqlTypeCode);
    }

    public boolean convertibleSQLTypes( int sqlTypeCode1,
                                        String sqlTypeName1,
                                        int sqlTypeCode2,
                                        String sqlTypeName2) {
        
        boolean retval = false;
        // With getCLOBCode() at 2005, this accepts exactly code1 -2005 (NCLOB) with code2 2005
        // (CLOB). Every other pair is decided by the superclass.
        if ((sqlTypeCode1 == -getCLOBCode()) && 
                        (sqlTypeCode2 == -sqlTypeCode1)) {
	    retval = true;
	} else {		      
	        retval = super.convertibleSQLTypes(sqlTypeCode1, sqlTypeName1, 
	                                            sqlTypeCode2, sqlTypeName2);
	}
	return retval;
    }

    protected boolean compatibleSQLTypes( int sqlTypeCode1,
                                        String sqlTypeName1,
                                        int sqlTypeCode2,
                                        String sqlTypeName2) {
        boolean retval = false;
        // add further exceptions here...
        if (sqlTypeCode1 == SQL_STRUCT_TYPECODE
              && sqlTypeCode2 == SQL_STRUCT_TYPECODE) {
          if (sqlTypeName1 == null)
            retval = true;
          else 
            retval = checkAssignability(sqlTypeName1, sqlTypeName2);
        } else
        if (sqlTypeCode1 == SQL_OPAQUE_TYPECODE 
              && sqlTypeCode2 == SQL_OPAQUE_TYPECODE) {
          if (sqlTypeName1 == null)
            retval = true;
          else 
            retval = checkAssignability(sqlTypeName1, sqlTypeName2);
        } else
        if (sqlTypeCode1 == SQL_JAVA_STRUCT_TYPECODE 
              && sqlTypeCode2 == SQL_JAVA_STRUCT_TYPECODE) {
          if (sqlTypeName1 == null)
            retval = true;
          else 
            retval = checkAssignability(sqlTypeName1, sqlTypeName2);
        } else
        if (sqlTypeCode1 == SQL_REF_TYPECODE
                   && sqlTypeCode2 == SQL_REF_TYPECODE) {
          if (sqlTypeName1 == null)
            retval = true;
          else 
            retval = checkAssignability(sqlTypeName1, sqlTypeName2);
        } else
        if (sqlTypeCode1 == SQL_ARRAY_TYPECODE
                   && sqlTypeCode2 == SQL_ARRAY_TYPECODE) {
          // Unlike the other named kinds, arrays always go through the assignability check, even
          // when the first name is null.
          retval = checkAssignability(sqlTypeName1, sqlTypeName2);
        } else
        if ( (sqlTypeCode1 == INDEX_BY_CHAR_TYPECODE
                  || sqlTypeCode1 == INDEX_BY_NUMBER_TYPECODE) 
                   && sqlTypeCode2 == -876123)  { // PL/SQL index-by table
          retval = true;
        } else
        // no further type checking here; defer to the superclass
        {
          retval = super.compatibleSQLTypes(
              sqlTypeCode1, sqlTypeName1, sqlTypeCode2, sqlTypeName2);
        }
        return retval;
    }
}
