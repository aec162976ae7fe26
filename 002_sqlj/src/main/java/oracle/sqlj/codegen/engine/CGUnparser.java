package oracle.sqlj.codegen.engine;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sqlj.checker.Oracle7TypeProperties;
import oracle.sqlj.codegen.Generator;
import oracle.sqlj.mesg.OracleErrors;
import oracle.sqlj.runtime.sqlmonitor.SQLMonitor;

import sqlj.framework.JSClass;
import sqlj.framework.checker.TypeMap;
import sqlj.framework.checker.TypeMapImpl;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Info;
import sqlj.framework.error.JSError;
import sqlj.framework.error.LogEntry;
import sqlj.framework.error.Warning;
import sqlj.javac.ASTCompilationUnit;
import sqlj.mesg.JavaVersion;
import sqlj.tools.Sqlj;

public class CGUnparser
{

/**
 * A single FixedCHARUnparser shared by every caller; it is created on the first
 * getFixedCHARUnparser call and, unlike the entries of generators, is not cleared by
 * resetVariables.
 */
private static Unparser m_fixedCharUnparser = null;

/** 
 * Returns the unparser for a specified type.
 * If the class is not found as a key (or by its name) in the table of known classes,
 * (1) if the class is an iterator, create an <code>IteratorUnparser</code>,
 * (2) if the class implements ORAData or CustomDatum, return the respective Unparser,
 * (3) if the class implements SQLData, return a new SQLData-specific Unparser,
 * (4) if the class is Serializable, return the serialization Unparser declared for it,
 * otherwise return an Unparser that reports the type as unsupported.
 */
public static Unparser getUnparser(JSClass t, TypeMap tyMap)
{
  Unparser g = null;

  // The table is built on first use and again after resetVariables. It must exist before
  // ORAData_TYPE and SQLData_TYPE are tested below, because those fields stay null until
  // initGenerators assigns them.
  if (generators == null)
    initGenerators();

  // The first lookup uses the JSClass itself as the key. The entries put in initGenerators, and
  // the iterator, SQLData and serialization unparsers cached below, are all found this way on
  // later calls.
  g = (Unparser)generators.get(t);
  // The only String keys in the table are the NCHAR-family class names and the "[" + element-type
  // strings registered for PL/SQL index tables, so the name lookup inside this block can only find
  // unparsers stored under such keys.
  if (g == null)
  {
    // JSClass need not match exactly
    g = (Unparser)generators.get(t.getName());
  }

  if (g == null)
  {
    // The possibilities left at this point:
    // - t is an iterator type
    // - t is an ORAData or custom Datum type
    // - t is a SQLData type
    // - t is a Serializable type

    if ( JSClass.ResultSetIterator_TYPE.isAssignableFrom(t))
    {
      // The branches are tested in order, so a type that is both an iterator and ORAData gets the
      // iterator unparser, and a type implementing both ORAData and CustomDatum gets the ORAData
      // one. Each iterator class gets its own IteratorUnparser, cached under its JSClass so later
      // lookups skip this chain.
      g = new IteratorUnparser(t);
      generators.put(t,g);
    }
    else if ( (ORAData_TYPE != null) && ORAData_TYPE.isAssignableFrom(t) ) {
      // All ORAData types share the single ORADataUnparser registered in initGenerators, and that
      // instance re-reads the concrete class's fields on every call, so nothing is cached per type
      // here. The null test matters because ORAData_TYPE stays null when the class cannot be
      // loaded.
      g = (Unparser)generators.get(ORAData_TYPE);
    }
    else if ( (CustomDatum_TYPE != null) && CustomDatum_TYPE.isAssignableFrom(t) )
    {
      // The same sharing applies to CustomDatum. CustomDatum_TYPE is null when the codegen setting
      // is "jdbc", so this branch is then skipped.
      g = (Unparser)generators.get(CustomDatum_TYPE);
    }
    else if ( (SQLData_TYPE != null) && SQLData_TYPE.isAssignableFrom(t) )
    {
      // A SQLDataUnparser reads the class's _SQL_NAME once in its constructor, so one instance is
      // created and cached per class.
      g = new SQLDataUnparser(t);
      generators.put(t,g);
    }
    else if (JSClass.Serializable_TYPE.isAssignableFrom(t)) { // serializable object
      // A Serializable type is accepted only when getSerializableUnparser resolves it to one of
      // the two shared SerializationUnparsers; that unparser is then also cached under t.
      g = getSerializableUnparser(t, tyMap);
      if (g != null) { // found serialized type
        generators.put(t,g);
      }
      else { // unexpected
        // Generation stops here with an IllegalArgumentException instead of emitting code, because
        // without a declared storage form there is no way to bind or read the object.
        throw new IllegalArgumentException(OracleErrors.serTypeMustBeDeclared(CGExpr.printClass(t)));
      }
    }
    else {
      // Not cached: each lookup of an unsupported type creates a fresh ErrorUnparser, which throws
      // only when one of its code-producing methods is called.
      g = new ErrorUnparser(t);
    }
  }

  return g;
}

/**
 * Return the unparser for fixed char ("chars"), creating it on first use.
 */
public static Unparser getFixedCHARUnparser()
{
  if (m_fixedCharUnparser == null) 
  {
    m_fixedCharUnparser = new FixedCHARUnparser();
  }

  return m_fixedCharUnparser;
}

/** 
 * For serializable type: if the type is declared as "long raw" or "blob"
 * by a typemap, return the respective unparser, else null.
 */
private static Unparser getSerializableUnparser(JSClass t, TypeMap tyMap) {
  // find serialization kind - serialized from typemap or pragma?
  Integer ser_type = (tyMap == null) ? null : tyMap.getSQLKind(t);
  // The given typemap is used when it has a kind for t. Otherwise tyMap is replaced by the global
  // typemap, and the method returns null when that map has no kind either and
  // Oracle7TypeProperties reports a static serializable typecode of 0 for t.
  if ( (tyMap == null) || (tyMap.getSQLKind(t) == null) ) { 
    tyMap = TypeMapImpl.getGlobalTypeMap();  
    ser_type = tyMap.getSQLKind(t);
    if ( (ser_type == null) && (Oracle7TypeProperties.getStaticSerializableSqlTypecode(t) == 0) ) {
      return null;     
    }
  } 
  // If ser_type is still null at this point, the kind is read again from whichever map tyMap now
  // refers to.
  if (ser_type == null) {
    ser_type = tyMap.getSQLKind(t); 
  } 
  // Only a kind equal to 2000 selects a serialization form, and the SQL type name then chooses the
  // storage. Example: a map giving kind 2000 and SQL type "BLOB" returns the SerializationUnparser
  // stored under Integer 2004, and "RAW" returns the one under Integer -2. Any other name falls
  // through to null.
  if ( (ser_type != null) && (ser_type.intValue() == 2000) ) { 
    // The names are compared with case-sensitive equals. The lookups below assume generators is
    // already built, which holds because getUnparser calls initGenerators before reaching this
    // method.
    String sqlType = tyMap.getSQLType(t); // long raw or blob ?
    if ("BLOB".equals(sqlType))
      return (Unparser)generators.get(new Integer(2004)); 
    else if ("RAW".equals(sqlType))
      return (Unparser)generators.get(new Integer(-2));
  } 
  return null;
}

public static void resetVariables()
{
  // Drops the whole table, including the unparsers cached for iterator, SQLData and serializable
  // types. The JSClass fields assigned by initGenerators keep their values and are assigned again
  // when the next getUnparser call rebuilds the table.
  generators = null;
}

private static String accessorMethod(JSClass t)
{
  // Returns the suffix that generated code appends to "set" and "get" to name the statement
  // accessor; for example, int_TYPE and Integer_TYPE both give "Int", hence setInt and getInt. The
  // tests compare references with ==, so an equal but distinct JSClass falls through to "Object"
  // unless one of the name comparisons below catches it.
  String name = t.getName();

  // Primitive and wrapper forms map to the same suffix. PrimObjectUnparser lowercases it to build
  // the unboxing call, so "Double" becomes doubleValue().
  if (t == JSClass.boolean_TYPE)           return "Boolean";
  if (t == JSClass.byte_TYPE)              return "Byte";
  if (t == JSClass.short_TYPE)             return "Short";
  if (t == JSClass.int_TYPE)               return "Int";
  if (t == JSClass.long_TYPE)              return "Long";
  if (t == JSClass.float_TYPE)             return "Float";
  if (t == JSClass.double_TYPE)            return "Double";

  if (t == JSClass.Boolean_TYPE)           return "Boolean";
  if (t == JSClass.Byte_TYPE)              return "Byte";
  if (t == JSClass.Short_TYPE)             return "Short";
  if (t == JSClass.Integer_TYPE)           return "Int";
  if (t == JSClass.Long_TYPE)              return "Long";
  if (t == JSClass.Float_TYPE)             return "Float";
  if (t == JSClass.Double_TYPE)            return "Double";
  if (t == JSClass.String_TYPE)            return "String";
  if (t == JSClass.bytearray_TYPE)         return "Bytes";
  if (t == JSClass.Date_TYPE)              return "Date";
  if (t == JSClass.Time_TYPE)              return "Time";
  if (t == JSClass.Timestamp_TYPE)         return "Timestamp";
  if (t == JSClass.BigDecimal_TYPE)        return "BigDecimal";

  // Array_TYPE, Ref_TYPE, Clob_TYPE and Blob_TYPE stay null until initGenerators loads the JDBC
  // 2.0 interfaces; while they are null they never equal a real t, so these lines do not match.
  if (t == Array_TYPE)                     return "Array";
  if (t == Ref_TYPE)                       return "Ref";
  if (t == Clob_TYPE)                      return "Clob";
  if (t == Blob_TYPE)                      return "Blob";

  // Both result sets and iterators are read and written through the Cursor accessors.
  // IteratorUnparser pins its type to ResultSetIterator_TYPE so that it always reaches this case.
  if (t == JSClass.ResultSet_TYPE)         return "Cursor";
  if (t == JSClass.ResultSetIterator_TYPE)         return "Cursor";
  if (t == JSClass.URL_TYPE)               return "Object";

  // The oracle.sql types give upper-case suffixes, as in getNUMBER or setCLOB. In "jdbc" codegen
  // mode these fields are null and these lines never match.
  if (t == NUMBER_TYPE)                    return "NUMBER";
  if (t == CHAR_TYPE)                      return "CHAR";
  if (t == RAW_TYPE)                       return "RAW";
  if (t == DATE_TYPE)                      return "DATE";
  if (t == ROWID_TYPE)                     return "ROWID";
  if (t == BLOB_TYPE)                      return "BLOB";
  if (t == CLOB_TYPE)                      return "CLOB";
  if (t == BFILE_TYPE)                     return "BFILE";
  if (t == STRUCT_TYPE)                    return "STRUCT";
  if (t == REF_TYPE)                       return "REF";
  if (t == ARRAY_TYPE)                     return "ARRAY";
  if (t == TIMESTAMP_TYPE)                 return "TIMESTAMP";
  if (t == TIMESTAMPTZ_TYPE)               return "TIMESTAMPTZ";
  if (t == TIMESTAMPLTZ_TYPE)              return "TIMESTAMPLTZ";
  // The name test lets a JSClass that is not the cached instance still match, and it is the only
  // way to match while OPAQUE_TYPE is null. NCHAR and NCLOB reuse the CHAR and CLOB accessors, and
  // NString reuses the String ones.
  if ((t == OPAQUE_TYPE) || name.equals("oracle.sql.OPAQUE"))              return "OPAQUE";
  if ((t == NCHAR_TYPE) || name.equals("oracle.sql.NCHAR"))                return "CHAR";
  if ((t == NSTRING_TYPE) || name.equals("oracle.sql.NString"))            return "String";
  if ((t == NCLOB_TYPE) || name.equals("oracle.sql.NCLOB"))                return "CLOB";
  if (t == JSClass.AsciiStream_TYPE)                                                   return "AsciiStream";
  if (t == JSClass.BinaryStream_TYPE)                                                  return "BinaryStream";
  if ((t == JSClass.CharacterStream_TYPE) || name.equals("sqlj.runtime.CharacterStream")) return "CharacterStream";
  if (t == JSClass.UnicodeStream_TYPE)                                                 return "UnicodeStream";
  // The Nchar stream wrappers share the accessor of the plain stream kind; NcharStreamUnparser
  // builds the class name oracle.sqlj.runtime.NcharAsciiStream by joining
  // "oracle.sqlj.runtime.Nchar" with this value.
  if ((t == NCHAR_ASCII_STREAM_TYPE) || name.equals("oracle.sqlj.runtime.NcharAsciiStream"))           return "AsciiStream";
  if ((t == NCHAR_CHARACTER_STREAM_TYPE) || name.equals("oracle.sqlj.runtime.NcharCharacterStream"))   return "CharacterStream";
  if ((t == NCHAR_UNICODE_STREAM_TYPE) || name.equals("oracle.sqlj.runtime.NcharUnicodeStream"))      return "UnicodeStream";

  // Any type not listed, such as java.sql.Struct, uses setObject and getObject.
  return "Object";
}


// JDBC type code for JSClass
private static String typeCode(JSClass t)
{
  // Qualifies the constant name with the types class chosen by Generator; for String the result is
  // Generator.getTypeClass() + ".VARCHAR". The stream, wrapper, iterator and simple unparsers pass
  // this into setNull and registerOutParameter calls.
  return Generator.getTypeClass() + "." + typeCode2(t);
}

private static String typeCode2(JSClass t)
{
  // Maps a type to the name of a constant in that types class. Unlike accessorMethod, this maps
  // NString to CHAR rather than String and maps streams to LONGVARCHAR or LONGVARBINARY. OPAQUE,
  // URL and the JDBC 2.0 interfaces have no entry here, so they yield "OTHER" like any unknown
  // type.
  String name = t.getName();

  // Primitive types
  if (t == JSClass.boolean_TYPE)           return "BIT";
  if (t == JSClass.byte_TYPE)              return "TINYINT";
  if (t == JSClass.short_TYPE)             return "SMALLINT";
  if (t == JSClass.int_TYPE)               return "INTEGER";
  if (t == JSClass.long_TYPE)              return "BIGINT";
  if (t == JSClass.float_TYPE)             return "REAL";
  if (t == JSClass.double_TYPE)            return "DOUBLE";

  if (t == JSClass.Boolean_TYPE)           return "BIT";
  if (t == JSClass.Byte_TYPE)              return "TINYINT";
  if (t == JSClass.Short_TYPE)             return "SMALLINT";
  if (t == JSClass.Integer_TYPE)           return "INTEGER";
  if (t == JSClass.Long_TYPE)              return "BIGINT";
  if (t == JSClass.Float_TYPE)             return "REAL";
  if (t == JSClass.Double_TYPE)            return "DOUBLE";

  // Object types
  if (t == JSClass.String_TYPE)            return "VARCHAR";
  if (t == JSClass.bytearray_TYPE)         return "VARBINARY";
  if (t == JSClass.Date_TYPE)              return "DATE";
  if (t == JSClass.Time_TYPE)              return "TIME";
  if (t == JSClass.Timestamp_TYPE)         return "TIMESTAMP";
  if (t == JSClass.BigDecimal_TYPE)        return "NUMERIC";

  // Both cursor kinds map to CURSOR, which IteratorUnparser.registerer uses for iterator out
  // parameters.
  if (t == JSClass.ResultSet_TYPE)         return "CURSOR";
  if (t == JSClass.ResultSetIterator_TYPE)         return "CURSOR";

  // oracle.sql types
  if (t == NUMBER_TYPE)                    return "NUMBER";
  if (t == CHAR_TYPE)                      return "CHAR";
  if (t == RAW_TYPE)                       return "RAW";
  if (t == DATE_TYPE)                      return "DATE";
  if (t == ROWID_TYPE)                     return "ROWID";
  if (t == BLOB_TYPE)                      return "BLOB";
  if (t == CLOB_TYPE)                      return "CLOB";
  if (t == BFILE_TYPE)                     return "BFILE";
  if (t == STRUCT_TYPE)                    return "STRUCT";
  if (t == REF_TYPE)                       return "REF";
  if (t == ARRAY_TYPE)                     return "ARRAY";
  if (t == TIMESTAMP_TYPE)                 return "TIMESTAMP";
  if (t == TIMESTAMPTZ_TYPE)               return "TIMESTAMPTZ";
  if (t == TIMESTAMPLTZ_TYPE)              return "TIMESTAMPLTZ";
  if ((t == NCHAR_TYPE) || name.equals("oracle.sql.NCHAR"))                return "CHAR";
  if ((t == NSTRING_TYPE) || name.equals("oracle.sql.NString"))            return "CHAR";
  if ((t == NCLOB_TYPE) || name.equals("oracle.sql.NCLOB"))                return "CLOB";
  if (t == JSClass.AsciiStream_TYPE)                                                   return "LONGVARCHAR";
  if (t == JSClass.BinaryStream_TYPE)                                                  return "LONGVARBINARY";
  if ((t == JSClass.CharacterStream_TYPE) || name.equals("sqlj.runtime.CharacterStream")) return "LONGVARCHAR";
  if (t == JSClass.UnicodeStream_TYPE)                                                 return "LONGVARCHAR";
  if ((t == NCHAR_ASCII_STREAM_TYPE) || name.equals("oracle.sqlj.runtime.NcharAsciiStream"))           return "LONGVARCHAR";
  if ((t == NCHAR_CHARACTER_STREAM_TYPE) || name.equals("oracle.sqlj.runtime.NcharCharacterStream"))   return "LONGVARCHAR";
  if ((t == NCHAR_UNICODE_STREAM_TYPE) || name.equals("oracle.sqlj.runtime.NcharUnicodeStream"))      return "LONGVARCHAR";

  // Not found
  return "OTHER";
}

private static void initGenerators()
{
  // Builds a fresh table. Entries for classes that are always present come first, and the
  // oracle.sql and CustomDatum entries depend on the codegen setting. Each optional driver or JDBC
  // 2.0 class is probed with Class.forName: a successful probe sets its static JSClass field and
  // adds an entry, while a failed probe is silently skipped, so that type later falls through to
  // the dynamic branches of getUnparser.
  generators = new Hashtable();

  // invalid_TYPE gets an unparser whose fragments throw SQLException when the generated code runs,
  // so translation itself carries on.
  generators.put(JSClass.invalid_TYPE,
                 new InvalidUnparser(JSClass.invalid_TYPE));

  // Primitives use SimpleUnparser, whose getter turns a SQL NULL into SQLNullException, since a
  // primitive target cannot hold null.
  generators.put(JSClass.boolean_TYPE,
                 new SimpleUnparser(JSClass.boolean_TYPE));
  generators.put(JSClass.byte_TYPE,
                 new SimpleUnparser(JSClass.byte_TYPE));
  generators.put(JSClass.short_TYPE,
                 new SimpleUnparser(JSClass.short_TYPE));
  generators.put(JSClass.int_TYPE,
                 new SimpleUnparser(JSClass.int_TYPE));
  generators.put(JSClass.long_TYPE,
                 new SimpleUnparser(JSClass.long_TYPE));
  generators.put(JSClass.float_TYPE,
                 new SimpleUnparser(JSClass.float_TYPE));
  generators.put(JSClass.double_TYPE,
                 new SimpleUnparser(JSClass.double_TYPE));

  // Wrapper types go through PrimObjectUnparser, so null values are bound with setNull and a SQL
  // NULL reads back as a null reference.
  generators.put(JSClass.Boolean_TYPE,  new PrimObjectUnparser(JSClass.Boolean_TYPE));
  generators.put(JSClass.Byte_TYPE,     new PrimObjectUnparser(JSClass.Byte_TYPE));
  generators.put(JSClass.Short_TYPE,    new PrimObjectUnparser(JSClass.Short_TYPE));
  generators.put(JSClass.Integer_TYPE,  new PrimObjectUnparser(JSClass.Integer_TYPE));
  generators.put(JSClass.Long_TYPE,     new PrimObjectUnparser(JSClass.Long_TYPE));
  generators.put(JSClass.Float_TYPE,    new PrimObjectUnparser(JSClass.Float_TYPE));
  generators.put(JSClass.Double_TYPE,   new PrimObjectUnparser(JSClass.Double_TYPE));

  // Object, String, byte[] and the java.sql date and time classes are passed straight to
  // set<Accessor> and read back with a cast; the Object entry maps to setObject and getObject.
  generators.put(JSClass.Object_TYPE,
                 new ObjectUnparser(JSClass.Object_TYPE));
  generators.put(JSClass.String_TYPE,
                 new ObjectUnparser(JSClass.String_TYPE));
  generators.put(JSClass.bytearray_TYPE,
                 new ObjectUnparser(JSClass.bytearray_TYPE));

  generators.put(JSClass.Time_TYPE, new ObjectUnparser(JSClass.Time_TYPE));
  generators.put(JSClass.Timestamp_TYPE, new ObjectUnparser(JSClass.Timestamp_TYPE));
  generators.put(JSClass.Date_TYPE, new ObjectUnparser(JSClass.Date_TYPE));

  // BigDecimal has its own subclass because its getter may add a scale argument.
  generators.put(JSClass.BigDecimal_TYPE,
                 new BigDecimalUnparser());

  generators.put(JSClass.ResultSet_TYPE,
                 new ObjectUnparser(JSClass.ResultSet_TYPE));

  generators.put(JSClass.URL_TYPE,
                 new ObjectUnparser(JSClass.URL_TYPE));


  // These keys are null in "jdbc" mode, and Hashtable throws NullPointerException for a null key,
  // so this block must stay guarded by the same test that left them null.
  if (!"jdbc".equals(Sqlj.getCodegenSetting())) {
    generators.put(NUMBER_TYPE, new ObjectUnparser(NUMBER_TYPE));
    generators.put(CHAR_TYPE,   new ObjectUnparser(CHAR_TYPE));
    generators.put(RAW_TYPE,   new ObjectUnparser(RAW_TYPE));
    generators.put(DATE_TYPE, new ObjectUnparser(DATE_TYPE));
    generators.put(ROWID_TYPE, new ObjectUnparser(ROWID_TYPE));
    generators.put(BLOB_TYPE, new ObjectUnparser(BLOB_TYPE));
    generators.put(CLOB_TYPE, new ObjectUnparser(CLOB_TYPE));
    generators.put(BFILE_TYPE, new ObjectUnparser(BFILE_TYPE));
    generators.put(STRUCT_TYPE, new ObjectUnparser(STRUCT_TYPE));
    generators.put(REF_TYPE, new ObjectUnparser(REF_TYPE));
    generators.put(ARRAY_TYPE, new ObjectUnparser(ARRAY_TYPE));
  }

  // CharacterStream_TYPE is null if the stream is not supported in the JDK.

  generators.put(JSClass.AsciiStream_TYPE,
                 new StreamUnparser(JSClass.AsciiStream_TYPE));
  generators.put(JSClass.BinaryStream_TYPE,
                 new StreamUnparser(JSClass.BinaryStream_TYPE));
  // For the same null-key reason, CharacterStream_TYPE is put only when present. Its stream type
  // is Reader rather than the default InputStream, so generated getters declare a java.io.Reader.
  if (JSClass.CharacterStream_TYPE != null)
    generators.put(JSClass.CharacterStream_TYPE,
                   new StreamUnparser(JSClass.CharacterStream_TYPE, "Reader"));
  generators.put(JSClass.UnicodeStream_TYPE,
                 new StreamUnparser(JSClass.UnicodeStream_TYPE));

  // CustomDatum_TYPE is null in "jdbc" mode, so this put must stay guarded; getUnparser's own null
  // test on that field then skips the CustomDatum branch.
  if (!"jdbc".equals(Sqlj.getCodegenSetting())) {
    generators.put(CustomDatum_TYPE, new CustomDatumUnparser());
  }

  // OPAQUE_TYPE not always available in driver
  try {
    // reflectSystemClass turns the loaded Class into the JSClass that serves both as the table key
    // and as the target of the == tests in accessorMethod and typeCode2. A missing class leaves
    // the field null and its entry absent.
    Class oc = Class.forName("oracle.sql.OPAQUE");
    OPAQUE_TYPE = JSClass.reflectSystemClass(oc);
    generators.put(OPAQUE_TYPE, new ObjectUnparser(OPAQUE_TYPE));
  } catch (ClassNotFoundException cnfe) { }

  // TIMESTAMPs not always available in driver
  try {
    Class oc = Class.forName("oracle.sql.TIMESTAMP");
    TIMESTAMP_TYPE = JSClass.reflectSystemClass(oc);
    generators.put(TIMESTAMP_TYPE, new ObjectUnparser(TIMESTAMP_TYPE));
  } catch (ClassNotFoundException cnfe) { }

  try {
    Class oc = Class.forName("oracle.sql.TIMESTAMPTZ");
    TIMESTAMPTZ_TYPE = JSClass.reflectSystemClass(oc);
    generators.put(TIMESTAMPTZ_TYPE, new ObjectUnparser(TIMESTAMPTZ_TYPE));
  } catch (ClassNotFoundException cnfe) { }

  try {
    Class oc = Class.forName("oracle.sql.TIMESTAMPLTZ");
    TIMESTAMPLTZ_TYPE = JSClass.reflectSystemClass(oc);
    generators.put(TIMESTAMPLTZ_TYPE, new ObjectUnparser(TIMESTAMPLTZ_TYPE));
  } catch (ClassNotFoundException cnfe) { }

  // ORAData not always available in driver
  try
  {
    Class oc = Class.forName("oracle.sql.ORAData");
    ORAData_TYPE = JSClass.reflectSystemClass(oc);
    generators.put(ORAData_TYPE, new ORADataUnparser());
  }
  catch (ClassNotFoundException cnfe) { }

  // SQLData is in java.sql version 2.0
  if (JavaVersion.isJava20()) {
    // All six JDBC 2.0 classes are loaded in one try. If a later lookup fails, the fields already
    // assigned keep their values but none of the five entries below is put; SQLData_TYPE may still
    // be set, so getUnparser can still choose SQLDataUnparser.
    try {
      Class oc = Class.forName("java.sql.SQLData");
      SQLData_TYPE = JSClass.reflectSystemClass(oc);
      Struct_TYPE = JSClass.reflectSystemClass(Class.forName("java.sql.Struct"));
      Array_TYPE = JSClass.reflectSystemClass(Class.forName("java.sql.Array"));
      Ref_TYPE = JSClass.reflectSystemClass(Class.forName("java.sql.Ref"));
      Blob_TYPE = JSClass.reflectSystemClass(Class.forName("java.sql.Blob"));
      Clob_TYPE = JSClass.reflectSystemClass(Class.forName("java.sql.Clob"));
      // update generators
      generators.put(Struct_TYPE, new ObjectUnparser(Struct_TYPE));
      generators.put(Array_TYPE, new ObjectUnparser(Array_TYPE));
      generators.put(Ref_TYPE, new ObjectUnparser(Ref_TYPE));
      generators.put(Blob_TYPE, new ObjectUnparser(Blob_TYPE));
      generators.put(Clob_TYPE, new ObjectUnparser(Clob_TYPE));
    }
    catch (ClassNotFoundException cnfe) { }
  }

  // NChar support classes
  try {
    // update CHARACTER_STREAM
    NCHAR_CHARACTER_STREAM_TYPE = JSClass.reflectSystemClass(Class.forName("oracle.sqlj.runtime.NcharCharacterStream"));
    // The Nchar character stream is probed separately from the other Nchar classes and registered
    // with stream type Reader, so its getter declares a java.io.Reader.
    generators.put(NCHAR_CHARACTER_STREAM_TYPE,
                 new NcharStreamUnparser(NCHAR_CHARACTER_STREAM_TYPE, "Reader"));
  }
  catch (ClassNotFoundException cnfe) { }

  // The remaining NCHAR-family classes load together, and if any is missing none of their entries
  // is put. Each entry is then also stored under its class name, so getUnparser's name lookup
  // finds it when the JSClass key does not match. The name entry for the Nchar character stream is
  // added here too and relies on the earlier probe having set that field.
  try {
    NCHAR_TYPE     = JSClass.reflectSystemClass(Class.forName("oracle.sql.NCHAR"));
    NCLOB_TYPE     = JSClass.reflectSystemClass(Class.forName("oracle.sql.NCLOB"));
    NSTRING_TYPE   = JSClass.reflectSystemClass(Class.forName("oracle.sql.NString"));
    NCHAR_ASCII_STREAM_TYPE = JSClass.reflectSystemClass(Class.forName("oracle.sqlj.runtime.NcharAsciiStream"));
    NCHAR_UNICODE_STREAM_TYPE = JSClass.reflectSystemClass(Class.forName("oracle.sqlj.runtime.NcharUnicodeStream"));
    generators.put(NCHAR_TYPE, new NCharObjectUnparser(NCHAR_TYPE));
    generators.put(NCLOB_TYPE, new NCharObjectUnparser(NCLOB_TYPE));
    generators.put(NSTRING_TYPE, new NStringUnparser(NSTRING_TYPE));
    generators.put(NCHAR_ASCII_STREAM_TYPE,
                 new NcharStreamUnparser(NCHAR_ASCII_STREAM_TYPE));
    generators.put(NCHAR_UNICODE_STREAM_TYPE,
                 new NcharStreamUnparser(NCHAR_UNICODE_STREAM_TYPE));
    // put also string keys
    generators.put(NCHAR_TYPE.getName(), generators.get(NCHAR_TYPE));
    generators.put(NCLOB_TYPE.getName(), generators.get(NCLOB_TYPE));
    generators.put(NSTRING_TYPE.getName(), generators.get(NSTRING_TYPE));
    generators.put(NCHAR_ASCII_STREAM_TYPE.getName(), generators.get(NCHAR_ASCII_STREAM_TYPE));
    generators.put(NCHAR_CHARACTER_STREAM_TYPE.getName(), generators.get(NCHAR_CHARACTER_STREAM_TYPE));
    generators.put(NCHAR_UNICODE_STREAM_TYPE.getName(), generators.get(NCHAR_UNICODE_STREAM_TYPE));
  }
  catch (ClassNotFoundException cnfe) { }

  // BINARY_FLOAT & BINARY_DOUBLE not always available in driver
  try {
    // The BINARY_FLOAT and BINARY_DOUBLE fields are set here, but neither accessorMethod nor
    // typeCode2 names them, so their ObjectUnparsers use setObject and getObject and register as
    // OTHER.
    Class oc = Class.forName("oracle.sql.BINARY_FLOAT");
    BINARY_FLOAT_TYPE = JSClass.reflectSystemClass(oc);
    generators.put(BINARY_FLOAT_TYPE, new ObjectUnparser(BINARY_FLOAT_TYPE));
  } catch (ClassNotFoundException cnfe) { }

  try {
    Class oc = Class.forName("oracle.sql.BINARY_DOUBLE");
    BINARY_DOUBLE_TYPE = JSClass.reflectSystemClass(oc);
    generators.put(BINARY_DOUBLE_TYPE, new ObjectUnparser(BINARY_DOUBLE_TYPE));
  } catch (ClassNotFoundException cnfe) { }

  // Serialization support: bind the RAW (-2) & BLOB (2004) type codes to SerializationUnparsers
  generators.put(new Integer(-2),
                 new SerializationUnparser(-2));
  // These Integer keys are not Java types; getSerializableUnparser looks them up to hand out the
  // shared RAW or BLOB SerializationUnparser.
  generators.put(new Integer(2004),
                 new SerializationUnparser(2004));

  // PL/SQL index table support: add unparsers for arrays of scalars
  String [] scalars = {"int", "long", "short", "double", "float", "java.lang.String", "java.math.BigDecimal",
    "oracle.sql.CHAR", "oracle.sql.NUMBER" };
  // Keys are "[" followed by the element name, such as "[int" and "[java.lang.String".
  // PlsqlIndexTableUnparser strips the bracket again to get its element type, so the key and the
  // constructor argument must keep this form.
  for (int i=0; i<scalars.length; i++) {
    String aType = "[" + scalars[i];
    generators.put(aType, new PlsqlIndexTableUnparser(aType));
  }
  
}

private static String temp(JSClass t)
{
  // Declares the local __sJtmp with the type's printed class. The returner code of SimpleUnparser
  // and PrimObjectUnparser refers to __sJtmp by name, so the two must stay in step.
  return CGExpr.printClass(t) + " __sJtmp";
}

// Classes for the oracle.sql.* types, loaded only if the codegen setting is not "jdbc".

static Class numberClass, charClass, rawClass, dateClass, rowidClass,
      blobClass, clobClass, bfileClass, structClass, refClass, arrayClass, customDatumClass;

static {
        // This static block comes before the final JSClass field initializers in the source, and
        // Java runs static initializers in textual order, so these Class values are loaded before
        // NUMBER_TYPE and the others read them. Outside "jdbc" mode, a missing oracle.sql class
        // makes loadClass throw NoClassDefFoundError, and initialization of CGUnparser fails.
        numberClass = "jdbc".equals(Sqlj.getCodegenSetting()) ?
                                                        null :      
                                                        loadClass("oracle.sql.NUMBER");
        charClass = "jdbc".equals(Sqlj.getCodegenSetting()) ? 
                                                        null :
                                                        loadClass("oracle.sql.CHAR");
        rawClass = "jdbc".equals(Sqlj.getCodegenSetting()) ? 
                                                        null : 
                                                        loadClass("oracle.sql.RAW");
        dateClass = "jdbc".equals(Sqlj.getCodegenSetting()) ? 
                                                        null :
                                                        loadClass("oracle.sql.DATE");
        rowidClass = "jdbc".equals(Sqlj.getCodegenSetting()) ? 
                                                        null :
                                                        loadClass("oracle.sql.ROWID");
        blobClass = "jdbc".equals(Sqlj.getCodegenSetting()) ?
                                                    null :
                                                    loadClass("oracle.sql.BLOB");
        clobClass = "jdbc".equals(Sqlj.getCodegenSetting()) ?
                                                    null :
                                                    loadClass("oracle.sql.CLOB");
        bfileClass = "jdbc".equals(Sqlj.getCodegenSetting()) ?
                                                     null :
                                                     loadClass("oracle.sql.BFILE");
        structClass = "jdbc".equals(Sqlj.getCodegenSetting()) ?
                                                      null : 
                                                      loadClass("oracle.sql.STRUCT");
        refClass = "jdbc".equals(Sqlj.getCodegenSetting()) ?
                                                     null :
                                                     loadClass("oracle.sql.REF");
        arrayClass = "jdbc".equals(Sqlj.getCodegenSetting()) ?
                                                     null : 
                                                     loadClass("oracle.sql.ARRAY");
        customDatumClass = "jdbc".equals(Sqlj.getCodegenSetting()) ?
                                                             null :
                                                             loadClass("oracle.sql.CustomDatum");
                                                
}

/**
 * Null in "jdbc" mode; otherwise the JSClass of the class loaded above. In "jdbc" mode, == tests
 * against these fields in accessorMethod and typeCode2 therefore never match.
 */
public static final JSClass NUMBER_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(numberClass);

public static final JSClass CHAR_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(charClass);

public static final JSClass RAW_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(rawClass);
public static final JSClass DATE_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(dateClass);
public static final JSClass ROWID_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(rowidClass);
public static final JSClass BLOB_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(blobClass);
public static final JSClass CLOB_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(clobClass);
public static final JSClass BFILE_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(bfileClass);
public static final JSClass STRUCT_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(structClass);
public static final JSClass REF_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(refClass);
public static final JSClass ARRAY_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(arrayClass);
/**
 * Not final: initGenerators assigns the three TIMESTAMP fields when the driver classes load, and
 * they stay null otherwise.
 */
public static JSClass TIMESTAMP_TYPE;
public static JSClass TIMESTAMPTZ_TYPE;
public static JSClass TIMESTAMPLTZ_TYPE;
/**
 * getUnparser tests this field for null before use, and initGenerators registers it only outside
 * "jdbc" mode.
 */
public static final JSClass CustomDatum_TYPE = "jdbc".equals(Sqlj.getCodegenSetting()) ?
  null :
  JSClass.reflectSystemClass(customDatumClass);

// JDBC 2.0 and optional driver classes, set in initGenerators when available
public static JSClass SQLData_TYPE = null;
/**
 * Assigned by initGenerators only if the class loads; getUnparser tests ORAData_TYPE for null
 * before using it.
 */
public static JSClass ORAData_TYPE = null;
public static JSClass OPAQUE_TYPE = null;
public static JSClass Struct_TYPE = null;
public static JSClass Array_TYPE = null;
public static JSClass Ref_TYPE = null;
public static JSClass Blob_TYPE = null;
public static JSClass Clob_TYPE = null;

// support for Nchar types
public static JSClass NCHAR_TYPE = null;
/**
 * These are set only when every class in the second NCHAR probe loads; the character stream field
 * has its own probe.
 */
public static JSClass NCLOB_TYPE = null;
public static JSClass NSTRING_TYPE = null;
public static JSClass NCHAR_ASCII_STREAM_TYPE = null;
public static JSClass NCHAR_CHARACTER_STREAM_TYPE = null;
public static JSClass NCHAR_UNICODE_STREAM_TYPE = null;
public static JSClass BINARY_FLOAT_TYPE = null;
public static JSClass BINARY_DOUBLE_TYPE = null;

// unparsers keyed by JSClass, class name, type code or array type name
private static Hashtable generators = null;

/** Defines how (simple) expressions of different type are assigned, 
 * for targets, concatenation etc. 
 */
static abstract class UnparserWithMessages implements Unparser
{
  /** Returns a code-fragment that binds a value to a statement parameter.
   */
  public abstract String setter(CGExpr stmt, CGExpr index, CGExpr value);
  /** Returns a code-fragment that assigns from a field in a JDBC row.
   */
  public abstract String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint);
  /** Returns (inline) code that reads a field from a statement and returns it.
   */
  public abstract String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value);
  /** Returns a code-fragment that registers an output parameter. */
  public abstract String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name);
  /**
   * Return a code-fragment that is always emitted for the parameter,
   * or null if none is necessary.
   * @param stmt the statement context
   * @param index the parameter index
   * @param t the type of the parameter.
   */
  public abstract String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t);

  /**
   * Moves every buffered Info, Warning or JSError into errStream in the order they were added,
   * then discards the buffer so the same entries are not reported twice. Because m_mesg is static,
   * this drains messages from all unparsers, not only from this one.
   */
  public void getMessages(ErrorLog errStream)
  {
    if (m_mesg == null) return;
    for (int i=0; i < m_mesg.size(); ++i)
      errStream.addEntry((LogEntry)(m_mesg.elementAt(i)));
    m_mesg = null;
  }
  
  protected void info(String m)
  {
    addMesg(new Info(m));
  }
  
  protected void warning(String m)
  {
    addMesg(new Warning(m));
  }
  
  protected void error(String m)
  {
    addMesg(new JSError(m));
  }

  private void addMesg(LogEntry mesg)
  {
    // The buffer is created on the first message, so getMessages sees null and returns at once
    // when nothing was recorded.
    if (m_mesg == null) m_mesg = new Vector();
    m_mesg.addElement(mesg);
  }

  /**
   * One list serves the whole hierarchy: every UnparserWithMessages instance adds to and drains
   * the same Vector.
   */
  private static Vector m_mesg = null;
}

// generates code that throws an SQLException when executed
static class InvalidUnparser extends UnparserWithMessages
{
  /**
   * The type is used only to print its name into the generated exception messages.
   */
  protected JSClass m_t;

  InvalidUnparser(JSClass t)
  {
    m_t = t;
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // The fragment becomes part of the generated program, so the failure appears as an
    // SQLException when that program runs, with "????" in place of an accessor name. For a
    // statement "st", index "1" and value "x", the message ends in "st.set????(1,x)".
    return "throw new java.sql.SQLException(\""+OracleErrors.donotKnowHowToSet()+CGExpr.printClass(m_t)+": "+stmt.toString()+".set????("+index.toString()+","+value.toString()+")\");";
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    return "throw new java.sql.SQLException(\""+OracleErrors.donotKnowHowToGet()+CGExpr.printClass(m_t)+": "+target.getLocation()+" = "+stmt.toString()+".get????("+index.toString()+")\");";
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value) 
  {
    return "throw new java.sql.SQLException(\"Don't know how to return a "+CGExpr.printClass(m_t)+": "+stmt.toString()+".get????("+index+")\");";
  }

  public String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name)
  {
    return "throw new java.sql.SQLException(\"Don't know how to register a "+CGExpr.printClass(m_t)+": "+stmt.toString()+".registerOutParameter("+index.toString()+",????)\");";
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    // No unconditional registration code is emitted for an invalid type.
    return null;
  }
}

// throws an error message when used
static class ErrorUnparser extends UnparserWithMessages
{
  protected JSClass m_t;

  ErrorUnparser(JSClass t)
  {
    m_t = t;
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // Unlike InvalidUnparser, these methods throw during code generation, so an unsupported type
    // stops translation at the first fragment requested. alwaysRegisterer is the exception: it
    // returns null and lets generation go on.
    throw new IllegalArgumentException(OracleErrors.typeNotSupported(CGExpr.printClass(m_t)));
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    throw new IllegalArgumentException(OracleErrors.typeNotSupported(CGExpr.printClass(m_t)));
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value) 
  {
    throw new IllegalArgumentException("Type "+CGExpr.printClass(m_t)+" is not supported.");
  }

  public String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name)
  {
    throw new IllegalArgumentException("Type "+CGExpr.printClass(m_t)+" is not supported.");
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    return null;
  }
}

/**
 * PL/SQL index table unparser for Java arrays of scalar and oracle.sql element types.
 * Only character element types (String, CHAR) take an element size hint.
 */
static class PlsqlIndexTableUnparser extends UnparserWithMessages
{
  private String m_type;
  private String m_elemType;
  /**
   * 1 marks character elements, the only kind that accepts an element size; 2 marks all other
   * element types.
   */
  private int m_typeCode;

  PlsqlIndexTableUnparser(String _type)
  {
    m_type = _type;
    // Example: "[java.lang.String" gives element type "java.lang.String" and typecode 1, while
    // "[int" gives "int" and typecode 2.
    m_elemType = _type.substring(1); // drop '['
    m_typeCode = 2; // non-character elements
    if (m_elemType.equals("java.lang.String") || m_elemType.equals("oracle.sql.CHAR"))
      m_typeCode = 1; // character elements
  }

  /**
   * Produce a setPlsqlIndexTable call that binds a Java array of elements.
   * @param stmt the name of prepared statement
   * @param index the statement index
   * @param value the Java array of elements
   */
  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // The value is cast to CGParam without a check, so this method expects a CGParam. A size or
    // length of -1 means no hint was given and becomes 0.
    int size = ((CGParam)value).getSize();
    if (size == -1) size = 0;
    int length = ((CGParam)value).getLength();
    if (length == -1) length = 0;
    // A size hint has meaning only for character elements. For other element types it draws a
    // warning and is replaced by 0, so their emitted maxSize is always 0.
    if (m_typeCode != 1) {
      if (size != 0) 
        warning(OracleErrors.elementSizeHintIgnored(size+"", index.toString(), m_elemType+""));
      size = 0;
    }

    // Example: for a String[] host variable v at index 3 with length hint 10 and size hint 20, the
    // result is "st.setPlsqlIndexTable(3,v,10,v.length,1,20);". Without a length hint, the third
    // argument becomes "v.length".
    String nonMonitoredCode =
          // elemCount is the array size
      stmt.toString() + ".setPlsqlIndexTable(" + index.toString() + "," + value.toString() + "," +
          // maxLen is the maximum length
        ((length == 0) ? (value.toString() + ".length") 
                      : (length+"")) + 
          // curLen is actual number of array elements (num bind items)
          "," + value.toString() + ".length," +
          // elemTypecode & maxSize
          m_typeCode + "," + size + ");";

    // Instrumentation applies only to CGParam values whose profile SQLMonitor reports as
    // instrumented; otherwise the plain call is returned.
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        // getNextId supplies the number that suffixes setterN and setterTokenN, so several
        // instrumented fragments in one generated method do not declare the same local twice. It
        // advances only on this instrumented path.
        int setterID = SQLMonitor.getNextId();

        // The phase name is the profile's prefix plus "/SetPlsqlIndexTable", and the same string
        // is passed to both start and stop.
        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + "PlsqlIndexTable";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + setterID + " = null;\n" +
          "   long" + " setterToken" + setterID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + setterID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + setterID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + setterID + ");\n" +
          "   }\n";

        // The generated text runs in this order: declare the locals, start the phase if monitoring
        // is on at run time, perform the bind, then stop the phase with the saved token.
        // phaseEventCode ends without a newline, so the bind continues on its last line.
        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  // get values - the receiver is a Java array of the element type.
  // oracle.sql element types are read as an oracle.sql.Datum[] and copied into
  // a Java array of the element type.
  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    // These are the defaults for the scalar path; for primitive element types, methodArgs gains an
    // element class literal below.
    String methodName = "getPlsqlIndexTable";  // default value for scalars
    String methodArgs = "";
    String javaArray = m_elemType+"[]";

    // oracle.sql element types are read through getOraclePlsqlIndexTable, which yields a Datum[];
    // System.arraycopy then fills a new array of the element type, and a null result leaves the
    // target null. For CHAR, the target becomes new oracle.sql.CHAR[__sJTd.length], followed by
    // the copy.
    if (m_elemType.startsWith("oracle.sql.")) { // all Oracle types
      // gets result as Datum[], copies into Java array of Oracle type
      String nonMonitoredCode = 
        "{oracle.sql.Datum[] __sJTd = " +
        stmt.toString()+".getOraclePlsqlIndexTable("+index.toString()+"); " +
        "if (__sJTd==null) "+target.getLocation()+"=null; " +
        "else {" + target.getLocation()+"=new "+m_elemType+"[__sJTd.length]; " +
        "java.lang.System.arraycopy(__sJTd,0,"+target.getLocation()+",0,__sJTd.length);"
        + "}" + "}";

      // Here the target is tested with instanceof, so a target that is not a CGParam is still
      // accepted and simply gets no instrumentation.
      if (target instanceof CGParam) {
        // instrumentation code
        String monitorObjectName = SQLMonitor.getInstrumentApp();
        String profileName = ((CGParam)target).getPackageName();

        if (SQLMonitor.isInstrumented(profileName)) {
          int myID = SQLMonitor.getNextId();

          String phase = SQLMonitor.getPrefix(profileName) +
            "/Get" + "OraclePlsqlIndexTable";

          // create PhaseEvent code
          String phaseEventCode =
            "   Object getter" + myID + " = null;\n" +
            "   long" + " getterToken" + myID + " = 0;\n" +
            "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
            "   {\n" +
            "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
            "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
            "     getter" + myID + " = pef.create(" +
            "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
            ", oracle.dms.instrument.SensorIntf.all);\n" +
            "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
            "   }\n" +
            "   ";

          // create Phase code
          String phaseCode =
            "\n" +
            "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
            "   {\n" +
            "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
            "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
            "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
            "   }\n";

          return  phaseEventCode + nonMonitoredCode + phaseCode;
        }
      }
      return nonMonitoredCode; // no instrumentation
    }

    // scalars
    if (!(m_elemType.equals("java.lang.String") || m_elemType.equals("java.math.BigDecimal")))
      methodArgs = ","+m_elemType+".class";

    // On the scalar path only String and BigDecimal are read without a class argument. "[int"
    // emits "t = (int[])st.getPlsqlIndexTable(2,int.class);", while "[java.lang.String" emits "t =
    // (java.lang.String[])st.getPlsqlIndexTable(2);". The scalar read is never instrumented.
    return target.getLocation() + " = (" + javaArray + ")" +
        stmt.toString()+"."+methodName+"("+index.toString()+methodArgs+");";
  }

  /**
   * Generate code that throws, since a PL/SQL index table cannot be returned from a result set.
   */
  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    // The emitted code throws when it runs rather than failing generation; the string ends with a
    // newline.
    return "throw new java.sql.SQLException(\"PL/SQL index tables not supported on oracle.jdbc.ResultSet\");\n";
  }

  /**
   * Register a parameter as an output PLSQL index table.
   * @param stmt the statement variable
   * @param index the variable expression for the parameter index
   * @param t the class type of the field
   * @param size the maximum element size; only used for character elements
   * @param length the maximum number of elements in the index table; required
   * @param name not used
   */
  public String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name)
  {
    // Hints are normalized as in the setter: -1 means absent and becomes 0, and a size given for
    // non-character elements draws a warning and is zeroed.
    if (size == -1) size = 0;
    if (length == -1) length = 0;
    if (m_typeCode != 1) {
      if (size != 0) 
        warning(OracleErrors.elementSizeHintIgnored(size+"", index.toString(), m_elemType+""));
      size = 0;
    }
    // A missing length is recorded as an error in the shared message buffer, but the registration
    // code is still returned with 0 as the length, so the problem shows up only when the caller
    // drains getMessages.
    if (length == 0)
      error(OracleErrors.requiresLengthHint(index.toString()));
    // Example: a String table at index 2 with length 50 and size 30 gives
    // "st.registerIndexTableOutParameter(2,50,1,30);".
    return stmt.toString()+".registerIndexTableOutParameter("+index.toString()+
                  ","+length+","+m_typeCode+","+size+");";
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    return null;
  }
}

// supports serializable objects stored as
//  - RAW (long raw)
//  - BLOB
// encode/decode is performed by object streams in the generated code
static class SerializationUnparser extends UnparserWithMessages
{
  /**
   * Chooses between binding a byte array (RAW) and binding a stream (BLOB); m_typeCode is the code
   * passed to setNull and registerOutParameter.
   */
  private boolean m_isRAW; // true=RAW, false=BLOB
  private int m_typeCode;  // -2 (RAW) or 2004 (BLOB)

  SerializationUnparser( int serType)
  {
    // Only -2 and 2004 are accepted; any other code throws here while initGenerators builds the
    // table.
    if ( (serType != -2) && (serType != 2004))
     throw new IllegalArgumentException("SerializationUnparser: illegal typecode " + serType + " - should not occur. Please notify.");
    m_isRAW = (serType == -2);
    m_typeCode = serType;
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // null values are bound with setNull
    String beginning = "" ;

    // The generated code binds null with setNull under m_typeCode. Otherwise it serializes the
    // value with ObjectOutputStream into a byte array, and any exception there is rethrown at run
    // time as an SQLException carrying its text.
    beginning += "if (" + value.toString() + "==null) { ";
    beginning +=  stmt.toString()+".setNull("+index.toString()+","+m_typeCode+");\n} else {";
    beginning += "  byte[] __SJ_ba;\n";
    beginning += "  try { java.io.ByteArrayOutputStream __SJos = new java.io.ByteArrayOutputStream(); \n";
    beginning += "    java.io.ObjectOutputStream __SJoos = new java.io.ObjectOutputStream(__SJos);\n";
    beginning += "    __SJoos.writeObject(" + value.toString() + "); __SJoos.close();\n";
    beginning += "    __SJ_ba = __SJos.toByteArray();\n";
    beginning += "  } catch (Exception __SJe) { throw new java.sql.SQLException(__SJe.toString()); }\n";

    String ending;
    // RAW binds the bytes directly, and BLOB binds a ByteArrayInputStream over them with the byte
    // count as the length. The closing brace added below ends the else block opened in beginning.
    if (m_isRAW )
      ending = "  " + stmt.toString()+".setBytes("+index.toString()+",__SJ_ba);";
    else
      ending = "  " + stmt.toString()+".setBinaryStream("+index.toString()+",new java.io.ByteArrayInputStream(__SJ_ba), __SJ_ba.length);";
    ending += "}";
    String nonMonitoredCode = beginning + ending;

    // Both storage forms are timed under one phase name, "/SetBytes_OR_BinaryStream".
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int setterID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + "Bytes_OR_BinaryStream";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + setterID + " = null;\n" +
          "   long" + " setterToken" + setterID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + setterID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + setterID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + setterID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  // builds code that reads bytes (RAW) or a BLOB stream and deserializes the object;
  // with a null target the object is returned
  private String construct(CGExpr stmt, CGExpr index, CGExpr target, JSClass t)
  {
    // With a target, the object is assigned to the target's location; with a null target, the
    // fragment is the body of a returner and ends in a return. The cast type comes from t when the
    // target is null and from target.getType() otherwise.
    String assignee = (target == null) ? "return" : (target.getLocation()+" =");
    String typeS = (target == null) ? CGExpr.printClass(t) : target.getType();
    String nonMonitoredCode = "";

    // RAW reads getBytes and wraps the bytes in a ByteArrayInputStream, while BLOB calls getBLOB
    // and reads its binary stream. A null result assigns or returns null without deserializing.
    if (m_isRAW)
      nonMonitoredCode += "{ byte[] __SJba = " + stmt.toString()+".getBytes("+index+");\n";
    else                             
      nonMonitoredCode += "{ oracle.sql.BLOB __SJbl = " + stmt.toString()+".getBLOB("+index+");\n";

    nonMonitoredCode += "  if (";
    if (m_isRAW) nonMonitoredCode += "__SJba==null) { " + assignee + " null;\n  } else {\n";
    else         nonMonitoredCode += "__SJbl==null) { " + assignee + " null;\n  } else {\n";

    if (m_isRAW) nonMonitoredCode += "    try { java.io.ByteArrayInputStream __SJbi = new java.io.ByteArrayInputStream(__SJba);\n";
    else         nonMonitoredCode += "    try { java.io.InputStream __SJbi = __SJbl.getBinaryStream();\n";

    nonMonitoredCode += "    java.io.ObjectInputStream __SJois = new java.io.ObjectInputStream(__SJbi);\n";
    // In the return form, the object is first held in __sJtmp so the stream can be closed before
    // the object is returned. In the assign form, the target receives the cast result of
    // readObject directly.
    nonMonitoredCode += "    " + ((target == null) ? (typeS + " __sJtmp = ") : assignee) +
                           " ("+typeS+") __SJois.readObject();\n";
    nonMonitoredCode += "    __SJois.close();\n";
    if (target == null) nonMonitoredCode += "    return __sJtmp;\n";
    nonMonitoredCode += "  } catch (Exception __SJe) { " + 
                         " throw new java.sql.SQLException(__SJe.toString()); }\n";
    nonMonitoredCode += "}}\n";

    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    // The getter passes a null type because the cast comes from the target, which is always
    // present on this path.
    String nonMonitoredCode = construct(stmt, index, target, null);

    // Both storage forms share the getter phase "/GetBytes_OR_BLOB_OR_BinaryStream"; the returner
    // built by construct is never wrapped.
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + "Bytes_OR_BLOB_OR_BinaryStream";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    // The returner has no target, so construct emits the return form with a cast to t.
    return construct(stmt, index, null, t);
  }

  public String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name)
  {
    // Registration needs only the type code, for example "st.registerOutParameter(1,2004);" for
    // the BLOB form; size, length and name are ignored.
    return stmt.toString()+".registerOutParameter("+index.toString()+","+m_typeCode+");";
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
   return null;
  } 
}


// Unparser for java.sql.SQLData types; the SQL type name is read from
// the _SQL_NAME field of the class.
static class SQLDataUnparser extends SimpleUnparser
{
  /**
   * Holds the SQL type name read from the class's static _SQL_NAME field. It stays null when the
   * field is absent or unreadable, because the constructor swallows every Throwable; the getter,
   * returner and registerer then need a name or hint from their caller, or they throw.
   */
  private String name = null;

  SQLDataUnparser(JSClass t)
  {
    super(t);
    try {  
      name = (String) t.getField("_SQL_NAME").get();
    } catch (Throwable th) { }
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // Bound with setObject whatever the class, and no null test is emitted.
    String nonMonitoredCode = stmt.toString()+".setObject("+index.toString()+","+value.toString()+");";

    // SQLData binds are timed under "/SetObject".
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + "Object";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    String cast = CGExpr.printClass(m_t);

    // Without a hint, the generated code builds a one-entry type map from the SQL name to the
    // class and passes it to getObject. If there is no name either, generation fails with
    // IllegalArgumentException.
    if (hint == null) {
      if (name == null)
        throw new IllegalArgumentException(OracleErrors.sqlDataMustBeDeclared(
                                        CGExpr.printClass(m_t)));

      // Example: for class Emp whose _SQL_NAME is read, target e at index 2 gives a block that
      // puts the stringified name with Emp.class into __sJT_ht and then assigns "e =
      // (Emp)st.getObject(2,__sJT_ht);". The braces keep __sJT_ht local.
      String nonMonitoredCode = "{ java.util.Hashtable __sJT_ht = new java.util.Hashtable(1);" +
             "__sJT_ht.put("+CGExpr.stringify(name)+","+cast+".class); "+
             target.getLocation()+" = ("+cast+")"+stmt.toString()+".getObject("+index+",__sJT_ht); }";

      // Only the form without a hint is instrumented, under "/GetObject"; the form with a hint
      // below returns the bare assignment.
      if (target instanceof CGParam) {
        // instrumentation code
        String monitorObjectName = SQLMonitor.getInstrumentApp();
        String profileName = ((CGParam)target).getPackageName();

        if (SQLMonitor.isInstrumented(profileName)) {
          int myID = SQLMonitor.getNextId();

          String phase = SQLMonitor.getPrefix(profileName) +
            "/Get" + "Object";

          // create PhaseEvent code
          String phaseEventCode =
            "   Object getter" + myID + " = null;\n" +
            "   long" + " getterToken" + myID + " = 0;\n" +
            "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
            "   {\n" +
            "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
            "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
            "     getter" + myID + " = pef.create(" +
            "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
            ", oracle.dms.instrument.SensorIntf.all);\n" +
            "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
            "   }\n" +
            "   ";

          // create Phase code
          String phaseCode =
            "\n" +
            "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
            "   {\n" +
            "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
            "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
            "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
            "   }\n";

          return  phaseEventCode + nonMonitoredCode + phaseCode;
        }
      }
      return nonMonitoredCode;
    }
    // With a hint, its expression is passed to getObject as the type map.
    return target.getLocation()+" = ("+cast+")"+stmt.toString()+".getObject("+index+","+hint.toString()+");";
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    String cast = CGExpr.printClass(t);

    // The returner follows the same rule, with value playing the role of the hint. Its generated
    // statements declare __sJT_ht in the enclosing scope rather than in a block, since the
    // fragment ends in a return.
    if (value == null) {
      if (name != null) {
        return "java.util.Hashtable __sJT_ht = new java.util.Hashtable(1);\n    "+
             "__sJT_ht.put("+CGExpr.stringify(name)+","+cast+".class);\n    "+
             "return ("+cast+")"+stmt.toString()+".getObject("+index+",__sJT_ht);";
      } else
        throw new IllegalArgumentException(OracleErrors.sqlDataMustBeDeclared(
                                        CGExpr.printClass(m_t)));
    }
    return "return ("+cast+")"+stmt.toString()+".getObject("+index+","+value.toString()+");";
  }

  public String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name)
  {
    String typesClass = CGExpr.printClass(Generator.TYPES);
    // A name argument overrides the class's own _SQL_NAME. Both forms register the parameter as
    // STRUCT of the class named by Generator.TYPES, with the stringified name as the third
    // argument.
    if (name == null) {
      if (this.name != null) {
        return stmt.toString()+".registerOutParameter"+
               "("+index.toString()+","+typesClass+".STRUCT,"+
               CGExpr.stringify(this.name)+");";
      }
      else throw new IllegalArgumentException(OracleErrors.sqlDataMustBeDeclared(
                                        CGExpr.printClass(m_t)));
    }

    return stmt.toString()+".registerOutParameter"+
           "("+index.toString()+","+typesClass+".STRUCT,"+
           CGExpr.stringify(name)+");";
  }
}

// Unparser for oracle.sql.ORAData types; type code and SQL name are read
// from static fields of the class.
static class ORADataUnparser extends UnparserWithMessages
{
  /**
   * One ORADataUnparser is shared by all ORAData types, so these fields describe only the type
   * last passed to initType; every public method calls initType first and must keep doing so.
   */
  private int code;
  private String name, factory;

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    initType(value.getTypeClass());
    // Null values go through setNull with the class's type code, plus its SQL name when one was
    // read; other values go through setORAData. When no name was read, the null branch is just
    // "setNull(i,code)".
    String nonMonitoredCode = "if ("+value.toString()+"==null) " +
                     stmt.toString()+".setNull("+index.toString()+","+code+
                     (name==null ? "" : ","+CGExpr.stringify(name)) + ");"+
                     " else " +
                     stmt.toString()+".setORAData("+index.toString()+","+value.toString()+");";

    // ORAData binds are timed under "/SetORAData".
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + "ORAData";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    initType(target.getTypeClass());
    // The factory method chosen by initType is called on the target's declared type; for example,
    // "a = (Addr)st.getORAData(1,Addr.getORADataFactory());" when Addr resolves getORADataFactory.
    String nonMonitoredCode = target.getLocation()+" = ("+target.getType()+")"+stmt.toString()+
           ".getORAData("+index+","+target.getType()+"."+factory+"());";

    // The getter phase is "/GetORAData", whichever factory method was chosen.
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + "ORAData";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    initType(t);
    return "return ("+CGExpr.printClass(t)+")"+stmt.toString()+".getORAData("+index+","+
           CGExpr.printClass(t)+"."+factory+"());";
  }

  public String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name)
  {
    initType(t);
    // Types without a SQL name register with the type code alone, plus ",0," and the size when the
    // size hint is nonzero; named types register with code and name and ignore the size.
    if (this.name == null)
      return stmt.toString()+".registerOutParameter"+
           "("+index.toString()+","+code+(size==0? "" : (",0,"+size))+");";
    return stmt.toString()+".registerOutParameter"+
           "("+index.toString()+","+code+","+
           CGExpr.stringify(this.name)+");";
  }

  private void initType(JSClass t)
  {
    // The shared fields are reset before the new type is read, so no value from a previous type
    // survives a failed lookup. The factory defaults to getFactory and switches to
    // getORADataFactory only when the class resolves that method with no parameters.
    code = 0;
    name = null;
    factory = "getFactory";
    // exceptions are internal errors
    try {
      if (t.resolveMethod("getORADataFactory",new JSClass[0]) != null) factory = "getORADataFactory";
    } catch (Exception e) { }
    try {
      // The type code comes from the static _SQL_TYPECODE field. Only the codes listed below also
      // read a name, and for 2006 that name comes from _SQL_BASETYPE instead of _SQL_NAME.
      code = ((Integer) t.getField("_SQL_TYPECODE").get()).intValue();
      // type codes that carry a SQL type name
      if ((code == 2002)
          || (code == 2003)
          || (code == 2006)
          || (code == 2007)
          || (code == 2008)) {
        String fieldName = "_SQL_NAME";
        if (code == 2006)
          fieldName = "_SQL_BASETYPE";
        name = (String) t.getField(fieldName).get();
      }
    } catch (Throwable e) {
      // A missing or unreadable field is reported on standard output, and generation continues
      // with whatever code and name were set before the failure: 0 and null when the type code
      // itself could not be read.
      System.out.println(OracleErrors.unableDetermineCustomDatum(t+""));
    }
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    return null;
  }
}


// Unparser for oracle.sql.CustomDatum types; type code and SQL name are read
// from static fields of the class.
static class CustomDatumUnparser extends UnparserWithMessages
{
  /**
   * The same sharing rule as ORADataUnparser applies: one instance serves all CustomDatum types,
   * and initType refreshes these fields on every call.
   */
  private int code;
  private String name, factory;

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // Binding uses setCustomDatum; null handling mirrors the ORAData setter.
    initType(value.getTypeClass());
    String nonMonitoredCode = "if ("+value.toString()+"==null) " +
                     stmt.toString()+".setNull("+index.toString()+","+code+
                     (name==null ? "" : ","+CGExpr.stringify(name)) + ");"+
                     " else " +
                     stmt.toString()+".setCustomDatum("+index.toString()+","+value.toString()+");";

    // CustomDatum binds are timed under "/SetCustomDatum".
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + "CustomDatum";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    initType(target.getTypeClass());
    // The object is built through getCustomDatum(index, <declared type>.<factory>()), with the
    // result cast to the target's declared type.
    String nonMonitoredCode = target.getLocation()+" = ("+target.getType()+")"+stmt.toString()+
           ".getCustomDatum("+index+","+target.getType()+"."+factory+"());";

    // The getter phase is "/GetCustomDatum".
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + "CustomDatum";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    initType(t);
    return "return ("+CGExpr.printClass(t)+")"+stmt.toString()+".getCustomDatum("+index+","+
           CGExpr.printClass(t)+"."+factory+"());";
  }

  public String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name)
  {
    initType(t);
    if (this.name == null)
      return stmt.toString()+".registerOutParameter"+
           "("+index.toString()+","+code+(size==0? "" : (",0,"+size))+");";
    return stmt.toString()+".registerOutParameter"+
           "("+index.toString()+","+code+","+
           CGExpr.stringify(this.name)+");";
  }

  private void initType(JSClass t)
  {
    code = 0;
    name = null;
    // The preference is the reverse of ORADataUnparser's: getCustomDatumFactory by default, and
    // getFactory when the class resolves that method with no parameters.
    factory = "getCustomDatumFactory";
    // exceptions are internal errors
    try {
      if (t.resolveMethod("getFactory",new JSClass[0]) != null) factory = "getFactory";
    } catch (Exception e) { }
    try {
      code = ((Integer) t.getField("_SQL_TYPECODE").get()).intValue();
      // type codes that carry a SQL type name
      if ((code == 2002)
          || (code == 2006)
          || (code == 2003)
          || (code == 2007)
          || (code == 2008)) {
        String fieldName = "_SQL_NAME";
        if (code == 2006)
          fieldName = "_SQL_BASETYPE";
        name = (String) t.getField(fieldName).get();
      }
    } catch (Throwable e) {
      // As in the ORAData version, the failure goes to standard output, and code and name keep the
      // values they had when it occurred.
      System.out.println("Internal Error: Unable to determine custom datum values for " + t + ". Should not occur. Please notify.");
    }
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    return null;
  }
}

static class IteratorUnparser extends UnparserWithMessages
{
  /**
   * m_iter_type is the iterator class that the getter and returner instantiate. m_t is pinned to
   * ResultSetIterator_TYPE, so accessorMethod yields "Cursor" and typeCode yields CURSOR for every
   * iterator.
   */
  private JSClass m_iter_type;
  private JSClass m_t;

  IteratorUnparser(JSClass t)
  {
    m_iter_type = t;
    m_t = JSClass.ResultSetIterator_TYPE;
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // An iterator is bound by passing its result set, for example
    // "st.setCursor(1,it.getResultSet());".
    String nonMonitoredCode = stmt.toString()+".set"+accessorMethod(m_t)+"(" + index.toString()+","+value.toString()+".getResultSet());";

    // Because the setter phase name is built from accessorMethod, every iterator is timed as
    // "/SetCursor".
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    // The generated code constructs the class with new, so the two generic sqlj.runtime iterator
    // names are replaced by the sqlj.runtime.ref classes named here; other iterator classes are
    // used as printed.
    String m_iter_class = CGExpr.printClass(m_iter_type);

    // Need for sqlj.runtime.XXX only, for execution code only (hacky)
    if (m_iter_class.equals("sqlj.runtime.ResultSetIterator"))
      m_iter_class = "sqlj.runtime.ref.ResultSetIterImpl";
    else if (m_iter_class.equals("sqlj.runtime.ScrollableResultSetIterator"))
      m_iter_class = "sqlj.runtime.ref.ScrollableResultSetIterImpl";

    String rt_result_set_class = CGExpr.printClass(Generator.RT_RESULT_SET);

    CGExpr result_set = null;

      String nonMonitoredCode;

      // When ASTCompilationUnit.mig() is true, the cursor from getCursor goes straight into the
      // iterator constructor. Otherwise it is first wrapped in the class named by
      // Generator.RT_RESULT_SET, giving, for MyIter at index 2, "t = new MyIter(new <that
      // class>(st.getCursor(2)));".
      if (ASTCompilationUnit.mig()) {
        nonMonitoredCode = target.toString()+
               " = new "+m_iter_class+"("+stmt.toString()+".get"+accessorMethod(m_t)+
               "("+index+"));";
      } else {
        nonMonitoredCode = target.toString()+
               " = new "+m_iter_class+"("+"new "+rt_result_set_class+"("+stmt.toString()+".get"+accessorMethod(m_t)+
               "("+index+")));";
      }

    // The getter phase is "/GetCursor" whichever form was built.
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    String m_iter_class = CGExpr.printClass(m_iter_type);

    // Need for sqlj.runtime.XXX only, for execution code only (hacky)
    if (m_iter_class.equals("sqlj.runtime.ResultSetIterator"))
      m_iter_class = "sqlj.runtime.ref.ResultSetIterImpl";
    else if (m_iter_class.equals("sqlj.runtime.ScrollableResultSetIterator"))
      m_iter_class = "sqlj.runtime.ref.ScrollableResultSetIterImpl";

    String rt_result_set_class = CGExpr.printClass(Generator.RT_RESULT_SET);

    CGExpr result_set = null;

    String nonMonitoredCode;

    // The returner builds the iterator in the same two ways as the getter, as a return statement,
    // and is never instrumented.
    if (ASTCompilationUnit.mig()) {
      nonMonitoredCode = "return "+"new "+m_iter_class+"("+stmt.toString()+".get"+accessorMethod(m_t)+
             "("+index+"));";
    } else {
      nonMonitoredCode = "return "+"new "+m_iter_class+"("+"new "+rt_result_set_class+"("+stmt.toString()+".get"+accessorMethod(m_t)+
             "("+index+")));";
    }

    return nonMonitoredCode;
  }

  public String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name)
  {
    // Iterator out parameters register as the types class's CURSOR, whatever t, size or name are.
    return stmt.toString()+".registerOutParameter"+
           "("+index.toString()+","+typeCode(m_t)+");";
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    return null;
  }
}

// Stream getter/setter for NCHAR streams: wraps the stream in the
// oracle.sqlj.runtime.Nchar* class and binds with the NCHAR form of use.
static class NcharStreamUnparser extends StreamUnparser
{
  NcharStreamUnparser(JSClass t)
  {
    super(t);
  }

  NcharStreamUnparser(JSClass t, String streamType)
  {
    super(t, streamType);
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    // The wrapper class is "oracle.sqlj.runtime.Nchar" plus the accessor, for example
    // NcharAsciiStream for NCHAR_ASCII_STREAM_TYPE. A null stream or a true wasNull gives a null
    // target instead of a wrapper. The setter is inherited from StreamUnparser.
    String streamClass = "oracle.sqlj.runtime.Nchar" + accessorMethod(m_t);
    String nonMonitoredCode = "{ java.io." + m_streamType + " __sJis = " +
           stmt.toString()+".get"+accessorMethod(m_t)+"("+index+"); "+
           target.getLocation()+" = (__sJis==null || "+stmt.toString()+".wasNull()) ? null : "+
           "new "+streamClass+"(__sJis); }";

    // Phase names reuse the plain accessor, for example "/GetAsciiStream", so Nchar and plain
    // streams of one kind share a phase.
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    String streamClass = "oracle.sqlj.runtime.Nchar" + accessorMethod(m_t);
    return "java.io." + m_streamType + " __sJis = " +
           stmt.toString()+".get"+accessorMethod(m_t)+"("+index+");\n    "+
           "return (__sJis==null || "+stmt.toString()+".wasNull()) ? null : "+
           "new "+streamClass+"(__sJis);";
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    // Plain streams return null here, but Nchar streams always request the NCHAR form of use,
    // written as the literal (short)2.
    return stmt.toString()+".setFormOfUse("+index.toString()+
                 ",(short)2/*oracle.jdbc.OraclePreparedStatement.FORM_NCHAR*/);";
  }
}

// Stream getter/setter
// A getter wraps the input stream (or reader) read from the statement
// in the respective sqlj.runtime stream class.
static class StreamUnparser extends SimpleUnparser
{
  /**
   * m_streamGetter is "get" plus the accessor, for example getAsciiStream. m_streamType is the
   * java.io type of the local that receives the stream: InputStream, unless a constructor caller
   * passes Reader.
   */
  private String m_streamGetter;
  protected String m_streamType;

  StreamUnparser(JSClass t, String streamType)
  {
    super(t);
    m_streamType = streamType;
    // accessorMethod reads m_t, which super(t) has just stored, so this line must stay after the
    // super call.
    m_streamGetter = "get" + accessorMethod(m_t);
  }

  StreamUnparser(JSClass t)
  {
    this(t, "InputStream");
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // Binding reads the wrapper's stream and length: for an AsciiStream value a at index 1,
    // "st.setAsciiStream(1,a.getInputStream(),a.getLength());", and null binds setNull with
    // typeCode, here LONGVARCHAR. With stream type Reader, the call reads getReader() instead.
    String nonMonitoredCode = "if ("+value.toString()+" == null) " +
                     stmt.toString()+".setNull("+index.toString()+","+typeCode(m_t)+");"+
                     " else " +
                     stmt.toString()+".set"+accessorMethod(m_t)+"("+index.toString()+","+
                     value.toString()+".get"+m_streamType+"(),"+
                     value.toString()+".getLength()"+");";

    // Stream binds are timed as "/Set" plus the accessor, for example "/SetBinaryStream".
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    String streamClass = "sqlj.runtime." + accessorMethod(m_t);
    // The getter wraps the raw stream in sqlj.runtime.<accessor>, for example new
    // sqlj.runtime.BinaryStream(__sJis), and assigns null when the stream is null or wasNull
    // reports NULL. The braces keep __sJis local to the fragment.
    String nonMonitoredCode = "{ java.io." + m_streamType + " __sJis = " +
           stmt.toString()+"."+m_streamGetter+"("+index+"); "+
           target.getLocation()+" = (__sJis==null || "+stmt.toString()+".wasNull()) ? null : "+
           "new "+streamClass+"(__sJis); }";

    // Stream reads are timed as "/Get" plus the accessor.
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    String streamClass = "sqlj.runtime." + accessorMethod(m_t);
    // The returner declares __sJis in the enclosing scope without braces, since the fragment ends
    // in a return.
    return "java.io." + m_streamType + " __sJis = " +
           stmt.toString()+"."+m_streamGetter+"("+index+");\n    "+
           "return (__sJis==null || "+stmt.toString()+".wasNull()) ? null : "+
           "new "+streamClass+"(__sJis);";
  }
}

static class PrimObjectUnparser extends SimpleUnparser
{
  PrimObjectUnparser(JSClass t)
  {
    super(t);
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // Example: for Integer i at index 2, "if (i == null) st.setNull(2,<types class>.INTEGER); else
    // st.setInt(2,i.intValue());". The unboxing method is the accessor lowercased plus "Value".
    String nonMonitoredCode = "if ("+value.toString()+" == null) " +
                     stmt.toString()+".setNull("+index.toString()+","+typeCode(m_t)+");"+
                     " else " +
                     stmt.toString()+".set"+accessorMethod(m_t)+"("+index.toString()+","+value.toString()+"."+accessorMethod(m_t).toLowerCase()+"Value());";

    // Wrapper binds share their phase with the primitive, for example "/SetInt" for Integer.
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    String m_t_class = accessorMethod(m_t);
    // "Int" is the only accessor whose wrapper class name differs, so it is mapped to Integer for
    // the constructor; the other wrappers share their accessor's spelling.
    if (m_t_class.equals("Int")) m_t_class = "Integer";

    // The wrapper is built from the primitive value read and then replaced by null if wasNull
    // reports SQL NULL, so no SQLNullException arises here. Example: "x = new
    // Integer(st.getInt(2)); if (st.wasNull()) x = null;".
    String nonMonitoredCode = target.getLocation() + " = " +
           "new "+m_t_class+"("+stmt.toString()+".get"+accessorMethod(m_t)+"("+index+"))"+
           "; if ("+stmt.toString()+".wasNull()) " + target.getLocation()+" = null;";

    // Wrapper reads are timed as "/Get" plus the accessor, for example "/GetInt".
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value) 
  {
    String m_t_class = accessorMethod(m_t);
    if (m_t_class.equals("Int")) m_t_class = "Integer";

    // The same logic, using the __sJtmp declared by temp and returning it at the end.
    return CGUnparser.temp(m_t) + " = " + "new "+m_t_class+"("+stmt.toString()+".get"+accessorMethod(m_t)+
           "("+index+"));\n    if (" +
           stmt.toString()+".wasNull()) __sJtmp = null; return __sJtmp;";
  }
}

static class ObjectUnparser extends SimpleUnparser
{
  ObjectUnparser(JSClass t)
  {
    super(t);
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // The value is passed as it is, with no null test, for example "st.setString(1,s);" or
    // "st.setNUMBER(1,n);".
    String nonMonitoredCode = stmt.toString()+".set"+accessorMethod(m_t)+"("+index.toString()+","+value.toString()+");";

    // Object binds are timed as "/Set" plus the accessor, for example "/SetString".
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        // Unlike the other setters, this one keeps the wrapped code instead of returning it, so
        // the NCHAR step below is appended even when instrumented, after the phase is stopped.
        nonMonitoredCode = phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }

    // NCHAR support: if Strings treated as Nchars
    if (m_t == JSClass.String_TYPE && Sqlj.getNcharConv()) {
      // When Sqlj.getNcharConv() is on, String parameters also get the NCHAR form of use right
      // after the bind.
      nonMonitoredCode += "\n   "+stmt.toString()+".setFormOfUse("+index.toString()+
                          ",(short)2/*oracle.jdbc.OraclePreparedStatement.FORM_NCHAR*/);";
    }
    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    // The result is cast to the printed class of m_t, for example "(java.sql.Time)st.getTime(1)";
    // a SQL NULL is left as whatever the accessor returns.
    String nonMonitoredCode = target.getLocation() + " = " + "(" +
           CGExpr.printClass(m_t) +")" +
           stmt.toString()+".get"+accessorMethod(m_t)+"("+index+");";

    // Object reads are timed as "/Get" plus the accessor, for example "/GetString".
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value) 
  {
    // The returner casts to the requested t rather than to m_t, but still calls m_t's accessor.
    return "return " + "(" +
           CGExpr.printClass(t) +")" +
           stmt.toString()+".get"+accessorMethod(m_t)+"("+index+");";
  }
}


// Unparser for oracle.sql.NCHAR and NCLOB: values are read with the
// oracle.sql accessor and bound with the NCHAR form of use.
static class NCharObjectUnparser extends ObjectUnparser
{
  NCharObjectUnparser(JSClass t)
  {
    super(t);
  }


  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    // The accessor's result is wrapped in the NCHAR-family class. For NCHAR_TYPE the accessor is
    // "CHAR", giving "n = new oracle.sql.NCHAR(st.getCHAR(1));", and NCLOB uses getCLOB. The
    // setter is ObjectUnparser's, so it calls setCHAR or setCLOB.
    String nonMonitoredCode =
           target.getLocation() + " = " + "new "+CGExpr.printClass(m_t)+"("+
           stmt.toString()+".get"+accessorMethod(m_t)+"("+index+"));";

    // The phase is named after the accessor, so NCHAR reads are timed as "/GetCHAR", like
    // oracle.sql.CHAR reads.
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    return "return " + "new "+CGExpr.printClass(m_t)+"("+
           stmt.toString()+".get"+accessorMethod(m_t)+"("+index+"));";
  }

  /**
   * Emits setFormOfUse with the NCHAR code for every such parameter, where ObjectUnparser emits
   * nothing.
   */
  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    // NCHAR support: if NCHAR column
    return stmt.toString()+".setFormOfUse("+index.toString()+
                 ",(short)2/*oracle.jdbc.OraclePreparedStatement.FORM_NCHAR*/);";
  }
}

// Reads BigDecimal values; a scale argument of 0 is passed when
// only generic JDBC code is generated.
static class BigDecimalUnparser extends ObjectUnparser
{
  BigDecimalUnparser()
  {
    super(JSClass.BigDecimal_TYPE);
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    // When Generator.genericJdbcOnly() holds, a scale argument of 0 is appended, as in "d =
    // st.getBigDecimal(1,0);"; otherwise the call is "d = st.getBigDecimal(1);". No cast is
    // emitted.
    String nonMonitoredCode = target.getLocation() + " = " +
           stmt.toString()+".get"+accessorMethod(m_t)+"("+index+
             (Generator.genericJdbcOnly() ? ",0" : "")
          +");";
    
    // The getter phase is "/GetBigDecimal" in both forms.
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }

    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    return "return " + stmt.toString()+".get"+accessorMethod(m_t)+"("+index+
             (Generator.genericJdbcOnly() ? ",0" : "")
          +");";
  }
}

static class FixedCHARUnparser extends ObjectUnparser
{
  /**
   * Typed as String, so the getter, returner and registerer behave as they do for String. Only the
   * bind changes, and the NCHAR form-of-use step of ObjectUnparser's setter is not carried over.
   */
  FixedCHARUnparser()
  {
    super(JSClass.String_TYPE);
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    String nonMonitoredCode = stmt.toString()+".setFixedCHAR"+"("+index.toString()+","+value.toString()+");";

    // Fixed-CHAR binds are timed under "/SetFixedCHAR".
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + "FixedCHAR";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }
}

static class NStringUnparser extends SimpleUnparser
{
  NStringUnparser(JSClass t)
  {
    super(t);
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // NString values are bound as plain strings through toString(), and nulls through setNull with
    // oracle.jdbc.OracleTypes.CHAR named directly rather than through typeCode.
    String nonMonitoredCode = "if ("+value.toString()+"==null) \n"
         +"  "+stmt.toString()+".setNull("+index.toString()+", oracle.jdbc.OracleTypes.CHAR);\n"
         +"  else\n"
         +"  "+stmt.toString()+".setString("+index.toString()+","+value.toString()+".toString());\n";

    // The phase is "/SetString", even though the bound type is NString.
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + "String";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    // The string read back is wrapped in a new instance of the NString class; the result of
    // getString goes to that constructor as it is, including null.
    String nonMonitoredCode =
           target.getLocation() + " = " +
           "new "+CGExpr.printClass(m_t)+"("+stmt.toString()+".getString("+index+"));";

    // The getter phase is "/GetString".
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + "String";

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value)
  {
    return "return new "+CGExpr.printClass(m_t)+"("+
           stmt.toString()+".getString("+index+"));";
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    // NString parameters always get the NCHAR form of use.
    return stmt.toString()+".setFormOfUse("+index.toString()+
                 ",(short)2/*oracle.jdbc.OraclePreparedStatement.FORM_NCHAR*/);";
  }
}

// Binds and reads values with the set<Type>/get<Type> accessors of the
// statement; a SQL NULL read into a primitive raises SQLNullException
static class SimpleUnparser extends UnparserWithMessages
{
  /**
   * The type whose accessor, cast and type code the fragments use; subclasses read it directly.
   */
  protected JSClass m_t;

  SimpleUnparser(JSClass t)
  {
    m_t = t;
  }

  public String setter(CGExpr stmt, CGExpr index, CGExpr value)
  {
    // For example, "st.setInt(1,n);". Primitives need no null test.
    String nonMonitoredCode = stmt.toString()+".set"+accessorMethod(m_t)+"("+index.toString()+","+value.toString()+");";

    // Simple binds are timed as "/Set" plus the accessor.
    if (value instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)value).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Set" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object setter" + myID + " = null;\n" +
          "   long" + " setterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     setter" + myID + " =  pef.create(" +
          "\"" + phase + "\"" + ", \"Setter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     setterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", setterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String getter(CGExpr stmt, CGExpr index, CGExpr target, CGExpr hint)
  {
    // A SQL NULL read into the target throws SQLNullException at run time, except when
    // ASTCompilationUnit.mig() is true, in which case the accessor's value is kept. Example: "n =
    // st.getInt(1); if (st.wasNull()) throw new sqlj.runtime.SQLNullException();".
    String nonMonitoredCode = target.getLocation() + " = " +
           stmt.toString()+".get"+accessorMethod(m_t)+"("+index+");"+
           (ASTCompilationUnit.mig() ? "" :
           " if (" + stmt.toString()+".wasNull()) "+
                     "throw new sqlj.runtime.SQLNullException();");

    // The wasNull test is part of the timed fragment, between start and stop.
    if (target instanceof CGParam) {
      // instrumentation code
      String monitorObjectName = SQLMonitor.getInstrumentApp();
      String profileName = ((CGParam)target).getPackageName();

      if (SQLMonitor.isInstrumented(profileName)) {
        int myID = SQLMonitor.getNextId();

        String phase = SQLMonitor.getPrefix(profileName) +
          "/Get" + accessorMethod(m_t);

        // create PhaseEvent code
        String phaseEventCode =
          "   Object getter" + myID + " = null;\n" +
          "   long" + " getterToken" + myID + " = 0;\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     getter" + myID + " = pef.create(" +
          "\"" + phase + "\"" + ", \"Getter PhaseEvent\"" +
          ", oracle.dms.instrument.SensorIntf.all);\n" +
          "     getterToken" + myID + " = pef.start(\"" + phase + "\");\n" +
          "   }\n" +
          "   ";

        // create Phase code
        String phaseCode =
          "\n" +
          "   if (oracle.sqlj.runtime.sqlmonitor.SQLMonitor.isMonitored(\"" + monitorObjectName + "\", \"" + profileName + "\"))\n" +
          "   {\n" +
          "     oracle.dms.console.PhaseEventFactoryIntf pef = (oracle.dms.console.PhaseEventFactoryIntf) " +
          "oracle.sqlj.runtime.sqlmonitor.SQLMonitor.getPhaseEventFactory(); \n" +
          "     pef.stop(\"" + phase + "\", getterToken" + myID + ");\n" +
          "   }\n";

        return  phaseEventCode + nonMonitoredCode + phaseCode;
      }
    }
    return nonMonitoredCode;
  }

  public String returner(CGExpr stmt, CGExpr index, JSClass t, CGExpr value) 
  {
    // The value is read into the __sJtmp declared by temp so that wasNull can be tested before
    // returning.
    String code = CGUnparser.temp(m_t) + " = " + stmt.toString()+".get"+accessorMethod(m_t)+"("+index+");\n    ";
    if (ASTCompilationUnit.mig())
      return code + " return __sJtmp;";
     else
      return code + "if (" + stmt.toString()+".wasNull()) "+
             "throw new sqlj.runtime.SQLNullException();"+
             " else return __sJtmp;";
  }

  public String registerer(CGExpr stmt, CGExpr index, JSClass t, int size, int length, String name)
  {
    // Registers with the typeCode of the passed t, not of m_t; a nonzero size adds ",0," and the
    // size, so size 80 for a String gives "st.registerOutParameter(1,<types
    // class>.VARCHAR,0,80);".
    return stmt.toString()+".registerOutParameter"+
           "("+index.toString()+","+typeCode(t)+(size==0? "" : (",0,"+size))+");";
  }

  public String alwaysRegisterer(CGExpr stmt, CGExpr index, JSClass t)
  {
    return null;
  } 
}


/**
 * Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping its message, so
 * that the static initializer above can call this method; a static initializer may not throw a
 * checked exception.
 */
static Class loadClass(String cn)
{
  try {
    return Class.forName(cn);
  } catch (ClassNotFoundException cnf) {
    throw new NoClassDefFoundError(cnf.getMessage());
  }
}
}
