/*
 * Decides how Java host-variable classes map to SQL typecodes and type names when the combined
 * Oracle 8 checker runs against an Oracle 7 database, widening the inherited Oracle 7 rules. Most
 * yes/no checks test Oracle-specific class names and custom datum descriptors first and fall back
 * to the superclass. getCompatibleSQLTypeCode and getSQLTypeDeclaration run the other way, asking
 * the superclass first and trying the Oracle classes only when it has no answer. All custom datum
 * questions go through getCustomDatum, which caches each class's descriptor, or the fact that it
 * has none, in a table shared by every check.
 */
package oracle.sqlj.checker;

import java.sql.Connection;
import java.sql.Types;
import java.util.Hashtable;

import sqlj.framework.JSClass;
import sqlj.framework.checker.TypeMap;

/**
 * Type properties for the combined Oracle 8 and 7 type checker, when used
 * with an Oracle 7 database.
 */
public class Oracle8To7TypeProperties extends Oracle7TypeProperties {

    // typecode equivalents for DATE and RAW:
    static final int SQL_DATE_TYPECODE = 91; // DATEs use this typecode.
    /**
     * These two typecodes are matched in isCustomDatumType, declareTypeName, fullTypeName and the
     * compatibility switch, and are the codes a custom datum descriptor may report for DATE and
     * RAW.
     */
    static final int SQL_RAW_TYPECODE   = -2; // RAWs use this typecode.

    // Class name tests for Oracle-specific Java types; subclasses may override:
    protected boolean isRowid(String classname) {
        // Every class test compares the exact, case-sensitive, fully qualified name; a null name
        // throws NullPointerException.
        return classname.equals("oracle.sql.ROWID");
    }
    protected boolean isSQLNumber(String classname) {
        return classname.equals("oracle.sql.NUMBER");
    }
    protected boolean isSQLDate(String classname) {
        return classname.equals("oracle.sql.DATE");
    }
    protected boolean isSQLChar(String classname) {
        return classname.equals("oracle.sql.CHAR") ||
                classname.equals("oracle.sql.NCHAR") ||
                classname.equals("oracle.sql.NString");
    }
    protected boolean isSQLRaw(String classname) { 
        return classname.equals("oracle.sql.RAW"); 
    }
    protected boolean isNcharStream(String classname) {
        return classname.equals("oracle.sqlj.runtime.NcharAsciiStream") || 
            classname.equals("oracle.sqlj.runtime.NcharCharacterStream") || 
            classname.equals("oracle.sqlj.runtime.NcharUnicodeStream");
    }
    protected boolean isCharacterStream(String classname) {
        return classname.equals("sqlj.runtime.CharacterStream");
    }
    
    public Oracle8To7TypeProperties(Connection conn) {
        super(conn);
    }

    public Oracle8To7TypeProperties() {
        // A null connection is passed to the superclass to signal offline checking.
        this(null); // Offline mode
    }
    
    // Tests if we support this database version (override Oracle7TypeProperties):
    protected boolean isSupportedDBVersion(String version)
    {
        // Upper-casing makes the prefix test case-insensitive: "Oracle8i Enterprise" becomes
        // "ORACLE8I ENTERPRISE" and matches "ORACLE8". A null version throws NullPointerException.
        String versionNoCase = version.toUpperCase();

        return (versionNoCase.startsWith("ORACLE7") ||
                versionNoCase.startsWith("ORACLE8"));
    }

    // Identifies classes that are not supported by Oracle8:
    protected boolean isOracle7Only(String classname)
    {
        // A class matched here is refused throughout: isCompatible2 returns false,
        // getCompatibleSQLTypeCode and getSQLTypeDeclaration throw, and getCompatibleSQLTypeName
        // returns null.
        return classname.equals("oracle.jdbc.driver.OracleRowid");
    }

    protected boolean isOracleSqlName(String classname)
    {
        // ROWID and the stream classes are not part of this group; isCursorColumnType tests them
        // separately.
        return isSQLNumber(classname) ||
               isSQLDate(classname) ||
               isSQLChar(classname) ||
               isSQLRaw(classname);
    }

    // No class is treated as weak here; subclasses may override:
    protected boolean isWeak(String classname) { return false; }
    protected boolean isWeak(JSClass jsc) { return isWeak(jsc.toString()); 
    }

    // Cache of custom datum descriptors per class:
    private Hashtable   customTypes    = new Hashtable();
    /**
     * Hashtable cannot hold null values, so this sentinel marks classes already found not to be
     * custom datums; lookups compare against it by identity.
     */
    private Boolean     notCustomType  = new Boolean(false);
  
    // Get a custom datum type descriptor for the given Java class,
    // using the TypeMap object as a pre-filter for basic types,
    // then using OracleOTTCustomDatum for the more complex types.
    protected OracleOTTCustomDatum getCustomDatum(JSClass jsc)
    {
        // A hit returns either a cached descriptor or the sentinel, so the costly descriptor
        // lookup runs at most once per class.
        Object ret = customTypes.get(jsc);

        if (ret == null)
        {
            TypeMap typeMap = getTypeMap();
            
            // When the type map knows the class as a basic SQL kind, the descriptor lookup is
            // skipped and ret stays null, so the class is cached as not custom. Without a type
            // map, every class goes through the descriptor lookup.
            if (typeMap==null || typeMap.getSQLKind(jsc)==null)
                ret = OracleOTTCustomDatum.getDescriptor(jsc, getErrorLog(), 
                                                         this);
            if (ret == null)
            {
                // Storing the sentinel lets later calls return null straight from the cache.
                customTypes.put(jsc, notCustomType);
                return null;
            }
            else
            {
                customTypes.put(jsc, ret);
                return (OracleOTTCustomDatum) ret;
            }
        }
        else if (ret == notCustomType)
            return null;
        else
            return (OracleOTTCustomDatum) ret;
    }

    // Check if a typecode may be used by an Oracle8 CustomDatum:
    protected boolean isCustomDatumType(int typecode)
    {
        // These five codes correspond to the five oracle.sql classes that isCompatible2
        // substitutes for a custom datum.
        return (typecode == Types.ROWID ||
                typecode == Types.NUMERIC ||
                typecode == SQL_DATE_TYPECODE ||
                typecode == Types.CHAR ||
                typecode == SQL_RAW_TYPECODE);
    }

    // Check if a given class is an Oracle 8 CustomDatum:
    protected boolean isCustomDatum(JSClass jsc)
    {
        return getCustomDatum(jsc) != null;
    }

    // Get the typecode for a custom datum:
    protected int getCustomTypecode(JSClass jsc)
    {
        // Callers must first confirm isCustomDatum; for any other class the descriptor is null and
        // this throws NullPointerException.
        return getCustomDatum(jsc).getTypecode();
    }

    // Tests whether a Java class has an Oracle8 cursor column typecode
    // or not.
    public boolean isCursorColumnType(JSClass jsc) 
    {
        // get Java class as string
        String classname = jsc.toString();

        // Oracle7 compatibility: include all Oracle7 types except the
        // Oracle7-only classes.
        if (super.isCursorColumnType(jsc) && !isOracle7Only(classname))
            return true;

        // Reached when the Oracle 7 rules refused the class or it is Oracle 7 only; for example,
        // oracle.sql.NUMBER is accepted here through isOracleSqlName.
        return (  isRowid(classname)   ||
                  isOracleSqlName(classname) ||
                  isWeak(classname)    ||
                  isCustomDatum(jsc) ||
                  isNcharStream(classname) || 
                  isCharacterStream(classname) );
    }

    public boolean isHostItemOutType(JSClass jsc) {
        // Weak classes are never output types; ResultSet is accepted by identity with the shared
        // ResultSet type object.
        return !isWeak(jsc) &&
               (jsc == JSClass.ResultSet_TYPE || isCursorColumnType(jsc));
    }

    public boolean isHostItemInType(JSClass jsc) {
        // Cursor types may be outputs but are refused as input host items.
        return !isCursorType(jsc) && isCursorColumnType(jsc);
    }
  
    public String declareTypeName(int typecode, String typename)
    {
        // RAW needs a length specifier in declarations.
        if (typecode == SQL_RAW_TYPECODE)
            return "RAW(250)";

        // Only RAW gets a fixed length of 250; other typecodes keep the superclass declaration.
        return super.declareTypeName(typecode, typename);
    }

    public String fullTypeName(int typecode, String typename) {

        // getSQLTypeDeclaration calls this with a null typename for custom datums, so only these
        // two cases ignore the missing name.
        switch (typecode)
        {
        case SQL_RAW_TYPECODE:
            return "RAW";  
        case SQL_DATE_TYPECODE:
            return "DATE";
        default:
            return super.fullTypeName(typecode, typename);
        }
    }

    public boolean isNumeric(JSClass jsc)
    {
        // A true Oracle-specific answer decides the result; the superclass is consulted only when
        // neither Oracle test holds.
        return
            (isSQLNumber(jsc.toString()) ||
             (isCustomDatum(jsc) && getCustomTypecode(jsc)==Types.NUMERIC))
            || super.isNumeric(jsc);
    }


    public boolean noLossOfPrecisionOnOutput(int typecode, String typename,
                                             int prec, int scale, JSClass jsc)
    {
        return
            (isSQLNumber(jsc.toString()) ||
             (isCustomDatum(jsc) && getCustomTypecode(jsc)==Types.NUMERIC))
            || super.noLossOfPrecisionOnOutput(typecode, typename,
                                               prec, scale, jsc);
    }


    public boolean isCompatible(int typecode, String typename, JSClass jsc)
    {
        try
        {
            // The result comes wholly from isCompatible2.
            return isCompatible2(typecode, typename, jsc);
        }
        catch (IllegalArgumentException exn)
        {
            throw exn;
        }
    }

    private boolean isCompatible2(int typecode, String typename, JSClass jsc)
    {
        String classname = jsc.toString();

        // A custom datum is checked as the oracle.sql class of its typecode: one reporting NUMERIC
        // is treated as oracle.sql.NUMBER, so it is compatible with an INTEGER column. Codes
        // outside the five keep the real class name.
        if (isCustomDatum(jsc))
        {
            int customCode = getCustomTypecode(jsc);

            if (customCode == Types.NUMERIC)
                classname = "oracle.sql.NUMBER";
            else if (customCode == SQL_DATE_TYPECODE)
                classname = "oracle.sql.DATE";
            else if (customCode == Types.CHAR)
                classname = "oracle.sql.CHAR";
            else if (customCode == SQL_RAW_TYPECODE)
                classname = "oracle.sql.RAW";
            else if (customCode == Types.ROWID)
                classname = "oracle.sql.ROWID";
        }


        // This runs after the substitution, so it applies to the resolved class name.
        if (isOracle7Only(classname))
            return false;

        // Each case returns true only on a match and otherwise breaks to the superclass check, so
        // the Oracle classes add compatible pairs but never remove ones the superclass allows.
        switch (typecode)
        {
        // Character columns and ROWID columns share one group, so a ROWID class fits a VARCHAR
        // column and a CHAR class fits a ROWID column.
        case Types.ROWID:
        case Types.LONGVARCHAR:
        case Types.CHAR: 
        case Types.VARCHAR:
            if (isSQLChar(classname) || isRowid(classname) || isNcharStream(classname) 
                || isCharacterStream(classname))
                return true;

            break;
        case Types.BIT:
        case Types.TINYINT:
        case Types.BIGINT:
        case Types.NUMERIC:
        case Types.DECIMAL:
        case Types.INTEGER:
        case Types.SMALLINT:
        case Types.FLOAT:
        case Types.REAL:
        case Types.DOUBLE:
            if (isSQLNumber(classname))
                return true;
            break;

        case Types.LONGVARBINARY:
        case Types.VARBINARY:
        case SQL_RAW_TYPECODE:
            if (isSQLRaw(classname))
                return true;
            break;
       
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
            // oracle.sql.DATE is accepted for date, time and timestamp columns alike.
            if (isSQLDate(classname))
                return true;
            break;

        default:
            break;
        }

        return super.isCompatible(typecode, typename, jsc);
    }

    public boolean isNullable(JSClass jsc)
    {
        // Is this a CustomDatum?
        if (isCustomDatum(jsc))
            return true;
    
        // Getting here means the class was not a CustomDatum, so 
        // test the Oracle-specific classes before the Oracle7 check.
        String classname = jsc.toString();

        // Every custom datum, and each of these Oracle classes, can hold SQL NULL; everything else
        // follows the Oracle 7 rules.
        if (isSQLNumber(classname) ||
            isSQLDate(classname)   ||
            isSQLChar(classname)   ||
            isSQLRaw(classname)    ||
            isNcharStream(classname) || 
            isCharacterStream(classname))
            return true;

        return super.isNullable(jsc);
    }
  
    // Do the inverse mapping to 'isCompatible' - that is, given
    // a Java type, find the most compatible SQL typecode.
    public short getCompatibleSQLTypeCode(JSClass jsc)
    {
        // A custom datum's own typecode is returned as is, without the Oracle 7 only check, and is
        // narrowed to short.
        if (isCustomDatum(jsc))
            return (short) getCustomTypecode(jsc);

        String classname = jsc.toString();

        if (isOracle7Only(classname))
            throw new IllegalArgumentException
                ("Oracle8TypeProperties.getCompatibleSQLTypeCode(): "
                 + "No SQL type available for matching " + classname);

        try
        {
            // The superclass answers first; Types.OTHER or an IllegalArgumentException from it
            // means no answer, and the Oracle classes are tried next.
            short ret = super.getCompatibleSQLTypeCode(jsc);
            if (ret != Types.OTHER)
                return ret;
        }
        catch (IllegalArgumentException ignore)
        { }

        if (isRowid(classname))
            return Types.ROWID;
        if (isSQLRaw(classname))
            return Types.BINARY;
        if (isSQLChar(classname))
            return Types.CHAR;
        if (isSQLNumber(classname))
            return Types.NUMERIC;
        if (isSQLDate(classname))
            return Types.DATE;
        if (isNcharStream(classname))
            return Types.CHAR;
        if (isCharacterStream(classname))
            return Types.CHAR;

        // Thrown when neither the superclass nor any Oracle class test matched.
        throw new IllegalArgumentException
            ("Oracle8To7TypeProperties.getCompatibleSQLTypeCode(): "+
             "No SQL type available for matching "+jsc.toString());
    }

    public String getCompatibleSQLTypeName(JSClass jsc, int typecode)
    {
        // Callers must handle null, which is returned for custom datums, Oracle 7 only classes and
        // any exception from the superclass.
        if (isCustomDatum(jsc))
            // No compatible SQL type name is given for custom datums.
            return null;
        if (isOracle7Only(jsc.toString()))
            return null;

        try
        {
            return super.getCompatibleSQLTypeName(jsc, typecode);
        } 
        catch (Exception exn)
        {
            return null;
        } 
    }
  
    protected String getSQLTypeDeclaration(JSClass jsc)
    {
        String classname = jsc.toString();

        if (isOracle7Only(classname))
            throw new IllegalArgumentException
                ("OracleType8To7Properties.getSQLTypeDeclaration(): "+
                 "invalid Java type for mapping to Oracle SQL: "+jsc);

        // The type name is built from the custom typecode alone: RAW gives "RAW" and DATE gives
        // "DATE", and other codes go to the superclass with a null name.
        if (isCustomDatum(jsc))
            return fullTypeName(getCustomTypecode(jsc), null);
        
        String ret = null;

        try
        {
            // A null result and any exception from the superclass both fall through to the Oracle
            // class tests below.
            ret = super.getSQLTypeDeclaration(jsc);

            if (ret != null)
                return ret;
        } 
        catch (Exception exn) 
        { }

        if (isSQLNumber(classname))
            return "NUMBER";
        if (isSQLDate(classname))
            return "DATE";
        if (isSQLChar(classname))
            return "CHAR";
        if (isSQLRaw(classname))
            return "RAW(250)";
        if (isRowid(classname))
            return "ROWID";
        // isWeak is always false in this class, so this placeholder is reached only when a
        // subclass marks classes as weak.
        if (isWeak(classname))
            return "<UNTYPABLE>";
        if (isNcharStream(classname))
            return "CHAR";
        if (isCharacterStream(classname))
            return "CHAR";

        // Thrown when neither the superclass nor any Oracle class test gave a declaration.
        throw new IllegalArgumentException
            ("OracleType8To7Properties.getSQLTypeDeclaration(): "+
             "invalid Java type for mapping to Oracle SQL: "+jsc);
    }
}
