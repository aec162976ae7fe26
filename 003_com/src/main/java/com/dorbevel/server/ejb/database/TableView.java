package com.dorbevel.server.ejb.database;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.compilation.EntityBeanCompilation;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.util.ArraySet;
import com.dorbevel.util.ByteString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A view of a table: a primary key and a set of fields stored in it. Builds the SQL text (values
 * as ? parameters) and the generated source that binds those parameters.
 */
public class TableView {
  /** When set, generated finders tell the driver the column types of their result sets. */
  public static final boolean DEFINE_COLUMN_TYPE = Boolean.getBoolean("ejb.defineColumnType");

  private final Table table;
  private final ContainerManagedField primaryKey;
  private final Set fields;
  private final boolean explicitPrimaryKey;
  private final EntityBeanCompilation compilation;
  /**
   * container and schema are set by setEnvironment after construction; getCreateTableStatement
   * reads both and dereferences schema when withKey is set.
   */
  private EJBContainer container;
  private DatabaseSchema schema;

  public TableView(Table table, ContainerManagedField primaryKey, Set fields, boolean explicitPrimaryKey,
                   EntityBeanCompilation compilation) {
    this.table = table;
    this.primaryKey = primaryKey;
    this.fields = fields;
    this.explicitPrimaryKey = explicitPrimaryKey;
    this.compilation = compilation;
  }

  public void setEnvironment(EJBContainer container, DatabaseSchema schema) {
    this.container = container;
    this.schema = schema;
  }

  public Table getTable() { return table; }
  public ContainerManagedField getPrimaryKey() { return primaryKey; }
  public Set getFields() { return fields; }
  public boolean isExplicitPrimaryKey() { return explicitPrimaryKey; }
  public EJBContainer getContainer() { return container; }
  public DatabaseSchema getSchema() { return schema; }
  public EntityBeanCompilation getCompilation() { return compilation; }

  /** A field has a column in this table unless it is synthetic or kept in an association table. */
  private static boolean hasColumn(ContainerManagedField f) {
    return !f.isSynthetic() && !f.isPersistedToAssociationTable();
  }

  /** all: every field of the view; otherwise only those stored as columns of this table. */
  public int getFieldCount(boolean all) {
    // With all, synthetic and association-table fields are counted too, so the count can exceed
    // the number of columns.
    if (all)
      return fields.size();
    int count = 0;
    for (Iterator it = fields.iterator(); it.hasNext();)
      if (hasColumn((ContainerManagedField) it.next()))
        count++;
    return count;
  }

  /** The single-column fields a field is stored in, in column order. */
  private static void leaves(ContainerManagedField f, List out) {
    // A default or serialized field is one column; composites and entity references expand
    // recursively, so a key class of two fields adds two leaves.
    switch (f.getPersistenceType()) {
      case ContainerManagedField.PERSISTENCE_DEFAULT:
      case ContainerManagedField.PERSISTENCE_SERIALIZED:
        out.add(f);
        break;
      case ContainerManagedField.PERSISTENCE_PROPERTIES:
      case ContainerManagedField.PERSISTENCE_FIELDS:
        for (Iterator it = f.getPropertyFields().iterator(); it.hasNext();)
          leaves((ContainerManagedField) it.next(), out);
        break;
      case ContainerManagedField.PERSISTENCE_ENTITY_REFERENCE:
        // An entity reference is stored as the referenced bean's key field, so its columns are
        // that field's leaves.
        leaves(f.getEJBReferenceField(), out);
        break;
      // Any other persistence type adds no leaf.
      default:
    }
  }

  /** The column field named column (case-insensitive), or null when the table has none. */
  public ContainerManagedField getColumn(String column) {
    // Key columns are searched before field columns, so a key column wins when a field column has
    // the same name.
    List all = new ArrayList();
    leaves(primaryKey, all);
    for (Iterator it = fields.iterator(); it.hasNext();)
      leaves((ContainerManagedField) it.next(), all);
    for (Iterator it = all.iterator(); it.hasNext();) {
      ContainerManagedField f = (ContainerManagedField) it.next();
      if (column.equalsIgnoreCase(f.getDatabaseName()))
        return f;
    }
    return null;
  }

  private void appendFields(StringBuffer sb, TableIteration ti, int mode) throws CompilationException {
    for (Iterator it = fields.iterator(); it.hasNext();) {
      ContainerManagedField f = (ContainerManagedField) it.next();
      if (hasColumn(f))
        f.appendFieldNames(sb, ti, mode, false);
    }
  }

  private String forUpdate(boolean forUpdate) {
    return forUpdate ? " for update" : "";
  }

  /**
   * "select fields from T where key = ?" (the loaders read the fields of the row whose key they
   * have), locking the row when forUpdate is set. Given the name of the statement it is made for,
   * the text also closes that statement's call and defines its column types (see
   * getDefinedColumnTypes).
   */
  public String getPreparedSelectStatement(boolean forUpdate, String statementName) throws CompilationException {
    StringBuffer sb = new StringBuffer("select ");
    TableIteration ti = new TableIteration();
    // One TableIteration is shared across the field list so later names continue the same list;
    // the where clause starts its own.
    appendFields(sb, ti, ContainerManagedField.APPENDMODE_NAME);
    sb.append(" from ").append(table.getName()).append(" where ");
    primaryKey.appendFieldNames(sb, new TableIteration(), ContainerManagedField.APPENDMODE_SETTER_AND, false);
    sb.append(forUpdate(forUpdate));
    // With a statement name the text also ends the generated call's string literal; a null name
    // gives bare SQL.
    if (statementName != null)
      getDefinedColumnTypes(sb, false, statementName, selectedFields(null));
    return sb.toString();
  }

  /** The fields a select of this view reads, in column order (plus extra, when given and not one of them). */
  private Set selectedFields(ContainerManagedField extra) {
    Set selected = new ArraySet();
    for (Iterator it = fields.iterator(); it.hasNext();) {
      ContainerManagedField f = (ContainerManagedField) it.next();
      if (hasColumn(f))
        selected.add(f);
    }
    // extra goes last, as getCMREagerLoadSelectStatement appends it after the fields; a field
    // already in the view is not added twice.
    if (extra != null && !fields.contains(extra))
      selected.add(extra);
    return selected;
  }

  public String getPreparedSelectStatement(boolean forUpdate, String statementName, List oneToOneFields,
                                           boolean lock) throws CompilationException {
    // The row is locked only when both forUpdate and lock are set; oneToOneFields does not change
    // the text.
    return getPreparedSelectStatement(forUpdate && lock, statementName);
  }

  /** The select without any row lock. */
  public String getPreparedSelectStatementOld(boolean all) throws CompilationException {
    return getPreparedSelectStatement(false, null);
  }

  public String getPreparedSelectStatementOld(boolean all, String statementName, List oneToOneFields,
                                              boolean lock) throws CompilationException {
    // statementName is not passed on, so this text never closes a generated call or defines column
    // types.
    return getPreparedSelectStatement(false, null);
  }

  /** The one-to-one reference fields of oneToOneFields that are columns of this table, or null. */
  public List getUniDirectionalOneToOneFields(List oneToOneFields) {
    List out = new ArrayList();
    if (oneToOneFields != null)
      for (Iterator it = oneToOneFields.iterator(); it.hasNext();) {
        ContainerManagedField f = (ContainerManagedField) it.next();
        if (fields.contains(f) && hasColumn(f)
            && f.getPersistenceType() == ContainerManagedField.PERSISTENCE_ENTITY_REFERENCE)
          out.add(f);
      }
    return out.isEmpty() ? null : out;
  }

  /** The selects of this view read one table only; referenced rows are never joined in. */
  public boolean getUniDirectionalOneToOneIsJoined(List oneToOneFields) {
    return false;
  }

  /** Selects the key of the row whose reference column holds ?. */
  public String getPreparedOneToOneSelectStatement(boolean forUpdate, String statementName, String fieldName)
    throws CompilationException {
    ContainerManagedField ref = null;
    for (Iterator it = fields.iterator(); it.hasNext();) {
      ContainerManagedField f = (ContainerManagedField) it.next();
      // Matches by suffix, and when several fields match the last one in iteration order wins:
      // fieldName "order_customer" picks the field named customer.
      if (fieldName.endsWith("_" + f.getName()))
        ref = f;
    }
    if (ref == null)
      throw new CompilationException("No field for one-to-one select: " + fieldName);
    StringBuffer sb = new StringBuffer("select ");
    primaryKey.appendFieldNames(sb, new TableIteration(), ContainerManagedField.APPENDMODE_NAME, false);
    sb.append(" from ").append(table.getName()).append(" where ");
    ref.appendFieldNames(sb, new TableIteration(), ContainerManagedField.APPENDMODE_SETTER_AND, false);
    return sb.append(forUpdate(forUpdate)).toString();
  }

  /** The select of the related rows, with the column of field also read so they load eagerly. */
  public String getCMREagerLoadSelectStatement(boolean forUpdate, String statementName, String roleName,
                                               ContainerManagedField field) throws CompilationException {
    StringBuffer sb = new StringBuffer("select ");
    TableIteration ti = new TableIteration();
    appendFields(sb, ti, ContainerManagedField.APPENDMODE_NAME);
    // The eager field is read after the fields unless it is one of them, so it is never selected
    // twice.
    if (!fields.contains(field))
      field.appendFieldNames(sb, ti, ContainerManagedField.APPENDMODE_NAME, false);
    sb.append(" from ").append(table.getName()).append(" where ");
    primaryKey.appendFieldNames(sb, new TableIteration(), ContainerManagedField.APPENDMODE_SETTER_AND, false);
    sb.append(forUpdate(forUpdate));
    if (statementName != null)
      getDefinedColumnTypes(sb, false, statementName, selectedFields(field));
    return sb.toString();
  }

  /** "insert into T (fields, key) values (?, ...)". */
  public String getPreparedInsertStatement(boolean all) throws CompilationException {
    // all does not change the text; every column field is inserted, then the key.
    return insert(false);
  }

  /** The insert with the key columns first. */
  public String getPreparedInsertStatementPKFirst(boolean all, String dirtyFlagVariable) throws CompilationException {
    // dirtyFlagVariable does not change the text; every column field is inserted after the key.
    return insert(true);
  }

  private String insert(boolean keyFirst) throws CompilationException {
    StringBuffer sb = new StringBuffer("insert into ").append(table.getName()).append(" (");
    StringBuffer marks = new StringBuffer();
    // names and qs advance together, so each column name lines up with its ? in the values list.
    TableIteration names = new TableIteration(), qs = new TableIteration();
    // The key's place here must match the bind order of appendPreparedInsertStatementSetSource
    // given the same keyFirst.
    if (keyFirst) {
      primaryKey.appendFieldNames(sb, names, ContainerManagedField.APPENDMODE_NAME, false);
      primaryKey.appendFieldNames(marks, qs, ContainerManagedField.APPENDMODE_QUESTIONMARK, false);
    }
    appendFields(sb, names, ContainerManagedField.APPENDMODE_NAME);
    appendFields(marks, qs, ContainerManagedField.APPENDMODE_QUESTIONMARK);
    if (!keyFirst) {
      primaryKey.appendFieldNames(sb, names, ContainerManagedField.APPENDMODE_NAME, false);
      primaryKey.appendFieldNames(marks, qs, ContainerManagedField.APPENDMODE_QUESTIONMARK, false);
    }
    return sb.append(") values (").append(marks).append(")").toString();
  }

  /** "update T set field = ?, ... where key = ?". */
  public String getPreparedUpdateStatement(boolean all) throws CompilationException {
    StringBuffer sb = new StringBuffer("update ").append(table.getName()).append(" set ");
    // Every column field is set, whatever all is.
    appendFields(sb, new TableIteration(), ContainerManagedField.APPENDMODE_SETTER);
    sb.append(" where ");
    primaryKey.appendFieldNames(sb, new TableIteration(), ContainerManagedField.APPENDMODE_SETTER_AND, false);
    return sb.toString();
  }

  public String getPreparedDeleteStatement(boolean all) throws CompilationException {
    return getPreparedDeleteStatement(all, false);
  }

  /** "delete from T where key = ?", also matching every field column when withFields is set. */
  public String getPreparedDeleteStatement(boolean all, boolean withFields) throws CompilationException {
    StringBuffer sb = new StringBuffer("delete from ").append(table.getName()).append(" where ");
    TableIteration ti = new TableIteration();
    primaryKey.appendFieldNames(sb, ti, ContainerManagedField.APPENDMODE_SETTER_AND, false);
    if (withFields)
      appendFields(sb, ti, ContainerManagedField.APPENDMODE_SETTER_AND);
    return sb.toString();
  }

  /** "create table T (key, columns[, primary key (key)])". */
  public String getCreateTableStatement(boolean withKey) throws CompilationException {
    StringBuffer sb = new StringBuffer("create table ").append(table.getName()).append(" (");
    TableIteration ti = new TableIteration();
    // multiple is set for a key of several columns or a key not declared explicitly, and is passed
    // to every column definition, key and fields alike.
    boolean multiple = primaryKey.getDatabaseFieldCount() > 1 || !explicitPrimaryKey;
    primaryKey.appendDatabaseDefinition(sb, ti, multiple, container, schema, true);
    for (Iterator it = fields.iterator(); it.hasNext();) {
      ContainerManagedField f = (ContainerManagedField) it.next();
      if (hasColumn(f))
        f.appendDatabaseDefinition(sb, ti, multiple, container, schema, false);
    }
    if (withKey) {
      // The constraint keyword comes from the schema, so setEnvironment must have been called
      // before this.
      sb.append(", ").append(schema.getPrimaryKey()).append(" (");
      primaryKey.appendFieldNames(sb, new TableIteration(), ContainerManagedField.APPENDMODE_NAME, false);
      sb.append(")");
    }
    return sb.append(")").toString();
  }

  /**
   * Source that closes the call making statement (its SQL text is the one before) and, when
   * ejb.defineColumnType is set, tells statement the JDBC type of each result column of the given
   * fields.
   */
  public void getDefinedColumnTypes(StringBuffer buffer, boolean home, String statement, Set columnFields)
    throws CompilationException {
    // The string literal and the call are always closed, even when no column types are defined.
    buffer.append("\");\n");
    if (!DEFINE_COLUMN_TYPE)
      return;
    List all = new ArrayList();
    for (Iterator it = columnFields.iterator(); it.hasNext();)
      leaves((ContainerManagedField) it.next(), all);
    // Indexes are 1-based and count leaves: fields a of one column and b of two properties give
    // defineColumnType calls 1, 2 and 3.
    for (int i = 0; i < all.size(); i++) {
      ContainerManagedField f = (ContainerManagedField) all.get(i);
      try {
        // The generated cast requires the statement to be the Oracle driver's
        // OraclePreparedStatement.
        buffer.append("((oracle.jdbc.OraclePreparedStatement)").append(statement).append(").defineColumnType(")
          .append(i + 1).append(", ").append(DatabaseSchema.getDatabaseDefinedType(f.getType())).append(");\n");
      } catch (InstantiationException e) {
        throw new CompilationException("Unknown JDBC sql define-type for field " + f.getName());
      }
    }
  }

  /** The parameter index for column f: the running position variable, else the iteration's next slot. */
  private static String position(TableIteration ti, ContainerManagedField f) {
    // A running variable makes the generated code use var++, so indexes follow what was bound at
    // run time; otherwise the index is fixed when the source is generated.
    if (ti.getIterationVariable() != null)
      return ti.getIterationVariable() + "++";
    // The slot key adds the field's identity hash to the column name, so two field objects with
    // the same column name look up different slots.
    return String.valueOf(ti.getNextPos(f.getDatabaseName() + "#" + System.identityHashCode(f), 4));
  }

  /**
   * Source binding variable (of type) to statement. A composite field binds each of its property
   * fields from variable.name; a bean reference binds the referenced bean's primary key.
   */
  public void appendPreparedSet(ByteString source, boolean home, String statement, Class type, TableIteration ti,
                                String variable, ContainerManagedField field, String context, boolean convert)
    throws CompilationException {
    switch (field.getPersistenceType()) {
      case ContainerManagedField.PERSISTENCE_PROPERTIES:
      case ContainerManagedField.PERSISTENCE_FIELDS:
        // When the value's type is not the composite's class, the value is taken to be the single
        // property itself and bound as that property.
        if (field.getPropertyFields().size() == 1 && !field.getType().equals(type)) {
          ContainerManagedField only = (ContainerManagedField) field.getPropertyFields().iterator().next();
          appendPreparedSet(source, home, statement, only.getType(), ti, variable, only, context, convert);
          return;
        }
        for (Iterator it = field.getPropertyFields().iterator(); it.hasNext();) {
          ContainerManagedField f = (ContainerManagedField) it.next();
          // Each property binds from (variable).name, so for variable k a nested property b of a
          // gives ((k).a).b.
          appendPreparedSet(source, home, statement, f.getType(), ti, "(" + variable + ")." + f.getName(), f, context, convert);
        }
        return;
      case ContainerManagedField.PERSISTENCE_ENTITY_REFERENCE:
        ContainerManagedField ref = field.getEJBReferenceField();
        // The braces scope __ref so that several references can be bound in one generated method.
        source.append("{ Object __ref = ").append(variable).append(";\n");
        // A null reference binds null; otherwise the key is read from the local or remote EJB
        // object, whichever the reference is.
        String key = "(__ref == null ? null : __ref instanceof javax.ejb.EJBLocalObject ? ((javax.ejb.EJBLocalObject)__ref).getPrimaryKey() : ((javax.ejb.EJBObject)__ref).getPrimaryKey())";
        boolean single = ref.getPersistenceType() == ContainerManagedField.PERSISTENCE_DEFAULT
          || ref.getPersistenceType() == ContainerManagedField.PERSISTENCE_SERIALIZED;
        // A single-column key is bound as Object, which goes through setObject, or setNull with
        // Types.OTHER; a composite key is cast to its class so that its properties can be read.
        appendPreparedSet(source, home, statement, single ? Object.class : ref.getType(), ti,
                          single ? key : "((" + ref.getType().getName().replace('$', '.') + ")" + key + ")", ref, context, convert);
        source.append("}\n");
        return;
      default:
    }
    String pos = position(ti, field);
    // Serialized fields always go through setObject, null or not.
    if (field.getPersistenceType() == ContainerManagedField.PERSISTENCE_SERIALIZED) {
      source.append(statement).append(".setObject(").append(pos).append(", ").append(variable).append(");\n");
      return;
    }
    // Primitives cannot be null, so there is no setNull branch; a char binds as a one-character
    // string.
    if (type.isPrimitive()) {
      String n = type.getName();
      if (type == Character.TYPE)
        source.append(statement).append(".setString(").append(pos).append(", String.valueOf(").append(variable).append("));\n");
      else
        source.append(statement).append(".set").append(Character.toUpperCase(n.charAt(0))).append(n.substring(1))
          .append("(").append(pos).append(", ").append(variable).append(");\n");
      return;
    }
    // A type without a case below binds through setObject with the value uncast, and null binds as
    // Types.OTHER.
    String setter = "Object", sqlType = "OTHER", value = "((" + type.getName().replace('$', '.') + ")__v)";
    if (type == String.class) { setter = "String"; sqlType = "VARCHAR"; }
    else if (type == java.sql.Timestamp.class) { setter = "Timestamp"; sqlType = "TIMESTAMP"; }
    else if (type == java.sql.Date.class) { setter = "Date"; sqlType = "DATE"; }
    else if (type == java.sql.Time.class) { setter = "Time"; sqlType = "TIME"; }
    else if (type == java.util.Date.class) { setter = "Timestamp"; sqlType = "TIMESTAMP"; value = "new java.sql.Timestamp(" + value + ".getTime())"; }
    else if (type == java.math.BigDecimal.class) { setter = "BigDecimal"; sqlType = "NUMERIC"; }
    else if (type == byte[].class) { setter = "Bytes"; sqlType = "VARBINARY"; value = "((byte[])__v)"; }
    else if (type == Character.class) { setter = "String"; sqlType = "CHAR"; value = "__v.toString()"; }
    else if ((Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang.")) || type == Boolean.class) {
      // substring(10) strips "java.lang.", so Double gives double, setDouble, doubleValue() and
      // Types.DOUBLE; Integer is named apart because its short name does not match int.
      String p = type == Integer.class ? "int" : type.getName().substring(10).toLowerCase();
      setter = Character.toUpperCase(p.charAt(0)) + p.substring(1);
      sqlType = type == Boolean.class ? "BIT" : type == Integer.class ? "INTEGER" : type == Long.class ? "BIGINT"
        : type == Short.class ? "SMALLINT" : type == Byte.class ? "TINYINT" : p.toUpperCase();
      value = value + "." + p + "Value()";
    } else
      value = "__v";
    // Each bind is its own block so that the next bind can declare __v again.
    source.append("{ Object __v = ").append(variable).append(";\n")
      .append("if (__v == null) ").append(statement).append(".setNull(").append(pos).append(", java.sql.Types.").append(sqlType).append(");\n")
      .append("else ").append(statement).append(".set").append(setter).append("(").append(pos).append(", ").append(value).append("); }\n");
  }

  /** The key value expression: prefix plus name, unless the prefix is already the whole value. */
  private static String keyValue(String prefix, ContainerManagedField f) {
    // A prefix ending in "." or "__" names an object that holds the key: "pk." and field id give
    // "pk.id". Any other prefix is the key value itself.
    return prefix.endsWith(".") || prefix.endsWith("__") ? prefix + f.getName() : prefix;
  }

  private void appendKeySet(ByteString source, boolean home, String statement, TableIteration ti, String keyPrefix,
                            String context) throws CompilationException {
    if (primaryKey.getPersistenceType() == ContainerManagedField.PERSISTENCE_PROPERTIES
        || primaryKey.getPersistenceType() == ContainerManagedField.PERSISTENCE_FIELDS) {
      // A prefix that is the whole key value binds that value as one composite field.
      if (!keyPrefix.endsWith(".") && !keyPrefix.endsWith("__")) {
        appendPreparedSet(source, home, statement, primaryKey.getType(), ti, keyPrefix, primaryKey, context, true);
        return;
      }
      for (Iterator it = primaryKey.getPropertyFields().iterator(); it.hasNext();) {
        ContainerManagedField f = (ContainerManagedField) it.next();
        appendPreparedSet(source, home, statement, f.getType(), ti, keyValue(keyPrefix, f), f, context, true);
      }
    } else
      appendPreparedSet(source, home, statement, primaryKey.getType(), ti, keyValue(keyPrefix, primaryKey), primaryKey, context, true);
  }

  private void appendFieldSets(ByteString source, boolean home, String statement, TableIteration ti, String objectPrefix,
                               String context, String dirtySet) throws CompilationException {
    // bit advances for every field of the view, column or not, so the dirty set's bits follow the
    // fields' iteration order.
    int bit = 0;
    for (Iterator it = fields.iterator(); it.hasNext(); bit++) {
      ContainerManagedField f = (ContainerManagedField) it.next();
      if (!hasColumn(f))
        continue;
      if (dirtySet != null)
        source.append("if (").append(dirtySet).append(".get(").append(bit).append(")) {\n");
      appendPreparedSet(source, home, statement, f.getType(), ti, objectPrefix + f.getName(), f, context, true);
      if (dirtySet != null)
        source.append("}\n");
    }
  }

  /**
   * Binds the parameters of the insert built by getPreparedInsertStatementPKFirst (keyFirst) or
   * getPreparedInsertStatement. Those inserts name every column, so every field is bound (through
   * the running position variable positionVariable when given); dirtySet does not narrow it.
   */
  public void appendPreparedInsertStatementSetSource(EJBContainer container, ByteString source, boolean home,
                                                     String statement, String objectPrefix, String keyPrefix,
                                                     String context, boolean bindFields, boolean keyFirst,
                                                     String dirtySet, String positionVariable)
    throws CompilationException {
    TableIteration ti = positionVariable != null ? new TableIteration(positionVariable, true) : new TableIteration();
    // The key binds before or after the fields exactly where insert(keyFirst) lists its columns.
    if (keyFirst)
      appendKeySet(source, home, statement, ti, keyPrefix, context);
    if (bindFields)
      appendFieldSets(source, home, statement, ti, objectPrefix, context, null);
    if (!keyFirst)
      appendKeySet(source, home, statement, ti, keyPrefix, context);
  }

  /**
   * Binds the parameters of the update: the field values (only the dirty ones when dirtySet is
   * given), then the key when bindKey is set.
   */
  public void appendPreparedUpdateStatementSetSource(EJBContainer container, ByteString source, boolean home,
                                                     String statement, String objectPrefix, String keyPrefix,
                                                     String context, boolean bindFields, boolean bindKey,
                                                     String dirtySet, String positionVariable)
    throws CompilationException {
    TableIteration ti = positionVariable != null ? new TableIteration(positionVariable) : new TableIteration();
    if (bindFields)
      appendFieldSets(source, home, statement, ti, objectPrefix, context, positionVariable != null ? dirtySet : null);
    // The key binds after the fields, as its condition follows the set list in the update text.
    if (bindKey)
      appendKeySet(source, home, statement, ti, keyPrefix, context);
  }
}
