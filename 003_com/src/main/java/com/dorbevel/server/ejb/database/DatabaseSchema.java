/*
 * Maps Java field types to SQL column type text and to names of java.sql.Types constants for one
 * database, and records reserved words that may not be used as column names. Both mappings live in
 * static Properties shared by every instance. Each constructor reloads the defaults through
 * initTypes and then adjusts them from the live driver's metadata, from a <database-schema> XML
 * element, or not at all. Lookups go through the static getDatabaseType and getDatabaseDefinedType
 * methods, whose Class overloads reduce a class to a key in those maps. writeXML and writeConfig
 * emit the schema using the element and attribute names the XML constructor reads.
 */
package com.dorbevel.server.ejb.database;

import com.dorbevel.server.ejb.DataSourceConnection;
import com.dorbevel.server.ejb.DataSourceConnectionContainer;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EntityContext;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Name and description come from AbstractDescribable through setName/getName and
 * setDescription/getDescription.
 */
public class DatabaseSchema extends AbstractDescribable implements XMLizable {    
  /**
   * Marker for a Java type the database cannot store; the setters store this exact constant for a
   * null, empty or matching name, and the getters test for it by identity.
   */
  private static final String NOT_HANDLED_STRING = "[none]";

  /**
   * When false, disallowed field names are stored and checked in lower case; only the XML
   * constructor can clear it, and the other constructors leave it true.
   */
  private boolean caseSensitive = true;

  /**
   * Set only from the use-brackets XML attribute and exposed through getUseBrackets.
   */
  private boolean useBrackets = false;

  /**
   * Java type name to SQL column type text, e.g. int to integer; being static, all instances read
   * and overwrite one table.
   */
  private static Properties types = new Properties ();

  /**
   * Java type name to the text name of a java.sql.Types constant such as Types.VARCHAR; only the
   * defaults and setDatabaseDefinedType change it, never the driver metadata.
   */
  private static Properties definedTypes = new Properties();

  private static Logger m_logger 
      = EJBTraceLogger.getLogger(DatabaseSchema.class);

  /**
   * Puts every default entry back into both maps without clearing them, so keys added by
   * setDatabaseType for other Java types survive a reset, while customised values for the listed
   * keys are overwritten.
   */
  protected static void initTypes() {
    // default mappings from Java type names to SQL types

    types.put("java.lang.String", "varchar (255)");
    types.put("int", "integer");
    types.put("long", "bigint");
    types.put("float", "float");
    types.put("double", "double precision");
    types.put("byte", "smallint");
    types.put("boolean", "bit");
    types.put("short", "integer");
    types.put("char", "char");
    types.put("java.util.Date","datetime");
    types.put("java.util.Locale","varchar (5)");
    types.put("java.sql.Date","date");
    types.put("java.sql.Clob","clob");
    types.put("java.sql.Blob","blob");
    types.put("java.sql.Timestamp", "timestamp");
    types.put("java.sql.Time", "date");
    types.put("javax.mail.internet.InternetAddress", "varchar (127)");
    types.put("java.math.BigInteger", "varchar (100)");
    types.put("java.math.BigDecimal", "decimal");
    types.put("java.io.Serializable","longvarbinary");

    definedTypes.put("java.lang.String", "Types.VARCHAR");        
    definedTypes.put("int", "Types.INTEGER");        
    definedTypes.put("long", "Types.BIGINT");        
    definedTypes.put("float", "Types.FLOAT");        
    definedTypes.put("double", "Types.DOUBLE");        
    definedTypes.put("byte", "Types.SMALLINT");       
    definedTypes.put("boolean", "Types.TINYINT");

    definedTypes.put("short", "Types.SMALLINT"); 
    definedTypes.put("char", "Types.CHAR"); 
    definedTypes.put("java.util.Date", "Types.DATE");
    definedTypes.put("java.util.Locale", "Types.VARCHAR");        
    definedTypes.put("java.sql.Date", "Types.DATE");
    definedTypes.put("java.sql.Clob", "Types.CLOB");
    definedTypes.put("java.sql.Blob", "Types.BLOB");
    definedTypes.put("java.sql.Time", "Types.DATE");
    definedTypes.put("java.sql.Timestamp", "Types.TIMESTAMP");
    definedTypes.put("javax.mail.internet.InternetAddress", "Types.VARCHAR");
    definedTypes.put("java.math.BigInteger", "Types.VARCHAR");
    definedTypes.put("java.math.BigDecimal", "Types.DECIMAL");
    definedTypes.put("java.io.Serializable","Types.BINARY ");
  }

  static {
    // Runs once at class load so the static getters work before any instance exists.
    initTypes();
  }

  /**
    * Reads reserved words and type names from the database metadata;
    * fails if the connection fails.
    */
  public DatabaseSchema (DataSourceConnectionContainer con, String name) 
      throws java.rmi.RemoteException, java.sql.SQLException
  {
    this.setName(name);

    // reset the type mappings
    DatabaseSchema.initTypes();

    DataSourceConnection con2 = null;

    ResultSet info = null;

    try
    {
      // con2 is a DataSourceConnection; the JDBC Connection it returns supplies the metadata.
      con2 = con.getConnection();
      Connection c = con2.getConnection();

      DatabaseMetaData meta = c.getMetaData();

      // Replaces the default 30 with the driver's value; JDBC drivers report 0 when there is no
      // limit or it is unknown, and writeXML then omits the attribute.
      this.maxTableNameLength = meta.getMaxTableNameLength();

      String keywords = meta.getSQLKeywords();

      // common reserved words, added in addition to those the driver reports
      addDisallowedField("ASC".toLowerCase());
      // caseSensitive is still true here, so these words are stored exactly in lower case and
      // isValid rejects only lower-case spellings, e.g. isValid("select") is false but
      // isValid("SELECT") is true.
      addDisallowedField("AUDIT".toLowerCase());
      addDisallowedField("BETWEEN".toLowerCase());
      addDisallowedField("BY".toLowerCase());
      addDisallowedField("CHAR".toLowerCase());
      addDisallowedField("CHECK".toLowerCase());
      addDisallowedField("CLUSTER".toLowerCase());
      addDisallowedField("COLUMN".toLowerCase());
      addDisallowedField("COMMENT".toLowerCase());
      addDisallowedField("COMPRESS".toLowerCase());
      addDisallowedField("CONNECT".toLowerCase());
      addDisallowedField("CREATE".toLowerCase());
      addDisallowedField("CURRENT".toLowerCase());
      addDisallowedField("DATE".toLowerCase());
      addDisallowedField("DECIMAL".toLowerCase());
      addDisallowedField("DEFAULT".toLowerCase());
      addDisallowedField("DELETE".toLowerCase());
      addDisallowedField("DESC".toLowerCase());
      addDisallowedField("DISTINCT".toLowerCase());
      addDisallowedField("DROP".toLowerCase());
      addDisallowedField("ELSE".toLowerCase());
      addDisallowedField("EXCLUSIVE".toLowerCase());
      addDisallowedField("EXISTS".toLowerCase());
      addDisallowedField("FILE".toLowerCase());
      addDisallowedField("FLOAT".toLowerCase());
      addDisallowedField("FOR".toLowerCase());
      addDisallowedField("FROM".toLowerCase());
      addDisallowedField("GRANT".toLowerCase());
      addDisallowedField("GROUP".toLowerCase());
      addDisallowedField("HAVING".toLowerCase());
      addDisallowedField("IDENTIFIED".toLowerCase());
      addDisallowedField("IMMEDIATE".toLowerCase());
      addDisallowedField("IN".toLowerCase());
      addDisallowedField("INCREMENT".toLowerCase());
      addDisallowedField("INDEX".toLowerCase());
      addDisallowedField("INITIAL".toLowerCase());
      addDisallowedField("INSERT".toLowerCase());
      addDisallowedField("INTEGER".toLowerCase());
      addDisallowedField("INTERSECT".toLowerCase());
      addDisallowedField("INTO".toLowerCase());
      addDisallowedField("IS".toLowerCase());
      addDisallowedField("LEVEL".toLowerCase());
      addDisallowedField("LIKE".toLowerCase());
      addDisallowedField("LOCK".toLowerCase());
      addDisallowedField("LONG".toLowerCase());
      addDisallowedField("MAXEXTENTS".toLowerCase());
      addDisallowedField("MINUS".toLowerCase());
      addDisallowedField("MLSLABEL".toLowerCase());
      addDisallowedField("MODE".toLowerCase());
      addDisallowedField("MODIFY".toLowerCase());
      addDisallowedField("NOAUDIT".toLowerCase());
      addDisallowedField("NOCOMPRESS".toLowerCase());
      addDisallowedField("NOT".toLowerCase());
      addDisallowedField("NOWAIT".toLowerCase());
      addDisallowedField("NULL".toLowerCase());
      addDisallowedField("NUMBER".toLowerCase());
      addDisallowedField("OF".toLowerCase());
      addDisallowedField("OFFLINE".toLowerCase());
      addDisallowedField("ON".toLowerCase());
      addDisallowedField("ONLINE".toLowerCase());
      addDisallowedField("OPTION".toLowerCase());
      addDisallowedField("OR".toLowerCase());
      addDisallowedField("ORDER".toLowerCase());
      addDisallowedField("PCTFREE".toLowerCase());
      addDisallowedField("PRIOR".toLowerCase());
      addDisallowedField("PRIVILEGES".toLowerCase());
      addDisallowedField("PUBLIC".toLowerCase());
      addDisallowedField("RAW".toLowerCase());
      addDisallowedField("RENAME".toLowerCase());
      addDisallowedField("RESOURCE".toLowerCase());
      addDisallowedField("REVOKE".toLowerCase());
      addDisallowedField("ROW".toLowerCase());
      addDisallowedField("ROWID".toLowerCase());
      addDisallowedField("ROWNUM".toLowerCase());
      addDisallowedField("ROWS".toLowerCase());
      addDisallowedField("SELECT".toLowerCase());
      addDisallowedField("SESSION".toLowerCase());
      addDisallowedField("SET".toLowerCase());
      addDisallowedField("SHARE".toLowerCase());
      addDisallowedField("SIZE".toLowerCase());
      addDisallowedField("SMALLINT".toLowerCase());
      addDisallowedField("START".toLowerCase());
      addDisallowedField("SUCCESSFUL".toLowerCase());
      addDisallowedField("SYNONYM".toLowerCase());
      addDisallowedField("SYSDATE".toLowerCase());
      addDisallowedField("TABLE".toLowerCase());
      addDisallowedField("THEN".toLowerCase());
      addDisallowedField("TO".toLowerCase());
      addDisallowedField("TRIGGER".toLowerCase());
      addDisallowedField("UID".toLowerCase());
      addDisallowedField("UNION".toLowerCase());
      addDisallowedField("UNIQUE".toLowerCase());
      addDisallowedField("UPDATE".toLowerCase());
      addDisallowedField("USER".toLowerCase());
      addDisallowedField("VALIDATE".toLowerCase());
      addDisallowedField("VALUES".toLowerCase());
      addDisallowedField("VARCHAR".toLowerCase());
      addDisallowedField("VARCHAR2".toLowerCase());
      addDisallowedField("VIEW".toLowerCase());
      addDisallowedField("WHENEVER".toLowerCase());
      addDisallowedField("WHERE".toLowerCase());
      addDisallowedField("WITH".toLowerCase());
      
      if (keywords != null) {
        // Splits the driver's keyword list on spaces, commas, periods, colons, tabs and line
        // breaks, so "LIMIT, OFFSET" adds limit and offset; a null list adds nothing beyond the
        // fixed words above.
        StringTokenizer tokenizer = new StringTokenizer(keywords, " ,.:\n\r\t");
    
        while (tokenizer.hasMoreElements()) {
          String reserved = tokenizer.nextToken().toLowerCase();
          
          addDisallowedField(reserved);
        }
      }
              

      // Each row describes one SQL type the driver supports; when several rows share a DATA_TYPE
      // the last one read wins, because each put replaces the earlier name.
      info = meta.getTypeInfo();
    
      while (info.next()) {
        short t = info.getShort("DATA_TYPE");
        String dbtype = info.getString("TYPE_NAME");

        // Java integer types are mapped to the next larger SQL integer type
        switch (t) {  
          case Types.DECIMAL:
            types.put("java.math.BigDecimal", dbtype);
            break;
          // A driver TIMESTAMP row backs all three date classes, so java.sql.Date leaves its
          // default date once such a row is seen; java.sql.Time is not touched and keeps date.
          case Types.TIMESTAMP :
            types.put("java.util.Date", dbtype);
            types.put("java.sql.Date", dbtype);
            types.put("java.sql.Timestamp", dbtype);
            break;
          case Types.BIT :
            types.put("boolean", dbtype);
            break;	
          case Types.DOUBLE :
            types.put("double", dbtype);
            break;

          case Types.VARCHAR :
            // The length is appended with no space, e.g. a row named VARCHAR2 gives VARCHAR2(255)
            // for strings and VARCHAR2(5) for locales.
            types.put("java.lang.String", dbtype + "(255)");
            types.put("java.util.Locale", dbtype + "(5)");
            types.put("java.math.BigInteger", dbtype + "(100)");
            types.put("javax.mail.internet.InternetAddress", dbtype + "(127)");
            break;
          case Types.CHAR :
            types.put("char", dbtype);
            break;
              
          case Types.SMALLINT :
            types.put("byte", dbtype);
            break;
          // int and long both take the driver's BIGINT name, e.g. a row named BIGINT makes both
          // map to BIGINT rather than their defaults.
          case Types.BIGINT :
            types.put("int", dbtype);
            types.put("long", dbtype);
            break;
          case Types.INTEGER :
            types.put("short", dbtype);
            break;
                    
          case Types.FLOAT :
            types.put("float", dbtype);
            break;
                    
          // Either binary or Java-object rows back the fallback Serializable mapping; whichever is
          // read last wins.
          case Types.LONGVARBINARY :
          case Types.JAVA_OBJECT :
            types.put("java.io.Serializable", dbtype);
            break;
              
          case Types.CLOB :
            types.put("java.sql.Clob", dbtype);
            break;
              
          case Types.BLOB :
            types.put("java.sql.Blob", dbtype);
            break;

          default:
            break;
        }
      }
      
      // The result set is closed and the connection committed only when the loop finishes; if a
      // metadata call throws, only the finally block runs.
      if (info != null) {
          info.close();
      }

      if (c != null) {
          c.commit();
      }
    }
    finally {        
        // con2 stays null if getConnection threw, so the wrapper is closed only when it was
        // obtained.
        if (con2 != null) {
            con2.close(false);
        }
    }
  }

  /**
    * Initializes the schema with the default type mappings
    */
  public DatabaseSchema (String name) {    
    // Uses the defaults only; caseSensitive stays true and no disallowed fields exist, so isValid
    // accepts every name.
    this.setName(name);
    initTypes();
  }

  /**
   * Builds the schema from a <database-schema> element: attributes set the null, not-null and
   * primary-key phrases, the name, the table-name limit and the flags, and child elements add type
   * mappings, disallowed fields and a description. It throws InstantiationException for a
   * non-numeric max-table-name-length or a type-mapping without a type.
   */
  public DatabaseSchema (Node node, String name) throws InstantiationException {       
      
    if (m_logger.isLoggable(Level.FINE))
    {
      m_logger.log(Level.FINE, "Schema: " + name + " is used");
    }
    initTypes();   

    this.setName(name);
    
    NodeList mappings = node.getChildNodes ();
    
    String not_null = XMLUtils.getNodeAttribute (node, "not-null");
    String max_table_length = XMLUtils.getNodeAttribute (node, "max-table-name-length");
    
    // Only the text true, in any case, turns brackets on; a missing attribute leaves them off.
    this.useBrackets = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute (node, "use-brackets"));
    
    // Read before the children are processed, so disallowed-field entries below are lowercased
    // consistently; any value other than false, including a missing attribute, keeps case
    // sensitivity.
    this.caseSensitive = !"false".equalsIgnoreCase(XMLUtils.getNodeAttribute (node, "case-sensitive"));
    
    if (max_table_length != null) {
      try {
        // E.g. max-table-name-length="18" sets 18; without the attribute the default 30 remains.
        this.maxTableNameLength = Integer.parseInt(max_table_length);
      }
      catch (NumberFormatException e) {
        throw new InstantiationException("max-table-name-length must have a numerical value");
      }
    }

    // The one variable is reused for each optional attribute in turn; each present attribute
    // replaces the field default such as not null.
    if (not_null != null) this.notNullName = not_null;
        
    not_null = XMLUtils.getNodeAttribute (node, "null");
    if (not_null != null) this.nullName = not_null;

    not_null = XMLUtils.getNodeAttribute (node, "primary-key");
    if (not_null != null) this.primaryKeyName = not_null;
    
    not_null = XMLUtils.getNodeAttribute (node, "name");
    // A name attribute overrides the name passed in.
    if (not_null != null) this.setName(not_null);
    
    if (mappings != null) {
      for (int i=0; i < mappings.getLength (); i++) {
        Node n = mappings.item (i);
        
        String n_name = n.getNodeName ();
        
        if (n_name.equals ("type-mapping")) 
        {
          
          String type = XMLUtils.getNodeAttribute (n, "type");
          
          if (type == null) throw new InstantiationException ("<type-mapping> with missing 'type' attribute");
            
          // A missing or empty name, or the text [none], marks the type as not handled, so a later
          // lookup of that type throws.
          setDatabaseType (type, XMLUtils.getNodeAttribute (n, "name"));
        }
        else 
        if (n_name.equals ("disallowed-field"))
        {
          String field = XMLUtils.getNodeAttribute (n, "name");
          
          if (field != null) {
          
            if (!this.caseSensitive) {
              // Lowercased here as well as inside addDisallowedField; the result is the same.
              field = field.toLowerCase();
            }
            
            this.addDisallowedField(field);
          }          
        }
        else
        if (n_name.equals ("description"))
        {
          this.setDescription(XMLUtils.getStringValue(n));
        }
      }
    }
  }
  
  
  
  /**
   * Changes the shared map, so the mapping applies to every instance until a constructor reloads
   * the defaults.
   */
  public void setDatabaseType (String type, String name) 
  {
    // Normalises every "no type" spelling to the single NOT_HANDLED_STRING instance, which the
    // identity test in getDatabaseType depends on.
    if (name == null || name.equals("") || name.equalsIgnoreCase(NOT_HANDLED_STRING)) name = NOT_HANDLED_STRING;
    types.put (type, name);
  
  }

  /**
   * Same normalisation as setDatabaseType, applied to the Types-name map.
   */
  public void setDatabaseDefinedType(String type, String name) 
  {
    if (name == null || name.equals("") || name.equalsIgnoreCase(NOT_HANDLED_STRING)) name = NOT_HANDLED_STRING;
    definedTypes.put(type, name);  
  }

  /**
   * Returns the SQL type text for a Java type name; an unknown name yields null, while a name
   * marked as not handled throws.
   */
  public static String getDatabaseType(String javaType) throws InstantiationException 
  {
    String databaseType = types.getProperty(javaType);
        
    if (databaseType == NOT_HANDLED_STRING) {
      throw new InstantiationException ("The database does not handle persisting values of type " + javaType);
    }

    return databaseType;
  }

  /**
   * Returns the text name of a java.sql.Types constant, e.g. Types.INTEGER for int, not its
   * numeric code; lookup rules match getDatabaseType.
   */
  public static String getDatabaseDefinedType(String javaType) throws InstantiationException {
    String databaseType = definedTypes.getProperty(javaType);
        
    if (databaseType == NOT_HANDLED_STRING) {
      throw new InstantiationException ("The database does not handle persisting values of type " + javaType);
    }

    return databaseType;
  }

  /**
   * Reduces a class to a key of the types map by exact identity, so primitives and their wrappers
   * share a key, char[] counts as a string, and a subclass is not matched by its superclass's
   * check.
   */
  public static String getDatabaseType(Class f) throws InstantiationException {
    // An EntityContext field gets no column type.
    if (f == EntityContext.class) return null;
    
    if (f == String.class || f == char[].class)
      return getDatabaseType ("java.lang.String");
   
    if (f == int.class || f == Integer.class)
      return getDatabaseType ("int");   
    
    if (f == long.class || f == Long.class)
      return getDatabaseType ("long");   
    
    if (f == float.class || f == Float.class)
      return getDatabaseType ("float");  
    
    if (f == double.class || f == Double.class)
      return getDatabaseType ("double"); 
    
    if (f == byte.class || f == Byte.class)
      return getDatabaseType ("byte");   
    
    if (f == boolean.class || f == Boolean.class)
      return getDatabaseType ("boolean");
    
    if (f == short.class || f == Short.class)
      return getDatabaseType ("short");  
    
    if (f == char.class || f == Character.class)
      return getDatabaseType ("char");   
    
    if (f == java.util.Date.class)
      return getDatabaseType ("java.util.Date");
    
    if (f == javax.mail.internet.InternetAddress.class)
      return getDatabaseType ("javax.mail.internet.InternetAddress");
    
    
    if (f == java.sql.Date.class)
      return getDatabaseType ("java.sql.Date");
    
    
    if (f == java.sql.Timestamp.class)
      return getDatabaseType ("java.sql.Timestamp");
   
    
    if (f == java.sql.Time.class)
      return getDatabaseType ("java.sql.Time");   
    
    if (f == java.util.Locale.class)
      return getDatabaseType ("java.util.Locale");
    
    if (f == java.math.BigInteger.class)
      return getDatabaseType ("java.math.BigInteger");
    
    if (f == java.math.BigDecimal.class)
      return getDatabaseType ("java.math.BigDecimal");

    if (f == java.sql.Blob.class)
      return getDatabaseType ("java.sql.Blob");
    
    if (f == java.sql.Clob.class)
      return getDatabaseType ("java.sql.Clob");
    
    // Any class not listed, e.g. a user class or ArrayList, falls back to the Serializable
    // mapping, longvarbinary by default.
    return getDatabaseType ("java.io.Serializable");
  }

  /**
   * Same class-to-key reduction as getDatabaseType(Class), returning Types names instead; e.g.
   * Short.class gives Types.SMALLINT.
   */
  public static String getDatabaseDefinedType(Class f) throws InstantiationException {
    if (f == EntityContext.class) return null;
    
    if (f == String.class || f == char[].class)
      return getDatabaseDefinedType ("java.lang.String");
   
    if (f == int.class || f == Integer.class)
      return getDatabaseDefinedType ("int");   
    
    if (f == long.class || f == Long.class)
      return getDatabaseDefinedType ("long");   
    
    if (f == float.class || f == Float.class)
      return getDatabaseDefinedType ("float");  
    
    if (f == double.class || f == Double.class)
      return getDatabaseDefinedType ("double"); 
    
    if (f == byte.class || f == Byte.class)
      return getDatabaseDefinedType ("byte");   
    
    if (f == boolean.class || f == Boolean.class)
      return getDatabaseDefinedType ("boolean");
    
    if (f == short.class || f == Short.class)
      return getDatabaseDefinedType ("short");  
    
    if (f == char.class || f == Character.class)
      return getDatabaseDefinedType ("char");   
    
    if (f == java.util.Date.class)
      return getDatabaseDefinedType ("java.util.Date");
    
    if (f == javax.mail.internet.InternetAddress.class)
      return getDatabaseDefinedType ("javax.mail.internet.InternetAddress");
    
    
    if (f == java.sql.Date.class)
      return getDatabaseDefinedType ("java.sql.Date");
    
    
    if (f == java.sql.Timestamp.class)
      return getDatabaseDefinedType ("java.sql.Timestamp");
   
    
    if (f == java.sql.Time.class)
      return getDatabaseDefinedType ("java.sql.Time");   
    
    if (f == java.util.Locale.class)
      return getDatabaseDefinedType ("java.util.Locale");
    
    if (f == java.math.BigInteger.class)
      return getDatabaseDefinedType ("java.math.BigInteger");
    
    if (f == java.math.BigDecimal.class)
      return getDatabaseDefinedType ("java.math.BigDecimal");
    
    if (f == java.sql.Blob.class)
      return getDatabaseDefinedType ("java.sql.Blob");
    
    if (f == java.sql.Clob.class)
      return getDatabaseDefinedType ("java.sql.Clob");
    
    return getDatabaseDefinedType ("java.io.Serializable");
  }
    
  /**
    * Returns the string used for <null/> in table creation
    */
  public String getNull () {
    // Defaults to null unless the XML null attribute replaced it.
    return nullName;
  }

  /**
    * Returns the string used for <not null/> in table creation
    */
  public String getNotNull () {
    return notNullName;
  }    


  /**
    * Returns the string used for <primary key/> in table creation
    */
  public String getPrimaryKey () {
    return primaryKeyName;
  }

  /**
   * Writes an XML prolog and doctype, then the schema with no indentation, in a form the Node
   * constructor can read back.
   */
  public void writeConfig (java.io.PrintWriter stream)
  {
    stream.println ("<?xml version=\"1.0\"?>");
    stream.println ("<!DOCTYPE database-schema PUBLIC \"-//Dorbevel//DTD Database schema//EN\" \"http://xmlns.oracle.com/ias/dtds/database-schema.dtd\">");
    stream.println ();
    
    writeXML (stream, "");
  }

  /**
   * Creates the set on first use; a null name throws NullPointerException, and a repeated name is
   * ignored by the set.
   */
  public void addDisallowedField(String name) {
    if (name == null) throw new NullPointerException("name was null");
  
    if (this.disallowedFields == null) {
      this.disallowedFields = new java.util.HashSet();
    }
    
    this.disallowedFields.add(this.caseSensitive ? name : name.toLowerCase());
  }
  
  /**
   * Returns true when no words were ever added or the name is null; otherwise false if the name,
   * lowercased when not case sensitive, is a stored word.
   */
  public boolean isValid(String name) {
    if (this.disallowedFields == null || name == null) return true;

    return !this.disallowedFields.contains(this.caseSensitive ? name : name.toLowerCase());
  }
  
  /**
   * Writes the schema as a <database-schema> element indented by the given prefix, with children
   * indented one tab further.
   */
  public void writeXML (java.io.PrintWriter stream,
                        String indention) 
  {
    stream.print (indention + "<database-schema");
    
    if (this.getName () != null) stream.print (" name=\"" + XMLUtils.encode (this.getName ()) + "\"");
    
    if (this.primaryKeyName != null) stream.print (" primary-key=\"" + XMLUtils.encode (this.primaryKeyName) + "\"");
    if (this.nullName != null) stream.print (" null=\"" + XMLUtils.encode (this.nullName) + "\"");
    if (this.notNullName != null) stream.print (" not-null=\"" + XMLUtils.encode (this.notNullName) + "\"");
    
    if (this.maxTableNameLength > 0) {
      stream.print(" max-table-name-length=\"" + this.maxTableNameLength + "\"");
    }

    // use-brackets is always written, while case-sensitive appears only when false, since a
    // missing attribute reads back as true.
    stream.print(" use-brackets=\"" + this.useBrackets + "\"");

    if (!this.caseSensitive) {
      stream.print(" case-sensitive=\"false\"");
    }
    
    stream.println (">");
    
    if (this.getDescription() != null) {
      stream.print (indention + "<description>" + XMLUtils.encode (this.getDescription()) + "</description>");
    }    
    
    // Writes the shared types map using the type-mapping element and type/name attributes that the
    // XML constructor reads back; definedTypes is not written.
    XMLUtils.writeCompressedMap (this.types, "type-mapping", stream, "type", "name", indention + "\t");
    
    if (this.disallowedFields != null) {
      for (java.util.Iterator i = this.disallowedFields.iterator(); i.hasNext();) {
        // Names are written as stored, so a case-insensitive schema writes them in lower case;
        // HashSet iteration order is unspecified.
        stream.println (indention + "\t<disallowed-field name=\"" + XMLUtils.encode (i.next().toString()) + "\" />");
      }
    }

    stream.print (indention + "</database-schema>");
  }

  /**
   * Defaults for the SQL phrases used in table creation; field initialisers run before any
   * constructor body despite being declared here, so constructors see them and may override them.
   */
  private String nullName = "null";
  private String notNullName = "not null";
  private String primaryKeyName = "primary key";
  /**
   * Null until the first addDisallowedField call.
   */
  private Set disallowedFields;
  /**
   * Default limit kept when the XML gives none; the metadata constructor replaces it.
   */
  private int maxTableNameLength = 30;
  
  public int getMaxTableNameLength() {
    return this.maxTableNameLength;
  }
  
  public boolean getUseBrackets () 
  {
    return this.useBrackets;
  }
  
  
  public String toString() 
  {
      // Uses the name from AbstractDescribable, which may be the XML name attribute rather than
      // the constructor argument.
      return "Database schema: " + this.getName();
  }
}
