/*
 * Generates the Java source of an ejbSelect method for a container-managed entity bean, turning
 * the declared query's SQL into code that gets a JDBC connection, binds the method arguments, runs
 * the query and builds the result. compile drives the whole process. It looks up the query
 * descriptor and decides between a single value and a Collection or Set. It also decides between
 * returning a CMP column value and returning bean wrappers, then hands the loop body to
 * getResultColumn or getResultObject. appendPreparedSet and appendJDBCGetterMethod map Java types
 * to PreparedStatement setters and ResultSet getters, sharing the statementArgumentIndex counter
 * and lazily cached static Class fields.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.database.TableIteration;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.ClassUtils;
import com.sun.ejb.ejbql.RuntimeInfoVisitor;
import com.sun.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.enterprise.deployment.PersistenceDescriptor;
import com.sun.enterprise.deployment.QueryDescriptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds per-method state: compile fills sqlStatement, resultType, resultEntityBeanDescriptor and
 * resultTypeRemote before calling the private helpers, which read them, so the helpers only make
 * sense while compile runs. All generated text goes into the inherited source buffer.
 */
public class SelectMethodCompilation extends MethodCompilation
{
    private static final String LOCAL_EJB_OBJECT = "javax.ejb.EJBLocalObject";
    private static final String EJB_OBJECT = "javax.ejb.EJBObject";
    /**
     * Bean that declares the select method; its ejbql descriptor supplies the query, and its
     * package is searched for argument bean types when no result bean is known.
     */
    private EntityBeanDescriptor entityBeanDescriptor;
    /**
     * Bean whose instances the query returns; stays null unless the query selects objects rather
     * than a CMP field.
     */
    private EntityBeanDescriptor resultEntityBeanDescriptor;
    /**
     * Java type of the selected CMP field; set only when the query returns a field value, and
     * passed to appendJDBCGetterMethod as the column's type.
     */
    private Class resultType = null;
    /**
     * True when returned beans are exposed through remote rather than local interfaces; it picks
     * both the interface cast and the home lookup flag in getResultObject.
     */
    private boolean resultTypeRemote = false;
    /**
     * SQL text of the query, kept so getResultColumn can derive the selected column name from it.
     */
    String sqlStatement;
    /**
     * Next 1-based JDBC parameter index; compile resets it to 1 and appendPreparedSet advances it
     * once per bound scalar value.
     */
    private int statementArgumentIndex;

    
    /**
     * Only stores the declaring bean; all query analysis waits until compile.
     */
    public SelectMethodCompilation(ClassCompilation declaringClass, EntityBeanDescriptor ebd, Method method)
        throws CompilationException
    {
        super(declaringClass, method);

        this.entityBeanDescriptor = ebd;
    }

    /**
     * Generated layout is: method brace, try, while loop over the result set, catch and finally
     * blocks, then the null check and return. getResultColumn and getResultObject close the loop
     * brace, and compile closes the try.
     */
    public void compile()
          throws CompilationException
    {
        // Declares FinderException as thrown because errors in the generated body are rethrown as
        // FinderException. The ternary caches the Class in a static field on first use, the same
        // pattern used for every type lookup here.
        checkThrows(classFinderException != null ? classFinderException : (classFinderException = loadClass("javax.ejb.FinderException")));

        appendMethodWrapperStart(false);
        // Opens the generated method body; the trace call has the method name fixed in at
        // generation time.
        source.append("\n{\ntraceLog(\"Starting ejbSelect method " + method.getName() + "\");\n");

        Class returnClass = method.getReturnType();

        // Only a return type of exactly Collection or Set counts as multi-valued, since the test
        // is by identity; any other type, including List, is treated as a single result.
        boolean singleReturn = true;
        if (returnClass == (classCollection != null ? classCollection : (classCollection = loadClass("java.util.Collection"))) || returnClass == (classSet != null ? classSet : (classSet = loadClass("java.util.Set"))))
            singleReturn = false;

        // The query is looked up by the reflected Method on the bean's persistence descriptor; the
        // cast requires the ejbql descriptor to be a CMP entity descriptor.
        QueryDescriptor qd = ((EjbCMPEntityDescriptor) entityBeanDescriptor.getEjbqlDescriptor()).getPersistenceDescriptor().getQueryFor(method);

        // A select method without a query declaration cannot be generated, so compilation fails
        // here instead of producing an empty body.
        if (qd == null)
            throw new CompilationException("query for " + method.getName() + " not declared in ejb-jar.xml");

        // Can be null when no SQL is available for the query, which the next check handles.
        sqlStatement = qd.getSQLAsPrintableString();

        // With no SQL and Orion CMP forced, a warning is logged and the body becomes a single
        // throw, so the bean still compiles but every call fails with FinderException.
        if (sqlStatement == null && EJBUtils.isOrionCmpForced())
        {
            EJBDeploymentMessages.warningDisableSelect(entityBeanDescriptor, method);
            source.append("\nthrow new javax.ejb.FinderException(\"The ejb-ql defined for this finder is not supported by Orion CMP\");\n");
            // Closes the method brace opened above and skips the rest of generation.
            source.append("\n}");
            return;
        }

        boolean selectObject = false;
        try
        {
            // The runtime info tells whether the query returns a CMP field value or entity
            // objects; any failure while reading it is printed and turned into a
            // CompilationException carrying only the message.
            RuntimeInfoVisitor info = qd.getEjbQlRuntimeInfo();

            if ( info.getReturnsCmpField() )
            {
                // Field-valued query: only resultType is set, and the loop body will read column 1
                // as that type.
                resultType = info.getReturnObjectType();
            }
            else
            {
                // Object-valued query: the result bean comes from the persistence descriptor's
                // entity, and remote versus local comes from this bean's EJB query settings for
                // the method.
                PersistenceDescriptor rpd = info.getEjbDescriptor();

                resultEntityBeanDescriptor = rpd.getOc4jEntity();
                selectObject = true;

                resultTypeRemote = entityBeanDescriptor.getEJBQuery(method).getResultTypeRemotes();
            }
        }  catch (Exception e) {
            e.printStackTrace();
            throw new CompilationException(e.getMessage());
        }

        // Only object queries need a key variable, typed as the result bean's primary key class
        // and filled for each row by getResultObject.
        if(selectObject)
            source.append(resultEntityBeanDescriptor.getPrimaryKeyClassName() + " key = null;\n");

        // Declared with the method's own return type so it can be returned directly at the end.
        source.append(returnClass.getName() + " response;\n");

        // Collections start empty so rows can be added: a Collection becomes an ArrayList that
        // keeps duplicates and row order, and a Set becomes a HashSet that drops duplicates.
        // Because the collection is never null, a query with no rows returns it empty rather than
        // raising ObjectNotFoundException.
        if(!singleReturn) {
            source.append("response = ");
            if(returnClass == (classCollection != null ? classCollection : (classCollection = loadClass("java.util.Collection"))))
                source.append("new java.util.ArrayList();\n");
            else if(returnClass == (classSet != null ? classSet : (classSet = loadClass("java.util.Set"))))
                source.append("new java.util.HashSet();\n");
        } else {
            // A single result stays null until a row is read; the null check at the end turns zero
            // rows into ObjectNotFoundException.
            source.append("response = null;\n");
        }

        // With a local home the generated code uses the data source container's local connections,
        // otherwise its regular ones. If a transaction is active, the connection comes from the
        // transaction so all its work shares it; otherwise a fresh one is taken and closed in the
        // finally block.
        source.append("com.dorbevel.server.ApplicationServerTransaction transaction = (com.dorbevel.server.ApplicationServerTransaction)" + EJBCompilationUtils.getTransactionManagerString() + ".getTransaction();\n" +
                      "DataSourceConnection connection = null;\n" +
                      "java.sql.PreparedStatement statement = null;\n" +
                      "try {\n" +
                      "if (__context.localHome != null) {\n" +
                      "if (transaction == null) {\n" +
                      "connection = ((EntityEJBHome)__context.localHome).dataSourceContainer.getLocalConnection();\n" +
                      "} else {\n" +
                      "connection = transaction.getLocalConnection(((EntityEJBHome)__context.localHome).dataSourceContainer);\n" +
                      "}\n" +
                      "} else {\n" +
                      "if (transaction == null) {\n" +
                      "connection = ((EntityEJBHome)__context.remoteHome).dataSourceContainer.getConnection();\n" +
                      "} else {\n" +
                      "connection = transaction.getConnection(((EntityEJBHome)__context.remoteHome).dataSourceContainer);\n" +
                      "}\n" +
                      "}\n\n");

        // The SQL is emitted as a Java string literal inside the generated call, so the statement
        // text is fixed when the bean is generated.
        source.append("statement = EJBPrivileged.getCustomStatement(connection, \"");
        source.append(sqlStatement, true);
        source.append("\");\n\n");

        Class[] types = method.getParameterTypes();

        // Parameters are bound in declaration order from JDBC index 1; for select(String a, Long
        // b) this emits setString(1, ...) then setLong(2, ...). A bean-reference argument with a
        // composite key takes one index per key field, shifting later arguments.
        statementArgumentIndex = 1;
        for(int argumentIndex = 0; argumentIndex < types.length; argumentIndex++)
        {
            // Refers to the generated parameters by the names argument0, argument1 and so on.
            appendPreparedSet(source, "statement", types[argumentIndex], "argument" + argumentIndex, false);
        }

        // executeQuery runs only after all parameters are bound; an SQLException here is caught by
        // the generated handler below.
        source.append("\njava.sql.ResultSet set = statement.executeQuery();\n\n");

        source.append("traceLog(\"Got result set\");\n");
        if(singleReturn)
        {
            // For single-valued selects gotOne guards the loop: the first row sets it, and a
            // second row throws an EJBException, which the generated Throwable handler then
            // rethrows as a FinderException with an Internal error message.
            source.append("boolean gotOne = false;\n");
            source.append("while(set.next())\n{\n");
            source.append("if (gotOne)\nthrow com.dorbevel.server.ejb.EJBUtils.createEJBException(\"Single ejbSelect method cannot return multiple values.\");\n");
        }
        else{
            // Multi-valued selects add every row with no limit.
            source.append("while(set.next())\n{\n");
        }

        // Each helper appends the loop body and its closing brace, reading values from the
        // generated variable set.
        if(selectObject)
            getResultObject(returnClass, singleReturn);
        else
            getResultColumn(returnClass, singleReturn);

        // Closes the try opened with the connection setup.
        source.append("}\n");
        // SQLExceptions become FinderException with a Database error message; anything else,
        // including the EJBException for multiple rows, becomes FinderException with an Internal
        // error message.
        source.append("catch(java.sql.SQLException e)\n");
        source.append("{\ne.printStackTrace();\nthrow new javax.ejb.FinderException(\"Database error: \" + e.getMessage());\n}\n");
        source.append("catch(java.lang.Throwable t)\n");
        source.append("{\nt.printStackTrace();\nthrow new javax.ejb.FinderException(\"Internal error: \" + t.getMessage());\n}\n");
        source.append("finally\n");
        // The statement is closed whenever it was created, ignoring close failures; the connection
        // is closed only when no transaction supplied it, so a transactional connection stays open
        // for later work in the same transaction.
        source.append("{\nif(statement != null) {\n try {\n statement.close();\n } catch(java.sql.SQLException e) {}\n }\nif(transaction == null && connection != null) {connection.close(true);\nconnection = null;\n}\n}\n");

        // Only a single-valued select can reach the throw, because collection responses are
        // created non-null; for example, zero matching rows for a method returning a bean
        // interface throws ObjectNotFoundException.
        source.append("if (response == null) throw new ObjectNotFoundException(\"Select method could not find anything\");\n" +
                      "traceLog(\"Leaving ejbSelect method " + method.getName() +  "\");\n" +
                      "return response;\n" +
                      "}\n");
    }
/**
 * Appends the loop body that reads a single selected column into the response.
 */
private void getResultColumn(Class returnClass, boolean singleReturn)
        throws CompilationException
  {
          source.append("traceLog(\"Found one value\");\n");

          // The column name comes from the SQL text rather than query metadata; for SELECT t.name
          // FROM x it yields name, which is then looked up as a CMP field of the declaring bean.
          String columnName = findColumnName(sqlStatement);

          // When the column is not a CMP field of this bean, field is null, columnType stays null,
          // the time zone block is skipped and the getter gets no unboxing suffix.
          ContainerManagedField field = entityBeanDescriptor.getContainerManagedField(columnName, false);
          String columnType = null;
          if(field != null)
            columnType = field.getColumnType();

          // For a column type containing WITH LOCAL TIME ZONE, the generated code sets the Oracle
          // session time zone to the JVM default before reading. On a non-Oracle connection the
          // cast fails and the ClassCastException is swallowed, so reading goes on unchanged.
          if (columnType != null && columnType.indexOf("WITH LOCAL TIME ZONE") != -1 )
          {
              source.append("try  {\n");
              source.append("oracle.jdbc.OracleConnection tempConn = (oracle.jdbc.OracleConnection) connection.getConnection() ;\n " );
              source.append("TimeZone tmz = TimeZone.getDefault();\n");
              source.append("String tmz_str = tmz.getID();\n");
              source.append("tempConn.setSessionTimeZone(tmz_str);\n");
              source.append("} catch(ClassCastException ex) {\n // do nothing if not Oracle specific\n}");
          }


          // Always reads column 1, the first selected item. A single result is assigned and gotOne
          // is marked; for a collection, isAddToCollection suppresses primitive unboxing so the
          // wrapper object itself is added.
          if(singleReturn) {
              source.append("response = ");
              appendJDBCGetterMethod(source, "set", 1, resultType, field);
              source.append(";\n");
              source.append("gotOne = true;\n");
          } else {
              source.append("response.add(");
              appendJDBCGetterMethod(source, "set", 1, resultType, field, false, true);
              source.append(");\n");
          }
          // Closes the while loop opened by compile.
          source.append("}\n");
  }
/**
 * Appends the loop body that reads the primary key of the selected bean and adds its wrapper to the response.
 */
private void getResultObject(Class returnClass, boolean singleReturn)
        throws CompilationException
  {

      TableIteration getKey = new TableIteration();

      // A composite key is built field by field when the result bean has no single primary key
      // field name and no automatic identity; otherwise the whole key is read from column 1.
      if(resultEntityBeanDescriptor.getPrimaryKeyFieldName() == null && !resultEntityBeanDescriptor.isAutomaticIdentity()) {
          source.append("key = new " + resultEntityBeanDescriptor.getPrimaryKeyClassName() + "();\n");
          // Key property fields are read from columns 1, 2 and so on in this Set's iteration
          // order, so the SQL must select the key columns in that same order.
          Set fields = resultEntityBeanDescriptor.getPrimaryKey().getPropertyFields();
          Iterator iterator = fields.iterator();
          ContainerManagedField field;
          int i=1;
          while(iterator.hasNext())
          {
              field = (ContainerManagedField)iterator.next();
              // A null entry is skipped, but i still advances below so each later field stays on
              // its positional column.
              if(field != null)
              {
                  String columnType = field.getColumnType();
                  if (columnType != null && columnType.indexOf("WITH LOCAL TIME ZONE") != -1 )
                  {
                    source.append("try  {\n");
                    source.append("oracle.jdbc.OracleConnection tempConn = (oracle.jdbc.OracleConnection) connection.getConnection() ;\n " );
                    source.append("TimeZone tmz = TimeZone.getDefault();\n");
                    source.append("String tmz_str = tmz.getID();\n");
                    source.append("tempConn.setSessionTimeZone(tmz_str);\n");
                    source.append("} catch(ClassCastException ex) {\n // do nothing if not Oracle specific\n}");
                  }
                  // Assigns straight to the public field of the key class and traces it; for a key
                  // with fields id and code this emits key.id from column 1 and key.code from
                  // column 2.
                  source.append("key." + field.getName() + " = ");
                  appendJDBCGetterMethod(source, "set", i, field.getType(), field);
                  source.append( ";\n"    +
                                "traceLog(\"key."+ field.getName() + " = \" + key." + field.getName() + ");\n");
              }
              i++;
          }
      } else {
          // Single-field key: this field gives both the key's Java type and its column type.
          ContainerManagedField field = resultEntityBeanDescriptor.getPrimaryKey();
          String columnType = field.getColumnType();
          if ( columnType != null && columnType.indexOf("WITH LOCAL TIME ZONE") != -1 )
          {
              source.append("try  {\n");
              source.append("oracle.jdbc.OracleConnection tempConn = (oracle.jdbc.OracleConnection) connection.getConnection() ;\n " );
              source.append("TimeZone tmz = TimeZone.getDefault();\n");
              source.append("String tmz_str = tmz.getID();\n");
              source.append("tempConn.setSessionTimeZone(tmz_str);\n");
              source.append("} catch(ClassCastException ex) {\n // do nothing if not Oracle specific\n}");
          }

          source.append("key = ");
          // isObjectKey suppresses the unboxing suffix, so the getter's object result, for example
          // EJBUtils.getLong(set, 1), is assigned to key as is.
          appendJDBCGetterMethod(source, "set", 1, resultEntityBeanDescriptor.getPrimaryKey().getType(), field, true, false);

          source.append(";\n" +
                        "traceLog(\"Found key \" + key);\n");
      }


      // The result bean's home is fetched by bean name from the package deployment of whichever
      // home this context has; the last argument is true for local results and false for remote
      // ones.
      source.append("EJBPackageDeployment epd;\n" +
                    "if (__context.localHome != null) epd = __context.localHome.getEJBPackage();\n" +
                    "else  epd = __context.remoteHome.getEJBPackage();\n" +
                    "EntityEJBHome resultEJBHome = (EntityEJBHome) epd.getHomeInstance(epd.getContainer(), \""+ resultEntityBeanDescriptor.getName() + "\", " +
                    (resultTypeRemote ? "false" : "true") + ");\n" +
                    "traceLog(\"Calling getWrapperByPK\");\n" +
                    "AbstractEJBObject wrapper = resultEJBHome.getWrapperByPK(transaction, key);\n");

      // Each wrapper is tied to the current transaction and, when one exists, registered with it
      // using the code from EJBCompilationUtils.
      source.append("wrapper.transaction = transaction;\n" +
                    "if (transaction != null)\n" +
                    EJBCompilationUtils.getRegisterBeanString("wrapper") + ";\n");
      String resultName;
      // The interface used in the cast follows the resultTypeRemote choice made in compile.
      if (!resultTypeRemote)
          resultName = resultEntityBeanDescriptor.getLocalInterfaceName();
      else
          resultName = resultEntityBeanDescriptor.getRemoteInterfaceName();

      source.append("traceLog(\"Found one wrapper\");\n");
      // Same pattern as getResultColumn: a single result sets gotOne, and a collection receives
      // every wrapper.
      if(singleReturn) {
          source.append("response = (" + resultName + ")wrapper;\n");
          source.append("gotOne = true;\n");
      } else {
          source.append("response.add((" + resultName + ")wrapper);\n");
      }
      // Closes the while loop opened by compile.
      source.append("}\n");

  }
    /**
     * Emits code that binds one value at statementArgumentIndex and then advances the index.
     * variableContainsPrimaryKey means the variable is a bean reference whose getPrimaryKey value
     * is bound; only the single-field key branch below sets it.
     */
    private void appendPreparedSet(ByteString buffer, String statementName, Class propertyType, String variableName, boolean variableContainsPrimaryKey)
        throws CompilationException
    {
        String primitiveName;
        // An EntityContext parameter is not a query value, so it emits nothing and returns before
        // consuming an index.
        if(propertyType == (classEntityContext != null ? classEntityContext : (classEntityContext = loadClass("javax.ejb.EntityContext"))))
            return;

        String variableNameWithCast = null;
        // Cast expression used by object setters; for a String primary key and variable argument0
        // it is ((java.lang.String)argument0.getPrimaryKey()).
        if(variableContainsPrimaryKey)
            variableNameWithCast = new StringBuffer().append("((").append(propertyType.getName()).append(")").append(variableName).append(".getPrimaryKey())").toString();
        else
            variableNameWithCast = new StringBuffer().append("((").append(propertyType.getName()).append(")").append(variableName).append(")").toString();

        // Primitives cannot be null, so they get a direct setter with no setNull branch; a
        // primitive primary key is unboxed from its wrapper cast with a Value() call whose prefix
        // comes from ClassUtils.getSourceNotation.
        if(propertyType.isPrimitive())
        {
            if(variableContainsPrimaryKey)
                primitiveName = new StringBuffer().append("((").append(ClassUtils.getNonPrimitiveType(propertyType).getName()).append(")").append(variableName).append(".getPrimaryKey()).").append(ClassUtils.getSourceNotation(propertyType, 0)).append("Value()").toString();
            else
                primitiveName = variableName;
            // char goes through EJBUtils.setChar because PreparedStatement has no char setter.
            if(propertyType == Integer.TYPE)
                buffer.append(new StringBuffer().append(statementName).append(".setInt(").append(statementArgumentIndex).append(", ").append(primitiveName).append(");\n").toString());
            else if(propertyType == Character.TYPE)
                buffer.append(new StringBuffer().append("com.dorbevel.server.ejb.EJBUtils.setChar(").append(statementName).append(", ").append(statementArgumentIndex).append(", ").append(primitiveName).append(");\n").toString());
            else if(propertyType == Short.TYPE)
                buffer.append(new StringBuffer().append(statementName).append(".setShort(").append(statementArgumentIndex).append(", ").append(primitiveName).append(");\n").toString());
            else if(propertyType == Long.TYPE)
                buffer.append(new StringBuffer().append(statementName).append(".setLong(").append(statementArgumentIndex).append(", ").append(primitiveName).append(");\n").toString());
            else if(propertyType == Float.TYPE)
                buffer.append(new StringBuffer().append(statementName).append(".setFloat(").append(statementArgumentIndex).append(", ").append(primitiveName).append(");\n").toString());
            else if(propertyType == Double.TYPE)
                buffer.append(new StringBuffer().append(statementName).append(".setDouble(").append(statementArgumentIndex).append(", ").append(primitiveName).append(");\n").toString());
            else if(propertyType == Byte.TYPE)
                buffer.append(new StringBuffer().append(statementName).append(".setByte(").append(statementArgumentIndex).append(", ").append(primitiveName).append(");\n").toString());
            else
            if(propertyType == Boolean.TYPE)
                buffer.append(new StringBuffer().append(statementName).append(".setBoolean(").append(statementArgumentIndex).append(", ").append(primitiveName).append(");\n").toString());
        } else
        if(propertyType == (classString != null ? classString : (classString = loadClass("java.lang.String"))))
        {
            // Nullable object types emit an if that binds SQL NULL with a matching java.sql.Types
            // code, else the typed setter; for a String argument1 at index 2 this gives
            // if(argument1 == null) statement.setNull(2, java.sql.Types.VARCHAR); else
            // statement.setString(2, ((java.lang.String)argument1));
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.VARCHAR);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setString(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(");\n").toString());
        } else
        if(propertyType == (classDate != null ? classDate : (classDate = loadClass("java.util.Date"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.TIMESTAMP);\n").toString());
            // A java.util.Date is bound as a Timestamp built from its millisecond value, so the
            // time of day is kept.
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setTimestamp(").append(statementArgumentIndex).append(", new java.sql.Timestamp(").append(variableName).append(".getTime()));\n").toString());
        } else
        if(propertyType == (classInternetAddress != null ? classInternetAddress : (classInternetAddress = loadClass("javax.mail.internet.InternetAddress"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.VARCHAR);\n").toString());
            // An InternetAddress is stored as its address string and read back through
            // ObjectUtils.toInternetAddress.
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setString(").append(statementArgumentIndex).append(", ").append(variableName).append(".getAddress());\n").toString());
        } else
        if(propertyType == (classTimestamp != null ? classTimestamp : (classTimestamp = loadClass("java.sql.Timestamp"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.TIMESTAMP);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setTimestamp(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(");\n").toString());
        } else
        if(propertyType == (classTime != null ? classTime : (classTime = loadClass("java.sql.Time"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.TIME);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setTime(").append(statementArgumentIndex).append(", ").append(variableName).append(");\n").toString());
        } else
        if(propertyType == (classSqlDate != null ? classSqlDate : (classSqlDate = loadClass("java.sql.Date"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.DATE);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setDate(").append(statementArgumentIndex).append(", ").append(variableName).append(");\n").toString());
        } else
        if(propertyType == (classLocale != null ? classLocale : (classLocale = loadClass("java.util.Locale"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.VARCHAR);\n").toString());
            // A Locale is stored as text via ObjectUtils.toString, the form ObjectUtils.toLocale
            // reads back in the getter.
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setString(").append(statementArgumentIndex).append(", com.dorbevel.util.ObjectUtils.toString(").append(variableName).append("));\n").toString());
        } else
        if(propertyType == (classBigDecimal != null ? classBigDecimal : (classBigDecimal = loadClass("java.math.BigDecimal"))))
        {
            // BigDecimal, Blob and Clob go straight to their typed setters with no setNull branch.
            buffer.append(new StringBuffer().append(statementName).append(".setBigDecimal(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(");\n").toString());
        } else
        if(propertyType == (classBlob != null ? classBlob : (classBlob = loadClass("java.sql.Blob"))))
        {
            buffer.append(new StringBuffer().append(statementName).append(".setBlob(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(");\n").toString());
        } else
        if(propertyType == (classClob != null ? classClob : (classClob = loadClass("java.sql.Clob"))))
        {
            buffer.append(new StringBuffer().append(statementName).append(".setClob(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(");\n").toString());
        } else
        if(propertyType == (classBigInteger != null ? classBigInteger : (classBigInteger = loadClass("java.math.BigInteger"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.VARCHAR);\n").toString());
            // BigInteger is stored as its decimal string and read back through
            // ObjectUtils.toBigInteger.
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setString(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(".toString());\n").toString());
        } else
        if(propertyType == (classInteger != null ? classInteger : (classInteger = loadClass("java.lang.Integer"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.BIGINT);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setInt(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(".intValue());\n").toString());
        } else
        if(propertyType == (classCharacter != null ? classCharacter : (classCharacter = loadClass("java.lang.Character"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.CHAR);\n").toString());
            buffer.append(new StringBuffer().append("else com.dorbevel.server.ejb.EJBUtils.setChar(").append(statementName).append(", ").append(statementArgumentIndex).append(", ").append(variableName).append(" == null ? (char)0 : ").append(variableName).append(".charValue());\n").toString());
        } else
        if(propertyType == (classShort != null ? classShort : (classShort = loadClass("java.lang.Short"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.INTEGER);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setShort(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(".shortValue());\n").toString());
        } else
        if(propertyType == (classLong != null ? classLong : (classLong = loadClass("java.lang.Long"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.BIGINT);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setLong(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(".longValue());\n").toString());
        } else
        if(propertyType == (classFloat != null ? classFloat : (classFloat = loadClass("java.lang.Float"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.FLOAT);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setFloat(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(".floatValue());\n").toString());
        } else
        if(propertyType == (classDouble != null ? classDouble : (classDouble = loadClass("java.lang.Double"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.DOUBLE);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setDouble(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(".doubleValue());\n").toString());
        } else
        if(propertyType == (classByte != null ? classByte : (classByte = loadClass("java.lang.Byte"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.SMALLINT);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setByte(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(".byteValue());\n").toString());
        } else
        if(propertyType == (classBoolean != null ? classBoolean : (classBoolean = loadClass("java.lang.Boolean"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.BIT);\n").toString());
            buffer.append(new StringBuffer().append("else ").append(statementName).append(".setBoolean(").append(statementArgumentIndex).append(", ").append(variableNameWithCast).append(".booleanValue());\n").toString());
        } else
        if(propertyType == (byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B"))))
        {
            // Byte and char arrays are streamed from in-memory streams, with the array length as
            // the stream length.
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.LONGVARBINARY);\n").append("else ").append(statementName).append(".setBinaryStream(").append(statementArgumentIndex).append(", new java.io.ByteArrayInputStream(").append(variableName).append("), ").append(variableName).append(".length);\n").toString());
        } else
        if(propertyType == (charArrayClass != null ? charArrayClass : (charArrayClass = loadClass("[C"))))
        {
            buffer.append(new StringBuffer().append("if(").append(variableName).append(" == null) ").append(statementName).append(".setNull(").append(statementArgumentIndex).append(", java.sql.Types.LONGVARCHAR);\n").append("else ").append(statementName).append(".setCharacterStream(").append(statementArgumentIndex).append(", new java.io.CharArrayReader(").append(variableName).append("), ").append(variableName).append(".length);\n").toString());
        } else
        {
            try
            {
                // Other types count as bean references only when their first directly implemented
                // or extended interface is EJBLocalObject or EJBObject.
                Class classes[] = propertyType.getInterfaces();
                if(classes.length > 0 && (classes[0].getName().equals("javax.ejb.EJBLocalObject") || classes[0].getName().equals("javax.ejb.EJBObject")))
                {
                    String beanObjectName = propertyType.getName();
                    // The bean is matched by interface name; an unknown interface fails
                    // compilation.
                    EntityBeanDescriptor e = findEntityBeanDescriptor(beanObjectName);
                    if(e == null)
                       throw new CompilationException(new StringBuffer().append(propertyType).append(" not found!").toString());
                    ContainerManagedField field = e.getPrimaryKey();
                    // An empty key field name marks a composite key: each public key class field
                    // is bound by a recursive call with its own index, and the method returns
                    // without another increment. A key with fields a and b bound from index 3 uses
                    // 3 and 4, and the next argument gets 5.
                    if(field.getName().length() == 0)
                    {
                        // Composite key: bind each public field of the key class in key order
                        Class keyClass = e.getPrimaryKeyClass();
                        Field fields[] = keyClass.getFields();
                        fields = reOrderFields(fields, field);
                        for(int index = 0; index < fields.length; index++)
                        {
                            Field currentField = fields[index];
                            appendPreparedSet(buffer, statementName, currentField.getType(), new StringBuffer().append("((").append(e.getPrimaryKeyClassName()).append(")").append(variableName).append(".getPrimaryKey()).").append(currentField.getName()).toString(), false);
                        }
                        return;
                    } else
                    {
                        new StringBuffer().append(field.getName().substring(0, 1).toUpperCase()).append(field.getName().substring(1)).toString();
                        // Single-field key: recurse with the key type and
                        // variableContainsPrimaryKey set so the getPrimaryKey value is bound; the
                        // recursive call already advanced the index, hence the return.
                        appendPreparedSet(buffer, statementName, field.getType(), variableName, true );
                        return;
                    }
                } else
                {
                    // Values that are not bean references are passed to
                    // EntityEJBObject.storeObject at the current index.
                    buffer.append(new StringBuffer().append("EntityEJBObject.storeObject(").append(statementName).append(", ").append(statementArgumentIndex).append(", ").append(variableName).append(");\n").toString());
                }
            }
            catch(CompilationException ce)
            {
                // Compilation errors pass through unchanged; any other failure is printed and
                // wrapped with a message naming the binding.
                throw ce;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new CompilationException(new StringBuffer().append("Failed to set argument in PreparedStatement: ").append(e.getMessage()).toString());
            }
        }
        // Reached by every branch except the early returns, so each scalar binding takes exactly
        // one index.
        statementArgumentIndex = statementArgumentIndex + 1;
    }

    /**
     * Orders the fields of a composite primary key class like the property fields of the key.
     *
     * @param fields the public fields of the primary key class
     * @param pkField pk field
     */
    private Field[] reOrderFields(Field[] fields, ContainerManagedField pkField)
    {
        // The result has the same length as the input and is filled from index 0 in match order.
        Field newFields[] = new Field[fields.length];

        // The outer loop follows the key's property field order and the inner loop finds the
        // public field with the same name; for public fields [b, a] and property order [a, b] the
        // result is [a, b].
        Iterator iterFields = pkField.getPropertyFields().iterator();
        int j = 0;
        while(iterFields.hasNext()) {
            ContainerManagedField field = (ContainerManagedField)iterFields.next();
            for(int i=0; i < fields.length; i++) {
                if(field.getName().equals(fields[i].getName())){
                    newFields[j] = fields[i];
                    j++;
                }
            }
        }

        return newFields;

    }

/**
 * Finds the entity bean whose remote or local interface has the given name.
 * @return com.dorbevel.server.ejb.deployment.EntityBeanDescriptor
 * @param beanObjectName java.lang.String
 */
private EntityBeanDescriptor findEntityBeanDescriptor(String beanObjectName)
{
    EJBPackage epk = null;

    EntityBeanDescriptor ebd;

    // During object selects the result bean's package is searched, otherwise the declaring bean's
    // package.
    if(resultEntityBeanDescriptor != null) {
        epk = resultEntityBeanDescriptor.getPackage();
    } else {
        epk = entityBeanDescriptor.getPackage();
    }

    Iterator iterator = epk.getBeans().iterator();
    while (iterator.hasNext())
    {
        BeanDescriptor bd = (BeanDescriptor) iterator.next();
        // Non-entity beans are skipped; the first entity whose remote or local interface name
        // equals the given name is returned, and null interface names never match.
        if (bd instanceof EntityBeanDescriptor)
        {
        ebd = (EntityBeanDescriptor)bd;
        String remoteName = ebd.getRemoteInterfaceName();
        String localName = ebd.getLocalInterfaceName();
        if ((remoteName != null && remoteName.equals(beanObjectName)) ||
            (localName != null && localName.equals(beanObjectName) ) )
        {
            return ebd;
        }
        }
    }

    // A null result makes appendPreparedSet fail compilation for the unknown type.
    return null;
}
/**
 * Returns the column name of the first selected item, skipping DISTINCT and any table prefix.
 * @param sqlStatement java.lang.String
 */
private String findColumnName(String sqlStatement)
  {
          // Parsing starts at offset 7, the length of a leading SELECT and its space, and runs to
          // the next space, so a space must follow the first item. For SELECT t.name FROM x, end
          // is 13 and field is t.name.
          int end = sqlStatement.indexOf(" ", 7);
          String field = sqlStatement.substring(7, end);
          // With DISTINCT, the next space-delimited token is taken instead; for SELECT DISTINCT
          // t.name FROM x the second search gives end 22, and the substring from offset 15 reduces
          // to name after the dot split.
          if(field.equalsIgnoreCase("DISTINCT"))
          {
              end = sqlStatement.indexOf(" ", ++end);
              field = sqlStatement.substring(field.length() + 7, end);
          }
          // Anything up to and including the first dot, such as a table alias, is dropped.
          int dot = field.indexOf(".");
          if(dot == -1)
              return field;
          else
              return field.substring(dot + 1, field.length());
  }
/**
 * Shorthand with no key or collection handling, so a primitive field type gets its unboxing
 * suffix.
 */
private void appendJDBCGetterMethod(ByteString source, String setName, int columnIndex, Class propertyType, ContainerManagedField field)
      throws CompilationException
  {
      appendJDBCGetterMethod(source, setName, columnIndex, propertyType, field, false, false);
  }

/**
 * Emits a ResultSet read expression for one column, with no trailing semicolon. isObjectKey and
 * isAddToCollection each suppress the primitive unboxing suffix, so the caller receives the
 * wrapper object.
 */
private void appendJDBCGetterMethod(ByteString source, String setName, int columnIndex, Class propertyType, ContainerManagedField field, boolean isObjectKey, boolean isAddToCollection)
    throws CompilationException
{

    // Set when a branch has already written a complete expression including the column index;
    // other branches leave the call open for the index.
    boolean wasObject = false;

    // Primitive and wrapper types share the same EJBUtils getters.
    if(propertyType == Integer.TYPE || propertyType == (classInteger != null ? classInteger : (classInteger = loadClass("java.lang.Integer"))))
        source.append("EJBUtils.getInteger(" + setName + ", ");
    else
    if(propertyType == Character.TYPE || propertyType == (classCharacter != null ? classCharacter : (classCharacter = loadClass("java.lang.Character"))))
        source.append("EJBUtils.getCharacter(" + setName + ", ");
    else
    if(propertyType == Short.TYPE || propertyType == (classShort != null ? classShort : (classShort = loadClass("java.lang.Short"))))
        source.append("EJBUtils.getShort(" + setName + ", ");
    else
    if(propertyType == Long.TYPE || propertyType == (classLong != null ? classLong : (classLong = loadClass("java.lang.Long"))))
        source.append("EJBUtils.getLong(" + setName + ", ");
    else
    if(propertyType == Float.TYPE || propertyType == (classFloat != null ? classFloat : (classFloat = loadClass("java.lang.Float"))))
        source.append("EJBUtils.getFloat(" + setName + ", ");
    else
    if(propertyType == Double.TYPE || propertyType == (classDouble != null ? classDouble : (classDouble = loadClass("java.lang.Double"))))
        source.append("EJBUtils.getDouble(" + setName + ", ");
    else
    if(propertyType == Byte.TYPE || propertyType == (classByte != null ? classByte : (classByte = loadClass("java.lang.Byte"))))
        source.append("EJBUtils.getByte(" + setName + ", ");
    else
    if(propertyType == Boolean.TYPE || propertyType == (classBoolean != null ? classBoolean : (classBoolean = loadClass("java.lang.Boolean"))))
        source.append("EJBUtils.getBoolean(" + setName + ", ");
    else
    if(propertyType == (classString != null ? classString : (classString = loadClass("java.lang.String"))))
        source.append(setName + ".getString(");
    else
    if(propertyType == (classDate != null ? classDate : (classDate = loadClass("java.util.Date"))))
    {
        // Date reads a Timestamp and converts it with ObjectUtils.toDate, matching the Timestamp
        // binding in appendPreparedSet.
        source.append(new StringBuffer().append("com.dorbevel.util.ObjectUtils.toDate(").append(setName).append(".getTimestamp(").append(columnIndex).append("))").toString());
        wasObject = true;
    } else
    if(propertyType == (classInternetAddress != null ? classInternetAddress : (classInternetAddress = loadClass("javax.mail.internet.InternetAddress"))))
    {
        source.append(new StringBuffer().append("com.dorbevel.util.ObjectUtils.toInternetAddress(").append(setName).append(".getString(").append(columnIndex).append("))").toString());
        wasObject = true;
    } else
    if(propertyType == (classSqlDate != null ? classSqlDate : (classSqlDate = loadClass("java.sql.Date"))))
        source.append(setName + ".getDate(");
    else
    if(propertyType == (classTimestamp != null ? classTimestamp : (classTimestamp = loadClass("java.sql.Timestamp"))))
        source.append(setName + ".getTimestamp(");
    else
    if(propertyType == (classTime != null ? classTime : (classTime = loadClass("java.sql.Time"))))
        source.append(setName + ".getTime(");
    else
    if(propertyType == (classBigDecimal != null ? classBigDecimal : (classBigDecimal = loadClass("java.math.BigDecimal"))))
        source.append(setName + ".getBigDecimal(");
    else
    if(propertyType == (classBlob != null ? classBlob : (classBlob = loadClass("java.sql.Blob"))))
        source.append(setName + ".getBlob(");
    else
    if(propertyType == (classClob != null ? classClob : (classClob = loadClass("java.sql.Clob"))))
        source.append(setName + ".getClob(");
    else
    if(propertyType == (classLocale != null ? classLocale : (classLocale = loadClass("java.util.Locale"))))
    {
        source.append(new StringBuffer().append("com.dorbevel.util.ObjectUtils.toLocale(").append(setName).append(".getString(").append(columnIndex).append("))").toString());
        wasObject = true;
    } else
    if(propertyType == (classBigInteger != null ? classBigInteger : (classBigInteger = loadClass("java.math.BigInteger"))))
    {
        source.append(new StringBuffer().append("com.dorbevel.util.ObjectUtils.toBigInteger(").append(setName).append(".getString(").append(columnIndex).append("))").toString());
        wasObject = true;
    } else
    if(propertyType == (byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B"))))
    {
        // Array contents are read in full from the column stream by EJBUtils.getContent.
        source.append("EJBUtils.getContent(" + setName + ".getBinaryStream(" + columnIndex + "))");
        wasObject = true;
    } else
    if(propertyType == (charArrayClass != null ? charArrayClass : (charArrayClass = loadClass("[C"))))
    {
        source.append("EJBUtils.getContent(" + setName + ".getCharacterStream(" + columnIndex + "))");
        wasObject = true;
    } else
    {
        // Any other type, including bean interfaces, cannot be read from a column and fails
        // compilation.
        throw new CompilationException("Unrecognized data type " + propertyType.getName());
    }

    // Closes the open call with the index; for an Integer in column 2 this gives
    // EJBUtils.getInteger(set, 2).
    if(!wasObject) {
        source.append(columnIndex + ")");

        // The unboxing suffix is added only for a known CMP field of primitive type, outside key
        // and collection reads, so the value can be assigned where a primitive is expected.
        if(!isObjectKey && field != null)
            if(field.getType().isPrimitive() && !isAddToCollection)
                source.append("." + ClassUtils.getSourceNotation(field.getType(), 0) + "Value()");
    }
}

    /**
     * Resolves a class by name; a missing class is rethrown as NoClassDefFoundError with the
     * ClassNotFoundException as its cause.
     */
    static Class loadClass(final String className) {
        try
        {
          // The names [B and [C passed in by callers are the JVM binary names of byte[] and
          // char[], which Class.forName accepts.
          return Class.forName(className);
        }
        catch (final ClassNotFoundException ex)
        {
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
      }

    /**
     * Static Class cache shared by all instances; each use site loads the class on first access
     * and reuses the field afterwards.
     */
    static Class classFinderException;
    static Class classCollection;
    static Class classSet;
    static Class classEntityContext;
    static Class classString;
    static Class classDate;
    static Class classInternetAddress;
    static Class classTimestamp;
    static Class classTime;
    static Class classSqlDate;
    static Class classLocale;
    static Class classBigDecimal;
    static Class classBlob;
    static Class classClob;
    static Class classBigInteger;
    static Class classInteger;
    static Class classCharacter;
    static Class classShort;
    static Class classLong;
    static Class classFloat;
    static Class classDouble;
    static Class classByte;
    static Class classBoolean;
    static Class byteArrayClass;
    static Class charArrayClass;
}
