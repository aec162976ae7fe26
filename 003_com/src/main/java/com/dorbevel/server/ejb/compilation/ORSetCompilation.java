/*
 * Generates the Java source of an ORSet class for one collection-mapped entity field, appending it
 * to the shared source buffer inherited from ORCompilation. init must run first, because it loads
 * the CollectionORMapping that createTable and every append method read. compile then emits, in a
 * fixed order, the imports, the class header, a getObjects method that loads the set's values with
 * a SELECT, a persist method that turns each ChangedValue entry into an INSERT or DELETE, and the
 * remaining helper members. The generated code depends on the primary-keys table and the
 * non-primary-key table prepared by the superclass.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.database.TableIteration;
import com.dorbevel.server.ejb.deployment.CollectionORMapping;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.util.ClassUtils;

import java.util.Iterator;
import java.util.Vector;

public class ORSetCompilation
    extends ORCompilation
{
  /**
   * Collection mapping of the field being compiled; it stays null until init runs.
   */
  CollectionORMapping mapping;

  public ORSetCompilation (ORCompilation slave)
  {
    super(slave);
  }

  public ORSetCompilation (ORCompilation slave, boolean _local)
  {
    super(slave);
    local = _local;
  }

  public ORSetCompilation ()
  {}

  public boolean init ()
    throws CompilationException
  {
    // The mapping is cast here because a set field always carries a CollectionORMapping; any other
    // mapping type fails with ClassCastException.
    mapping = (CollectionORMapping) orField.getORMapping();
    return super.init("ORSet");
  }

  protected void createTable ()
    throws CompilationException
  {
    // The slave side of a many-to-many relation creates no table of its own, so that the shared
    // table is created only once.
    if (!mapping.isManyToManySlave())
    {
      compilation.createTable(getPrimaryKeysTable());
    }
  }

  public void compile ()
    throws CompilationException
  {
    // An IllegalArgumentException raised while generating any part is rethrown as a
    // CompilationException naming the field, so a mapping error can be traced to its set field.
    try
    {
      appendImports();
      appendClassStart("ORSet");
      appendGetObjectsMethod();
      appendPersistMethod();
      addDeleteEntriesMethod();
      appendIsValueImmutable();
      appendInitializeObject();
      appendGetTransaction();

      // Closes the class body opened by appendClassStart.
      source.append("}\n");
    }
    catch (IllegalArgumentException e)
    {
      throw new CompilationException("Error in set-mapping '"+orField.getName() + "': " + e.getMessage());
    }
  }

  public void appendGetObjectsMethod ()
    throws CompilationException
  {
    // The generated statement is fetched through a statement cache. The Flag records whether a
    // cached statement was returned.
    appendGetObjectsStart();

    source.append("Flag statementCached = new Flag(false);\n" +
                 " statement =  EJBPrivileged.getCustomStatement(" +
                 "connection, statementCached," +
                 "\"");
    source.append(nonPrimaryKeyTable.getPreparedSelectStatement(false, "statement"),true);
    // Builds a source expression that converts this bean's primary key into the type the mapping
    // uses for its key column. The conversion is done by ClassUtils, for example when the two
    // types are different wrapper classes.
    String primaryKeyVar = ClassUtils.getConvertSource("((" +
                                    compilation.descriptor.getPrimaryKeyClassName() +
                                    ")this.primaryKey)",
                         compilation.descriptor.getPrimaryKeyClass(),
                         mapping.getPrimaryKey().getType());

    // Binds the converted owner key to the SELECT, so that the query returns only the rows that
    // belong to this bean.
    getPrimaryKeysTable().appendPreparedSet(source, false, "statement",
                                            mapping.getPrimaryKey().getType(),
                                            new TableIteration(),
                                            primaryKeyVar,
                                            mapping.getPrimaryKey(),
                                            "context",
                                            true);

    source.append("ResultSet set = statement.executeQuery();\n");
    source.append("while(set.next())\n{\n");
    source.append(valueTypeName + " value = null;\n");
    // A fresh TableIteration for the result columns. Its column positions are kept apart from the
    // ones used for the bound parameters above.
    TableIteration tableIteration = new TableIteration();
    // Emits code that reads the value field from the current row into the generated variable
    // value. The read works for plain columns and for entity references.
    EntityBeanCompilation.appendJDBCGetterMethod(local, "value",
                                                 source, false,
                                                 "set",
                                                 mapping.getValueField(),
                                                 tableIteration,
                                                 compilation,
                                                 "context",
                                                 this);
    source.append("found.add(value);\n");

    appendGetObjectsEnd();

  }

  /**
   * The generated persist writes only the set entries wrapped in ChangedValue. Other entries are
   * taken to be already stored and are skipped.
   */
  public void appendPersistMethod ()
    throws CompilationException
  {
    source.append("public void persist(DataSourceConnection connection) throws java.sql.SQLException\n" +
                  "{\n" +
                  "this.checkScope();\n\n");

    // On the slave side of a bidirectional one-to-many relation the rows belong to the other side,
    // so no SQL is emitted here. A new value simply replaces its ChangedValue entry. A removed
    // value instead has updateFieldsBeforeLoadState called on its old EJB object.
    if (mapping.isOneToManyBiSlave())
    {
      source.append("if(this.objects != null)\n" +
                    "{\n" +
                    "int length = objects.length;\n" +
                    "for(int i = 0; i < objects.length; i++)\n" +
                    "{\n" +
                    "if(!(objects[i] instanceof ChangedValue))\n" +
                    "continue;\n\n" +

                    "ChangedValue change = (ChangedValue)objects[i];\n" +
                    valueTypeName + " value = (" + valueTypeName+ ")change.newValue;\n" +

                    "\n" +
                    "if(value != null)\n" +
                    "{\n" +
                    "objects[i] = value;\n" +
                    "}\n"+

                    "else if(change.oldValue != null)\n" +
                    "{\n" +
                    "((com.dorbevel.server.ejb.EntityEJBObject) change.oldValue).updateFieldsBeforeLoadState();\n" +
                    "}\n"+

                    "}\n" +
                    "clearRemoved();\n" +
                    "}\n" +
                    "dirty = false;\n" +
                    "return;\n" +
                    "}\n\n");
      // Stops generation here, so the SQL branch below is never emitted for this mapping kind.
      return;
    }

    source.append(
                  "PreparedStatement deleteStatement = null;\n" +
                  "PreparedStatement insertStatement = null;\n"
                  );

    source.append("try\n" +
                  "{\n" +
                  "if(this.objects != null)\n" +
                  "{\n"
                  );

    // Emitted inside the objects null check. The bindings below use the generated variable
    // __thePrimaryKey.
    appendDefinePrimaryKey();
    source.append(
                  "deleteStatement = EJBPrivileged.getCustomStatement(connection, \"");
    source.append(primaryKeysTable.getPreparedDeleteStatement(false),true);
    source.append("\"");


    EntityBeanDescriptor bean = compilation.descriptor;

    // With a batch size above 1, the size and a false flag are passed to getCustomStatement. A
    // size of 0 or 1 uses the plain two-argument form.
    if (bean.getBatchSize() > 1)
    {
      source.append("," + bean.getBatchSize() + ",false");
    }

    source.append(");\n");

    source.append(
                  "insertStatement = EJBPrivileged.getCustomStatement(connection, \"");
    source.append(nonPrimaryKeyTable.getPreparedInsertStatement(false),true);
    source.append("\"");

    if (bean.getBatchSize() > 1)
    {
      source.append("," + bean.getBatchSize() + ",false");
    }

    source.append(");\n");

    // Each ChangedValue is handled in one of two ways. A null newValue means removal, so the row
    // for oldValue is deleted. A null oldValue means addition, so a row is inserted.
    source.append(
                  "int length = objects.length;\n" +
                  "for(int i = 0; i < objects.length; i++)\n" +
                  "{\n" +
                  "if(!(objects[i] instanceof ChangedValue))\n" +
                  "continue;\n\n" +

                  "ChangedValue change = (ChangedValue)objects[i];\n" +
                  valueTypeName + " value = (" + valueTypeName+ ")change.newValue;\n" +

                  "\n" +
                  "if(value == null)\n" +
                  "{\n" +

                  "value = (" + valueTypeName + ")change.oldValue;\n");

    // The DELETE parameters follow the order of the primary-key property fields of the
    // primary-keys table. The key field binds the owner key, and any other field binds the removed
    // value. All of them share a single TableIteration, so the positions run on in sequence.
    TableIteration deleteIteration = new TableIteration();

    Iterator fields = getPrimaryKeysTable().getPrimaryKey().getPropertyFields().iterator();
    while(fields.hasNext())
    {
      Object first = fields.next();

      if(first == mapping.getKeyField())
      {
        getPrimaryKeysTable().appendPreparedSet(source, false,
                                                "deleteStatement",
                                                mapping.getPrimaryKey().getType(),
                                                deleteIteration,
                                                "__thePrimaryKey",
                                                mapping.getPrimaryKey(),
                                                "context",
                                                true);
      }
      else
      {
        getPrimaryKeysTable().appendPreparedSet(source, false,
                                                "deleteStatement",
                                                mapping.getValueField().getType(),
                                                deleteIteration,
                                                "value",
                                                mapping.getValueField(),
                                                "context",
                                                true);
      }
    }

    source.append("deleteStatement.executeUpdate();\n" +
                  "}\n" +


                  "else if(change.oldValue == null)\n" +
                  "{\n");

    // The INSERT binds the value first and then the owner key, and both use one TableIteration.
    TableIteration insertIteration = new TableIteration();

    getNonPrimaryKeyTable().appendPreparedSet(source, false,
                                              "insertStatement",
                                              mapping.getValueField().getType(),
                                              insertIteration,
                                              "value",
                                              mapping.getValueField(),
                                              "context",
                                              true);

    getNonPrimaryKeyTable().appendPreparedSet(source, false,
                                              "insertStatement",
                                              mapping.getPrimaryKey().getType(),
                                              insertIteration,
                                              "__thePrimaryKey",
                                              mapping.getPrimaryKey(),
                                              "context",
                                              true);
    // If the INSERT fails, a SELECT checks whether the same row already exists. When it does, the
    // failure is ignored and the entry counts as stored, so a duplicate insert does not abort
    // persist. When no row exists, the original SQLException is rethrown.
    source.append("try\n{\n" +
                  "insertStatement.executeUpdate();\n" +
                  "}\n" +

                  "catch(SQLException e)\n" +
                  "{\n" +
                  /* In case of failure, make sure the entry was actually added
                     before continuing */
                  "PreparedStatement checkForInstanceStatement = EJBPrivileged.getCustomStatement(connection, \"");

    source.append(primaryKeysTable.
                  getPreparedSelectStatement(false,"checkForInstanceStatement"),true);

    TableIteration checkForInstanceIteration = new TableIteration();
    // The same field-by-field binding as the DELETE, now applied to the existence check.
    fields = getPrimaryKeysTable().getPrimaryKey().getPropertyFields().iterator();
    while(fields.hasNext())
    {
      Object first = fields.next();

      if(first == mapping.getKeyField())
      {
        getPrimaryKeysTable().appendPreparedSet(source, false,
                                                "checkForInstanceStatement",
                                                mapping.getPrimaryKey().getType(),
                                                checkForInstanceIteration,
                                                "__thePrimaryKey",
                                                mapping.getPrimaryKey(),
                                                "context",
                                                true);
      }
      else
      {
        getPrimaryKeysTable().appendPreparedSet(source, false,
                                                "checkForInstanceStatement",
                                                mapping.getValueField().getType(),
                                                checkForInstanceIteration,
                                                "value",
                                                mapping.getValueField(),
                                                "context",
                                                true);
      }
    }

    // The check statement is closed in a finally block, and any error from that close is ignored,
    // so the original exception stays visible.
    source.append("boolean existed;\n" +
                  "try {\n" +
                  " ResultSet checkSet = checkForInstanceStatement.executeQuery();\n" +
                  "existed = checkSet.next();\n" +
                  "} finally { try {\n" +
                  " checkForInstanceStatement.close();\n"+
                  " } catch(java.sql.SQLException ex) {}\n" +
                  " }\n" +
                  "if(!existed) throw e;\n" +
                  "}\n" +
                  "objects[i] = value;\n");


    // The closing braces end, in order, the else-if branch, the for loop, the objects null check
    // and the try block. The generated finally block runs after success and after failure alike.
    // It clears the removed entries, resets dirty and closes both statements, ignoring any close
    // error.
    source.append("}\n}\n}\n}\n" +
                  getCatches() +


                  "finally\n" +
                  "{\n" +
                  "clearRemoved();\n" +
                  "dirty = false;\n" +
                  "if(deleteStatement != null) {\n" +
                  " try { deleteStatement.close();\n" +
                  " } catch(java.sql.SQLException e) {}\n" +
                  " }\n" +
                  "if(insertStatement != null) {\n" +
                  " try { insertStatement.close();\n" +
                  " } catch(java.sql.SQLException e) {}\n" +
                  " }\n" +
                  "}\n" +
                  "}\n" +
                  "\n");
  }

  public Vector getDependentClasses()
  {
    return null;
  }
}
