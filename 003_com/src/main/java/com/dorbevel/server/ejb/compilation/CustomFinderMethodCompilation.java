/*
 * Generates the Java source of one custom finder method for an entity bean home, plus two private
 * helper methods that the generated finder calls. createSQLQuery builds two SQL texts from the
 * finder's own query or its EJB-QL descriptor: one selects only the primary key columns, the other
 * also selects the bean table's columns. addEJBInvocation calls createSQLQuery, stores both texts
 * on the finder, and emits a body that chooses a helper at run time from a lazy-loading flag,
 * walks the rows, wraps each key and optionally caches the result. addSupportingMethods emits
 * those helpers, named with uniqueIdx, and embeds the SQL texts, so createSQLQuery has to have run
 * before it is called.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ejb.DataSourceConnectionContainer;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.database.TableIteration;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.FinderMethod;
import com.dorbevel.server.ejb.deployment.PrimaryKeyContext;
import com.dorbevel.server.ejb.logging.EJBCompilationMessages;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.server.http.JSPPageCompilation;
import com.dorbevel.util.ArraySet;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.CharString;
import com.dorbevel.util.ClassUtils;
import com.sun.ejb.sqlgen.SQLGenerator;
import com.sun.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.enterprise.deployment.QueryDescriptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

// ---------------------------------------------------------------------
// --- The CustomFinderMethodCompilation compiles a Custom Finder Method
// ---------------------------------------------------------------------
public class CustomFinderMethodCompilation extends BeanMethodCompilation
{
  // --- [ INSTANCE VARIABLES ] ------------------------------------------
  protected EntityHomeCompilation compilation;

  /**
   * Deployment description of this finder; it supplies the query, cache timeout, prefetch size and
   * lazy-loading settings, and receives the built SQL, the partial flag and any EJB-QL query
   * descriptor.
   */
  protected FinderMethod finder;
  protected EntityBeanDescriptor bean;

  /**
   * Each entry is an Integer index into the finder method's parameter types; both helper
   * generators bind them to the statement in list order, one entry per placeholder.
   */
  protected List preparedArgs = new ArrayList();

  /**
   * Text of a Java string literal that starts with a double quote but has no closing quote; the
   * generators close it themselves, as in the sqlStatement assignment of each helper.
   */
  protected String preparedStatementOnlyPK;
  protected String preparedStatementAllColumns;
  /**
   * Column-type text written by table.getDefinedColumnTypes: the short form covers only the
   * primary key, the long form the primary key followed by the table fields. Each is handed to
   * getCustomStatement together with the matching SQL.
   */
  protected String definedColumnTypesShort;
  protected String definedColumnTypesLong;

  protected PersistenceManagerCompilation persistenceManager;

  /**
   * Taken once per instance, so every finder gets its own getOnlyPKSet_N and getAllColumnsSet_N
   * helper names inside the same generated class.
   */
  private int uniqueIdx = getNextID();

  private final boolean addNonPrimaryKeyColumnsToSelectList = false;

  // --- [ STATIC VARIABLES ] --------------------------------------------
  private static Logger m_logger = EJBTraceLogger.getLogger(CustomFinderMethodCompilation.class);

  /**
   * Returned by enableEJBQL; being a compile-time constant, it cannot be changed at run time.
   */
  private final static boolean ENABLE_EJBQL = true;

  // ---------------------------------------------------------------------
  // --- [INTERFACE] Constructs the CustomFinderMethodCompilation
  // ---------------------------------------------------------------------
  public CustomFinderMethodCompilation(PersistenceManagerCompilation persistenceManager, EntityHomeCompilation compilation, EntityBeanDescriptor bean, Method method, FinderMethod finder, boolean isLocal) throws CompilationException
  {
    super(compilation, bean, method, true, true, null, isLocal);

    this.persistenceManager = persistenceManager;
    this.compilation = compilation;
    this.bean = bean;

    this.finder = finder;

    // Make synced always false
    this.synced = false;
  }

  // ---------------------------------------------------------------------
  // --- [INTERFACE] Return the finder method
  // ---------------------------------------------------------------------
  public FinderMethod getFinder()
  {
    return finder;
  }

  /**
   * Lets callers ask whether EJB-QL finders are supported; the answer is the ENABLE_EJBQL
   * constant.
   */
  public static boolean enableEJBQL()
  {
    return ENABLE_EJBQL;
  }

  /**
   * Returns Java expression text, not a value: "true" when the bean has exclusive write access,
   * else "transaction != null" when the method can run in a transaction, else "false". Exclusive
   * write access takes precedence over the transaction test.
   */
  public String getInTransactionOrExlusiveBoolean()
  {
    if (compilation.beanCompilation.descriptor.hasExclusiveWriteAccess())
      return "true";
    else if(canBeTransaction())
      return "transaction != null";
    else
      return "false";
  }

  /**
   * Emits the declaration of doing_lazyloading_here and the code that sets it. With no transaction
   * possible it is always true. An explicit ON gives true, an explicit OFF gives true only without
   * a transaction, and an unspecified flag uses SystemProperties.CUSTOMFINDER_LAZYLOADING when a
   * transaction exists. For example, flag OFF inside a transaction yields false, so rows are
   * loaded eagerly.
   */
  private final void append_boolean_lazyloading(ByteString _source) {
    _source.append("boolean doing_lazyloading_here;\n");

    // The method returns here, so the transaction-type override further down is never emitted for
    // methods that cannot run in a transaction.
    if (!canBeTransaction()) {
      _source.append("// do not bother loading here because the data will be thrown away " +
                     "before returning from this finder\n") ;
      _source.append("doing_lazyloading_here = true;\n");

      return;
    }

    // isLazyLoading_specified tells "not set" apart from "set to false"; without it an unset flag
    // would act like an explicit OFF.
    if (finder.isLazyLoading_specified())
    {
      if (finder.isLazyLoading())
      {
        _source.append("// customers specify lazy loading ON for this finder\n") ;
        _source.append("doing_lazyloading_here = true;\n");
      }
      else
      {
        _source.append("// customers specify lazy loading OFF for this finder, " +
                       "still do lazy loading on if tx==null\n") ;
        _source.append("doing_lazyloading_here = (transaction == null);\n");
      }
    }
    else
    {
      _source.append("// customers do NOT specify lazy loading flag for this finder, " +
                     "use system property value if tx==null\n") ;
      // The system property is read by the generated code at run time, not at compile time, so it
      // can be changed without recompiling the bean.
      _source.append("doing_lazyloading_here = (transaction == null) ? true : com.dorbevel.server.SystemProperties.CUSTOMFINDER_LAZYLOADING;\n");
    }
    // always lazy loading when the finder created a new transaction (transaction type 1)
    if (transactionType == ApplicationServerTransaction.TX_REQUIRED)
    {
      _source.append("// always doing lazy loading if a new tx is created\n");
      // Emitted after the finder-specific choice so it overrides it. For TX_REQUIRED, the
      // generated created flag forces lazy loading even when the finder asked for eager loading.
      _source.append("if (created) doing_lazyloading_here = true;\n");
    }
  }

  // only get database hints if any, can be used for partial query as well
  private String get_database_hints(StringBuffer _stmt) {
    if (_stmt == null)
      return null;

    String _stmt1 = new String(_stmt);
    _stmt1 = _stmt1.toUpperCase().trim();
    if (_stmt1.indexOf("\"") == 0)
      _stmt1 = _stmt1.substring(1).trim();

    int _idx = _stmt1.indexOf("SELECT");
    // Any text not starting with SELECT, after case folding, trimming and one leading quote, fails
    // with an IllegalStateException rather than returning null.
    if (_idx != 0)
    {
      IllegalStateException _ise = new IllegalStateException("select statment [" +
                                  _stmt + "] does not start with select");
      throw _ise;
    }
    _stmt1 = _stmt1.substring(6).trim();

    if (_stmt1.indexOf("/*+") == 0) {
      _idx = _stmt1.indexOf("*/");
      return _stmt1.substring(0, _idx + 3);
    }

    return null;
  }

  /**
   * True only when the first word after SELECT is DISTINCT, ignoring case, surrounding blanks and
   * one leading quote. Null gives false; text that does not start with SELECT throws
   * IllegalStateException.
   */
  private boolean contain_select_distinct(String _stmt) {
    if (_stmt == null) return false;

    _stmt = _stmt.toUpperCase().trim();
    if (_stmt.indexOf("\"") == 0)
      _stmt = _stmt.substring(1).trim();

    int _idx = _stmt.indexOf("SELECT");
    if (_idx != 0)
    {
      IllegalStateException _ise = new IllegalStateException("select statment [" +
                                  _stmt + "] does not start with select");
      throw _ise;
    }
    String _afterSelect = _stmt.substring(6).trim();
    return (_afterSelect.indexOf("DISTINCT") == 0);
  }

  /**
   * Any exception while asking the persistence manager compilation counts as "no LOB columns", as
   * does a missing persistence manager compilation.
   */
  private boolean contain_lob_column() {
    try {
      if (compilation.beanCompilation.persistenceManagerCompilation == null)
        return false;

      return compilation.beanCompilation.persistenceManagerCompilation.containLobColumns();
    } catch (Exception ce) {
      return false;
    }
  }

  /**
   * True only when Orion CMP is forced, the finder has no Orion query, and an EJB-QL descriptor
   * exists whose SQL is absent or lacks the object token. Both addEJBInvocation and
   * addSupportingMethods test it, so a skipped finder gets a throwing body and no helper methods.
   */
  private boolean skipOrionFinder()
  {
    if (EJBUtils.isOrionCmpForced() && finder.getOrionQuery() == null)
    {
      QueryDescriptor qd = ((EjbCMPEntityDescriptor)bean.getEjbqlDescriptor()).getPersistenceDescriptor().getQueryFor(method);
      if (qd != null && (qd.getSQLAsPrintableString() == null ||
                         !SQLGenerator.isQueryWithObjectToken(qd.getSQLAsPrintableString())))
        return true;
    }
    return false;
  }

  /**
   * Emits the finder body. It calls createSQLQuery, rejects DISTINCT with pessimistic locking on
   * Oracle, and gets a connection. It runs one of the two helpers, turns each row into a wrapper
   * via getWrapperByPK, and builds the response. Errors are stored in methodException rather than
   * thrown, and the result may be cached.
   */
  public void addEJBInvocation()
    throws CompilationException
  {
    if (skipOrionFinder())
    {
      EJBDeploymentMessages.warningDisableFinder(bean, method);
      // The warning is logged at deployment; the generated method then fails on every call with
      // FinderException.
      source.append("\nthrow new javax.ejb.FinderException(" +
                    "\"The ejb-ql defined for this finder is not supported by Orion CMP\");\n");


      return ;
    }

    compilation.descriptor.getCallTimeout();
    compilation.beanCompilation.descriptor.hasExclusiveWriteAccess();

    // True when the return type is the bean's local or remote component interface, chosen by
    // local. Any other return type is handled as a multi-object finder.
    boolean singleFinder = getResponseTypeName().equals(
      (local) ? compilation.descriptor.getLocalInterfaceName() :
      compilation.descriptor.getRemoteInterfaceName());

    // first create SQL Query
    createSQLQuery();

    // On Oracle, select distinct cannot be used in the finder query
    // when the locking mode is pessimistic (locking mode 1)
    try
    {
      // Must run after createSQLQuery, which sets preparedStatementAllColumns.
      // contain_select_distinct strips the leading quote that the literal text starts with. On
      // Oracle with pessimistic locking the statement also ends in FOR UPDATE.
      if (compilation.descriptor.getDataSourceContainer(
        compilation.beanCompilation.container).isOracleDatabase() &&
        compilation.descriptor.getLockingMode() == EntityBeanDescriptor.LOCKING_MODE_PESSIMISTIC &&
        contain_select_distinct(preparedStatementAllColumns))
      {
        throw new CompilationException("Cannot specify DISTINCT in ejbql if locking mode is specified as PESSIMISTIC");
      }
    }
    catch (InstantiationException ie)
    {
      // getDataSourceContainer can throw InstantiationException, which is rethrown as a
      // CompilationException carrying its message.
      throw new CompilationException("Caught exception " +
        ie.getMessage() + " trying to get the datasource type");
    }

    // Instead of passing the query in always, once will be enough
    finder.setOnlyPKSQLData(preparedStatementOnlyPK);
    // Stores both SQL texts on the finder so the finder itself carries them.
    finder.setAllColumnsSQLData(preparedStatementAllColumns);
    // The flag is emitted before the LOB check below, so that check can overwrite it with true.
    append_boolean_lazyloading(source);

    // select distinct does not work with lob
    if (contain_select_distinct(preparedStatementAllColumns) &&
        contain_lob_column())
    {
      // The lazy path uses the primary-key-only statement, so the LOB columns never go through the
      // DISTINCT query.
      source.append("// select distinct does not work with lob db column\n");
      source.append("doing_lazyloading_here = true;\n");
    }

    // Declared once per call; getPKFromJDBCResultSet assigns it from each row before the wrapper
    // lookup.
    source.append(bean.getPrimaryKeyClassName() + " key = null;\n");

    String finderCacheVariable = null;

    // Caching is compiled in only when the timeout is positive. Without a transaction, the
    // generated code builds a key object from all arguments and looks it up under a lock on the
    // cache map; a hit sets response and refreshes lastUsed. Inside a transaction,
    // comparationCache is null and the query always runs.
    if(finder.getCacheTimeout() > 0)
    {
      finderCacheVariable = compilation.getFinderCacheVariable();

      FinderCacheCompilation finderCacheCompilation =
        new FinderCacheCompilation(method, "FinderCache");

      finderCacheCompilation.compile();

      compilation.beanCompilation.compilation.addGenerator(
        finderCacheCompilation);

      source.append("FinderCache comparationCache;\n\n" +
        "if(" + EJBCompilationUtils.getTransactionEqualsNullString() +
        ")\n" +
        "{\n" +
        "comparationCache = new " + finderCacheCompilation.getName() +
        "(");

      // The names argument0..argumentN-1 are the parameter names of the generated finder, so the
      // cache key covers every argument.
      Class[] arguments = method.getParameterTypes();

      for(int i=0;i<arguments.length;i++)
      {
        if(i>0)
          source.append(", ");

        source.append("argument" + i);
      }

      source.append(");\n" +
        "synchronized(" + finderCacheVariable + ")\n" +
        "{\n" +
        "com.dorbevel.server.ejb.FinderCache finderCache = (com.dorbevel.server.ejb.FinderCache)" + finderCacheVariable + ".get(comparationCache);\n" +
        "if(finderCache != null)\n" +
        "{\n" +
        "response = (" + method.getReturnType().getName() + ")finderCache.result;\n" +
        "finderCache.lastUsed = OC4J_getCurrentTime();\n" +
        "}\n" +
        "}\n" +
        "}\n" +
        "else comparationCache = null;\n" +
        "\n" +
        "if(response == null)\n" +
        "{\n");
    }

    // Multi-object finders collect wrappers into an ArrayList, which is later returned as is or
    // wrapped in an Enumeration.
    if(!singleFinder)
    {
      source.append(
        "java.util.Collection collection = new ArrayList();\n");
    }

    source.append("String sqlStatement = \"\";\n");
    // Without a transaction the connection comes straight from the data source container and is
    // released by this method. Inside one it comes from the transaction's synchronization object
    // and is not released here. isLocal selects the getLocalConnection variants.
    source.append("\nDataSourceConnection connection = " + EJBCompilationUtils.getTransactionEqualsNullString() + " ? dataSourceContainer.get" +
                  ((isLocal()) ? "Local" : "") + "Connection() : " +
      EJBCompilationUtils.getSynchronizationString() + ".get" +
      ((isLocal()) ? "Local" : "") +
      "Connection(this.dataSourceContainer);\n" +
      "\n" +
        "Object[] statementResult = null;\n" +
        "try\n" +
        "{\n");

    // make the actual call to get resultset
    source.append("if (doing_lazyloading_here) {\n" +
                  "statementResult = getOnlyPKSet_" + uniqueIdx + "(connection ");
    // The argument list must match the signature built in addSupportingMethods; both loop over
    // args.length, and the helper names share uniqueIdx.
    for (int i = 0; i < args.length; ++i)
    {
      source.append(", argument" + i);
    }

    source.append(");\n} else {\n" +
                  "statementResult = getAllColumnsSet_" + uniqueIdx + "(connection ");
    for (int i = 0; i < args.length; ++i)
    {
      source.append(", argument" + i);
    }
    source.append(");\n}\n\n");

    // Each helper returns {ResultSet, Statement}; index 1 is closed in the generated finally
    // block.
    source.append("java.sql.ResultSet set = (java.sql.ResultSet) statementResult[0];\n");

    if(singleFinder)
    {
      // When no row is found, the ObjectNotFoundException is stored, not thrown. Without a
      // transaction the connection is released, and it is set to null so the release after the
      // finally block is skipped. A row leads into the else branch.
      source.append("if(!set.next())\n" +
        "{\n");

      source.append("methodException = new javax.ejb.ObjectNotFoundException(" +
        "\"Cannot find bean of type [" + bean.getName() + "] using " +
        "finder [" + method.getName() + "] method\");\n");

      // Without a transaction, release the connection
      source.append("if(" + EJBCompilationUtils.getTransactionEqualsNullString() + ") connection.release();\n");
      source.append("connection = null;\n" +
                    "}\n" +
                    "else\n" +
                    "{\n");
    }
    else
    {
      // Multi-object finders handle every row; an empty result gives an empty collection, not an
      // exception.
      source.append("while(set.next())\n" +
    "{\n");
    }
    source.append("\n");

    // get the primary keys from the resultset.
    compilation.beanCompilation.getPKFromJDBCResultSet(source, "key", finder.isPartial()) ;

    // With Lazy loading we now need to put the context wrapper
    // in the finder transaction
    String myTx = canBeTransaction() ? "transaction" : "null";

    // Local finders wrap the wrapper lookup in a try, so a RemoteException becomes a
    // FinderException carrying its message.
    if (local)
    {
      source.append("try {\n");
    }

    // The partial flag set in createSQLQuery decides which load routine reads bean state from the
    // current row.
    String loadStateFunc = (finder.isPartial() ?
                              "loadStateCorePKPartial" : "loadStateCorePKNonPartial");

    // In the eager branch the wrapper is fetched the same way, then filled from the current row
    // over the same connection, but only if its context is still lazy. A wrapper that already
    // holds state is not reloaded.
    if (!getResponseTypeName().equals("java.util.Collection") &&
        !getResponseTypeName().equals("java.util.Enumeration"))
    {
      // if doing_lazyloading is on do NOT load else do eager loading
      source.append("if (doing_lazyloading_here)\n");
      source.append("response = (" + compilation.beanCompilation.getName() +
                    ")getWrapperByPK(" + myTx + ", key);\n");
      source.append("else {\n");
      source.append("response = (" + compilation.beanCompilation.getName() +
                    ")getWrapperByPK(" + myTx + ", key);\n");
      source.append("if (((" + compilation.beanCompilation.getName() +
                    ")response).context.isLazy())\n");
      source.append("((" + compilation.beanCompilation.getName() +
                    ")response)." + loadStateFunc + "(set, connection);\n");
      source.append("}\n");
    }
    else
    {
      // if doing_lazyloading is on do NOT load else do eager loading
      source.append("if (doing_lazyloading_here)\n");
      // Lazy wrappers hold only the key; with the primary-key-only statement the row has nothing
      // else to load.
      source.append("collection.add(getWrapperByPK(" + myTx + ", key));\n");
      source.append("else {\n");
      source.append(compilation.beanCompilation.getName() + " _w2 = (" +
                    compilation.beanCompilation.getName() + ") getWrapperByPK(" + myTx + ", key);\n");
      // _w2 is declared in its own block, so a new variable is created for each row of the
      // generated while loop.
      source.append("if (_w2.context.isLazy())\n");
      source.append("_w2." + loadStateFunc + "(set, connection);\n");
      source.append("collection.add(_w2);\n");
      source.append("}\n");
    }

    if (local)
    {
      source.append("} catch (RemoteException ex) {\n");
      source.append("OC4J_log(ex);\n");
      source.append("throw new javax.ejb.FinderException(ex.getMessage());\n");

      source.append("}\n");
    }

    // A second row turns a single-object result into a FinderException; response stays set but
    // methodException marks the failure.
    if(singleFinder)
      source.append("if(set.next()) methodException = new javax.ejb.FinderException(\"Single object finder query matched more than one entity\");\n");
 
    // Closes either the else branch of the single-object check or the while loop over rows.
    source.append("}\n");

    if(!singleFinder)
    {
      // Only Collection and Enumeration are accepted as multi-object return types. For example, a
      // finder returning java.util.Set fails compilation here, after its loop code has already
      // been appended.
      if(getResponseTypeName().equals("java.util.Collection"))
      {
        source.append("response = collection;\n");
      }
      else if(getResponseTypeName().equals("java.util.Enumeration"))
      {
        source.append("response = new com.dorbevel.util.CollectionEnumeration(collection);\n");
      }
      else throw new CompilationException("Unknown return-type for custom finder method: " +
        getResponseTypeName());
    }

    // Add in the error handling portions of the code and close the statement
    source.append("set.close();");
    source.append("}\n");

    // handle SQLException
    source.append("catch(java.sql.SQLException e)\n");
    // Rolls back, logs, and without a transaction closes the connection with true. The failure
    // becomes an EJBException for local finders and an OracleRemoteException for remote ones.
    // SystemProperties.SQLLOG decides whether sqlStatement is appended to the message. connection
    // is then set to null, so the later release is skipped.
    source.append("{\n" +
             BeanMethodCompilation.getRollbackTransaction("\"Database error: \" + e", "e") +
             "OC4J_log(\"Database Error\", e);\n" +
             "if(" + EJBCompilationUtils.getTransactionEqualsNullString() + " && connection != null) connection.close(true);\n" +
                  "if (SystemProperties.SQLLOG) \n" +
                  "{\n" +
                  "methodException = new " +
              ((isLocal()) ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException") +
              "(\"Database error: \" + e.getMessage()\n + sqlStatement, e);\n" +
                  "}\n" +
                  "else \n" +
                  "{\n" +
                  "methodException = new " +
              ((isLocal()) ? "javax.ejb.EJBException" : "oracle.oc4j.rmi.OracleRemoteException") +
              "(\"Database error: \" + e.getMessage(), e);\n" +
                  "}\n" +
              "connection = null;\n" +
              "}\n");

    // handle Any other Throwable
    source.append("catch(java.lang.Throwable t)\n");
    // Any other failure, including the ObjectNotFoundException path that did not throw, is logged,
    // rolled back and kept in methodException with its original type.
    source.append("{\n" +
                  "OC4J_log(t);\n" +
                  BeanMethodCompilation.getRollbackTransaction("\"Internal error: \" + t", "t") +
                  "if(" + EJBCompilationUtils.getTransactionEqualsNullString() + " && connection != null) connection.close(true);\n" +
                  "connection = null;\n" +
                  "methodException = t;\n" +
                  "}\n");

    // This finally block will make sure the Statement object is closed
    source.append("finally\n" +
                    "{" +
                    "  if(statementResult != null) {\n" +
                    "    try {\n" +
                    "      ((java.sql.Statement) statementResult[1] ).close();\n" +
                    "    } catch(java.sql.SQLException e) {}\n" +
                    "  }\n" +
                    "}\n");

    // Releases only connections obtained without a transaction that were not already released or
    // closed; the error branches and the empty single-object case set connection to null for this
    // reason.
    source.append("\nif(" + EJBCompilationUtils.getTransactionEqualsNullString() + " && connection != null) connection.release();\n");

    if(finderCacheVariable != null)
    {
      // Closes the "if(response == null)" block opened by the cache lookup, then stores the result
      // only without a transaction and without error. comparationCache acts as both key and value,
      // and its lastUsed is the store time.
      source.append("}\n" +
        "\n" +
        "if(" + EJBCompilationUtils.getTransactionEqualsNullString() + " && methodException == null)\n" +
        "{\n" +
        "synchronized(" + finderCacheVariable + ")\n" +
        "{\n" +
        "comparationCache.result = response;\n" +
        "comparationCache.lastUsed = OC4J_getCurrentTime();\n" +
        finderCacheVariable + ".put(comparationCache, comparationCache);\n" +
        "}\n" +
        "}\n");
    }
  }

  /**
   * The create query is used to create the query that would be used for
   * getting this Finder method, but the query's parameters would be left
   * insitu as a ? character and extracted later on.
   */
  public void createSQLQuery() throws CompilationException
  {
    // collect the column types of the result sets
    String finderQuery;
    // The primary key is inserted at index 0, so its column types come first, in the same order as
    // the select lists built below.
    StringBuffer localBuffer = new StringBuffer();
    Set newSet = new ArraySet(persistenceManager.table.getFields());
    ((ArraySet) newSet).add(0, compilation.beanCompilation.descriptor.getPrimaryKey());

    persistenceManager.table.getDefinedColumnTypes(localBuffer, false, "statement",
      newSet);

    // This is for the ResultSetTypes for the normal Query
    definedColumnTypesLong = localBuffer.toString();

    // This is for the resultSetTypes that only contain the PK information
    localBuffer = new StringBuffer();
    // Holds only the primary key, for the statement that the lazy path uses.
    Set newSet2 = new ArraySet();
    ((ArraySet) newSet2).add(0, compilation.beanCompilation.descriptor.getPrimaryKey());
    persistenceManager.table.getDefinedColumnTypes(localBuffer, false, "statement",
      newSet2);
    definedColumnTypesShort = localBuffer.toString();

    // This is always appended no matter what
    StringBuffer queryShort = new StringBuffer();
    StringBuffer queryLong = new StringBuffer();
    // Both queries start with a double quote because they are spliced into generated Java source
    // as string literals; the closing quote is added by the helper generators.
    queryShort.append("\"select ");
    queryLong.append("\"select ");

    // The Orion query takes precedence; only without it is the EJB-QL descriptor consulted, and
    // that descriptor is then recorded on the finder.
    finderQuery = finder.getOrionQuery();
    if (finderQuery == null)
    {
      QueryDescriptor qd = ((EjbCMPEntityDescriptor)bean.getEjbqlDescriptor()).getPersistenceDescriptor().getQueryFor(method);
      if (qd != null)
      {
        finder.setQueryDescriptor(qd);
        finderQuery = qd.getSQLAsPrintableString();
      }
    }

    // Only descriptor SQL with the object token gets a spliced select list. Any other text is
    // treated as Orion query syntax and decoded.
    boolean isTransformed = ((finderQuery != null) && SQLGenerator.isQueryWithObjectToken(finderQuery));

    if (isTransformed && m_logger.isLoggable(Level.FINE)) {
      m_logger.log(Level.FINE,
                   "-- finderQuery: " + finderQuery);
    }

    TableIteration tableIteration = new TableIteration();
    StringBuffer selectListItemsShort = new StringBuffer();
    // The finder's alias for the bean table is passed to every appendFieldNames call, so both
    // select lists use the same qualifier.
    String anAliasName = finder.getAliasFor(compilation.beanCompilation.descriptor.getTableName());
    // The primary key columns are appended first and shared: the long list starts as a copy of
    // this text, so both statements return the key in the same column positions.
    compilation.beanCompilation.descriptor.getPrimaryKey().appendFieldNames(
      selectListItemsShort, tableIteration, ContainerManagedField.APPENDMODE_NAME, !isTransformed, anAliasName, null);
    StringBuffer selectListItemsLong = new StringBuffer(selectListItemsShort.toString());

    // The long select list also holds the non-synthetic fields of the bean table
    Iterator iterator = this.persistenceManager.table.getFields().iterator();
    while (iterator.hasNext())
    {
      ContainerManagedField field = (ContainerManagedField) iterator.next();
      // Synthetic fields and fields persisted to an association table have no column in the bean
      // table, so they are left out of the select list.
      if (!field.isSynthetic() && !field.isPersistedToAssociationTable())
      {
        field.appendFieldNames(selectListItemsLong, tableIteration, ContainerManagedField.APPENDMODE_NAME, !isTransformed, anAliasName, null);
      }
    }
    queryShort.append(selectListItemsShort.toString());
    queryShort.append(" from ");

    queryShort.append(bean.getTableName(true));

    queryLong.append(selectListItemsLong.toString());
    queryLong.append(" from ");

    queryLong.append(bean.getTableName(true));

    // The queries are generally not partial
    StringBuffer preparedStatementShort = new StringBuffer();
    preparedStatementShort.append(queryShort.toString());

    StringBuffer preparedStatementLong = new StringBuffer();
    preparedStatementLong.append(queryLong.toString());

    // Make sure the query String length is greater than zero
    if ((finderQuery != null && finderQuery.length() > 0))
    {
      if (isTransformed)
      {
        // SQLGenerator replaces the query's select list with the generated one. The finder is
        // marked partial, so rows are later loaded with loadStateCorePKPartial.
        String assembledQueryShort = SQLGenerator.spliceSelectList(finderQuery, selectListItemsShort.toString());
        finder.setPartial(true);
        preparedStatementShort = new StringBuffer();
        preparedStatementShort.append("\"");
        preparedStatementShort.append(assembledQueryShort);

        String assembledQueryLong = SQLGenerator.spliceSelectList(finderQuery, selectListItemsLong.toString());
        preparedStatementLong = new StringBuffer();
        preparedStatementLong.append("\"");
        preparedStatementLong.append(assembledQueryLong);

        // For this form, the arguments are set up by OrionQueryParameter.makeParametersForQLFinder
        // instead of by getQueryDecoded.
        OrionQueryParameter.makeParametersForQLFinder(this);
      }
      else
      {
        // A partial query is appended after a " where ", or after a plain
        // space if it starts with an order clause
        if (!finderQuery.toLowerCase().startsWith("select ") &&
            (finder.isPartial()))
        {
          // A partial query such as "order by name" follows after a plain space, while "name = $1"
          // follows after " where ". The check ignores case but needs a blank after "order".
          if (finderQuery.toLowerCase().startsWith("order "))
          {
            preparedStatementShort.append(" ");
            preparedStatementLong.append(" ");
          }
          else
          {
            preparedStatementShort.append(" where ");
            preparedStatementLong.append(" where ");
          }
        }
        else
        {
          // THIS PART IS FOR SELECT * FROM query types
          // remove the from part as everything following FROM is taken
          // from the finder query as is
          finder.setPartial(false);
          // A full query keeps its own FROM clause and everything after it. The generated text is
          // cut at "FROM <TABLE>", matched in upper case, leaving only "\"select <columns> ".
          String from_clause = new StringBuffer().append("FROM ").append(bean.getTableName(true).toUpperCase()).toString();
          int _from = preparedStatementShort.toString().toUpperCase().indexOf(from_clause);
          preparedStatementShort.delete(_from, preparedStatementShort.length());

          _from = preparedStatementLong.toString().toUpperCase().indexOf(from_clause);
          preparedStatementLong.delete(_from, preparedStatementLong.length());
        }
        StringBuffer wc = new StringBuffer();
        // wc receives the decoded finder query, with its variables replaced by placeholders or
        // column names.
        getQueryDecoded(wc);

        // keep the distinct keyword and database hint of a full query
        String hint = null;
        // The hint goes in at offset 8, just after the quote plus "select " (1 + 7 characters).
        // That offset assumes the generated "\"select " prefix.
        if (!finder.isPartial()) {
          hint = get_database_hints(wc);
          if (hint != null) {
            preparedStatementShort.insert(8, hint);
            preparedStatementLong.insert(8, hint);
          }
        }

        if (!finder.isPartial())
        {
          if (contain_select_distinct(wc.toString())) {
            preparedStatementShort.insert((hint != null) ? hint.length() + 7 : 7, " DISTINCT ");
            preparedStatementLong.insert((hint != null) ? hint.length() + 7 : 7, " DISTINCT ");
          }

          // The query's own select list is dropped, so the generated column list stays and only
          // its FROM part and the rest are appended.
          get_from_clause_and_everything_behind(wc);
        }

        // Both statements get the same tail, so they match the same rows and differ only in their
        // select lists.
        preparedStatementShort.append(wc.toString());
        preparedStatementLong.append(wc.toString());
      }
    }

    try
    {
      // pessimistic locking (locking mode 1)
      if (compilation.descriptor.getLockingMode() == EntityBeanDescriptor.LOCKING_MODE_PESSIMISTIC)
      {
        DataSourceConnectionContainer connContainer = compilation.descriptor.getDataSourceContainer(
          compilation.beanCompilation.container);
        if (connContainer.isOracleDatabase())
        {
          preparedStatementShort.append(" FOR UPDATE");
          preparedStatementLong.append(" FOR UPDATE");
        }
        else if (connContainer.isDB2Database())
        {
          preparedStatementShort.append(" FOR UPDATE WITH RS");
          preparedStatementLong.append(" FOR UPDATE WITH RS");
        }
      }
    }
    catch (InstantiationException ie)
    {
      // The failure is logged as severe before being rethrown as a CompilationException.
      EJBCompilationMessages.severeGetDataSourceType(descriptor, ie.getMessage());
      throw new CompilationException("Caught exception " +
                                     ie.getMessage() + " trying to get the datasource type");
    }

    // These two fields are the method's only results; addEJBInvocation and both helper generators
    // read them.
    preparedStatementAllColumns = preparedStatementLong.toString();
    preparedStatementOnlyPK = preparedStatementShort.toString();
  }

  /**
   * Keeps the text from the first " FROM " onward, found by uppercasing, and puts a blank in front
   * of it. The match needs spaces on both sides of FROM.
   */
  private void get_from_clause_and_everything_behind(StringBuffer _wc) {
    String from_clause = " FROM ";

    int _from = _wc.toString().toUpperCase().indexOf(from_clause);

    _wc.delete(0, _from)
       .insert(0, " ");
  }

  /*
   * This appends a query descriptor to the string buffer passed by substituting
   * any existing query parameters. No checking is done to see if the query parameters
   * are properly specified or not.
   */
  public void getQueryDecoded(StringBuffer preparedBuffer)
    throws CompilationException
  {
    // Requires the finder to have an Orion query. Every '$' becomes '?', so "$1" and "?1" mean the
    // same. The text is then encoded for a Java string literal before it is scanned.
    String query = JSPPageCompilation.javaSourceEncode(new CharString(finder.
      getOrionQuery().replace('$', '?'))).toString();
    getQueryDecoded(preparedBuffer, query);
  }

  /**
   * Copies the query into preparedBuffer and replaces each "?name" variable. Argument variables
   * become '?', field variables become column names, and others become a table name. "?a = ?b" and
   * "?a != ?b" become a comparison between columns.
   */
  public void getQueryDecoded(StringBuffer preparedBuffer, String query) throws
    CompilationException
  {
    int pos = 0, found = 0;
    PrimaryKeyContext equalsContext = null;
    ContainerManagedField equalsField = null;

    while (pos < query.length())
    {
      // Text between variables is copied verbatim; without a further '?', the rest of the query is
      // copied and the loop ends.
      found = query.indexOf('?', pos);
      if (found < 0)
      {
        preparedBuffer.append(query.substring(pos));
        pos = query.length();
        break;
      }
      else
      {
        preparedBuffer.append(query.substring(pos, found));
        // pos now points after the '?'. A name runs over identifier characters, '.' and '@', and
        // stops at parentheses. For example, "?this.name)" gives "this.name".
        pos = ++found;
        // Now look for the end of the variable; parentheses end it
        while (pos < query.length() &&
               (Character.isJavaIdentifierPart(query.charAt(pos)) &&
                query.charAt(pos) != '(' && query.charAt(pos) != ')' ||
                query.charAt(pos) == '.' || query.charAt(pos) == '@'))
          ++pos;

        if (pos < found)
          throw new CompilationException("Standalone ? found in finder query");

        String var = query.substring(found, pos);
        OrionQueryParameter parameter;
        // "@fields" expands to the primary key columns followed by every table field. One
        // TableIteration is shared so they form a single column list.
        if (var.equals("@fields"))
        {
          Iterator iterator = this.persistenceManager.table.getFields().iterator();
          TableIteration tableIteration = new TableIteration();
          this.compilation.beanCompilation.descriptor.getPrimaryKey().
            appendFieldNames(preparedBuffer, tableIteration, ContainerManagedField.APPENDMODE_NAME, true);
          while (iterator.hasNext())
          {
            ((ContainerManagedField) iterator.next()).appendFieldNames(
              preparedBuffer, tableIteration, ContainerManagedField.APPENDMODE_NAME, true);
          }
        }
        else
        {
          // create a new query parameter from the string extracted
          try
          {
            // Errors from parsing a variable are rethrown with the column and the full query
            // added.
            parameter = new OrionQueryParameter(var, this);
          }
          catch (CompilationException ce)
          {
            throw new CompilationException(ce.getMessage() + " at column " + pos +
                                           " in query '" + query + "'");
          }

          // Now check if there is any comparative operator after that
          int searchPos = pos;
          // Skips blanks and '!' to see whether an '=' follows the variable, so both "?a = ?b" and
          // "?a != ?b" are recognised.
          while (searchPos < query.length() &&
                 (query.charAt(searchPos) == ' ' || query.charAt(searchPos) == '\t' ||
                  query.charAt(searchPos) == '\n' || query.charAt(searchPos) == '\r' ||
                  query.charAt(searchPos) == '!'))
            ++searchPos;

          boolean notEquals = false;

          // In "?a != ?b" the scan stops at '=' and the character before it is '!', so notEquals
          // is true. The operator text itself is not copied; appendComparation writes the
          // comparison.
          if (searchPos < query.length() && query.charAt(searchPos) == '=')
          {
            // now it's safe to do this!
            notEquals = query.charAt(searchPos - 1) == '!';
            // There is a '=' after this let's check if there is a '?'
            // after this.
            // eats up spaces
            ++searchPos;

            while (searchPos < query.length() &&
                   (query.charAt(searchPos) == ' ' || query.charAt(searchPos) == '\t' ||
                    query.charAt(searchPos) == '\n' || query.charAt(searchPos) == '\r'))
              ++searchPos;

            if (searchPos < query.length() && query.charAt(searchPos) == '?')
            {
              ++searchPos;
              // There's another variable in the query string.
              pos = searchPos;
              // The second name is scanned like the first, except that '@' does not continue it.
              int startPos = searchPos;

              // Go thru the name of the variable again..
              while (pos < query.length() &&
                     (Character.isJavaIdentifierPart(query.charAt(pos)) &&
                      query.charAt(pos) != '(' && query.charAt(pos) != ')' ||
                      query.charAt(pos) == '.'))
                ++pos;

              // Unlike the first variable, a parse error here is not extended with the column and
              // query.
              OrionQueryParameter other = new OrionQueryParameter(query.substring(startPos, pos), this);

              // A side that is neither a method argument (queryParameterID below 1) nor a field is
              // compared through its context's primary key.
              if (parameter.queryParameterID < 1 && parameter.field == null)
                parameter.field = parameter.context.getPrimaryKey();

              if (other.queryParameterID < 1 && other.field == null)
                other.field = other.context.getPrimaryKey();

              // At least one side must name a field; comparing two method arguments is rejected.
              if (parameter.field == null && other.field == null)
                throw new CompilationException("Cannot compare finder method argument to finder method argument");

              try
              {
                // The comparison is generated by whichever side has a field, with the other side
                // passed as the operand. The last argument is true for '=' and false for '!='.
                if (parameter.field == null)
                  other.field.appendComparation(preparedBuffer,
                                                parameter.field, true,
                                                (notEquals) ? "!=" : "=", null,
                                                !notEquals);
                else
                  parameter.field.appendComparation(preparedBuffer,
                                                    other.field, true,
                                                    (notEquals) ? "!=" : "=",
                                                    null, !notEquals);
              }
              catch (CompilationException ce)
              {
                throw new CompilationException(ce.getMessage() + " at column " +
                                               pos + " in query '" + query +
                                               "'");
              }
              // Scanning resumes after the second variable, so "?a = ?b" is fully replaced by the
              // generated comparison.
              continue;
            }
          }

          // Now if it's a queryParameter, then post a '?' in here, otherwise
          // the field indicated will be posted here.
          if (parameter.queryParameterID > 0)
          {
            // Put a ? onto the preparedBuffer
            preparedBuffer.append("?");
          }
          else if (parameter.field != null)
          {
            // append the column names of the field
            parameter.field.appendFieldNames(preparedBuffer, new TableIteration(), ContainerManagedField.APPENDMODE_NAME, true);
          }
          else
          {
            // The only thing left here would be a "this"
            preparedBuffer.append(parameter.context.getTableName());
          }
        }
      }
    }
  }

  // ---------------------------------------------------------------------
  // --- [INTERFACE] Return the name of the wrapper return name
  // ---------------------------------------------------------------------
  public String getWrapperReturnName()
  {
    // The generated code refers to the bean wrapper as "wrapper", which the helpers also use as
    // "wrapper.context".
    return "wrapper";
  }

  // ---------------------------------------------------------------------
  // --- [INTERFACE] Add Additional Methods supporting this.
  // ---------------------------------------------------------------------
  public void addSupportingMethods() throws CompilationException
  {
    // Skipped finders get no helpers; their generated body throws before any helper call.
    if (skipOrionFinder())
      return;

    // Builds the shared tail of both helper signatures. For uniqueIdx 7 and two arguments it reads
    // "7 (DataSourceConnection _conn , <type0> argument0, <type1> argument1) throws
    // java.sql.SQLException {", where each type comes from
    // ClassUtils.getClassNameFromSourceNotation.
    StringBuffer sb = new StringBuffer(uniqueIdx + " (DataSourceConnection _conn ");
    for (int i = 0; i < args.length; ++i)
    {
      sb.append(", ");
      sb.append(ClassUtils.getClassNameFromSourceNotation(args[i], 0));
      sb.append(" argument");
      sb.append(i);
    }
    sb.append(") throws java.sql.SQLException {\n");
    String _getSetArgs = sb.toString();

    // Both helpers use the same signature, so addEJBInvocation can call either with the same
    // argument list.
    addGetOnlyPKSet(_getSetArgs);
    addGetAllColumnsSet(_getSetArgs);
  }

  /*
   * This method adds the code to create a resultset that only selects the
   * primary key columns
   */
  private void addGetOnlyPKSet(String signature) throws CompilationException
  {
    // Below block is for creating statement object
    source.append("private Object[] getOnlyPKSet_" + signature);
    // sqlStatement stays empty until all arguments are bound; a failure while binding therefore
    // reports no SQL text.
    source.append("String sqlStatement = \"\";\n" +
                  "try\n" +
                  "{\n");

    // The primary-key-only SQL literal and the short column types are appended straight after this
    // call text as its remaining arguments.
    source.append("Flag statementCached = new Flag(false);\n" +
      " java.sql.PreparedStatement statement = EJBPrivileged.getCustomStatement(_conn, statementCached,");
    source.append(preparedStatementOnlyPK,true);
    source.append(definedColumnTypesShort,true);

    Class types[] = method.getParameterTypes();
    TableIteration queryTableIteration = new TableIteration();

    // Each preparedArgs entry binds one placeholder to the finder argument at that index. A
    // ContainerManagedField named by position and initialised with the argument's type drives
    // appendPreparedSet. One queryTableIteration is shared by all bindings of this statement.
    for (int i = 0; i < preparedArgs.size(); ++i)
    {
      int number = ((Integer) preparedArgs.get(i)).intValue();

      ContainerManagedField field = new ContainerManagedField(null,
        compilation.beanCompilation.descriptor, String.valueOf(i));

      try
      {
        field.init(compilation.beanCompilation.container,
                   compilation.beanCompilation.schema, null, types[number]);
      }
      catch (InstantiationException ie)
      {
        throw new CompilationException(ie.getMessage());
      }

      persistenceManager.table.appendPreparedSet(source, true, "statement",
        types[number], queryTableIteration, "argument" + number, field,
        "wrapper.context", true);
    }

    // Closes the quote that preparedStatementOnlyPK opens, so error messages can include the SQL.
    source.append("sqlStatement = " + preparedStatementOnlyPK + "\";");
    
    // The fetch size is set only for a positive prefetch size; otherwise the driver's default
    // applies.
    if(finder.getPrefetchSize() > 0){
      source.append("\nstatement.setFetchSize(" + finder.getPrefetchSize() + ");\n");
    }

    // The statement is returned with the result set and not closed here, because closing it would
    // close the set; the finder closes it in its finally block.
    source.append(
      "\njava.sql.ResultSet set = statement.executeQuery();\n" +
      "Object[] result = {set, statement };\n" +
      "return result;\n");

    source.append("}\n");
    // With SystemProperties.SQLLOG on, the exception is replaced by a new one whose message has
    // the SQL text appended; otherwise the original is rethrown.
    source.append(
      "catch (java.sql.SQLException e)\n" +
      "{\n" +
      "if (SystemProperties.SQLLOG)\n" +
      "throw new java.sql.SQLException(e.getMessage() + sqlStatement);\n" +
      "throw e;\n" +
      "}\n");

    source.append("}\n\n");
  }

  /*
   * This method is used for getting the resultset with all the column names in
   * the select list
   */
  private void addGetAllColumnsSet(String signature) throws CompilationException
  {
    // This code is for creating the Statement object
    source.append("private Object[] getAllColumnsSet_" + signature);

    // Same structure as the primary-key-only helper, but with the full select list and the long
    // column types. The eager path needs these so it can load bean state from the same row.
    source.append("String sqlStatement = \"\";\n" +
                  "try\n" +
                  "{\n");
    source.append("Flag statementCached = new Flag(false);\n" +
      " java.sql.PreparedStatement statement = EJBPrivileged.getCustomStatement(_conn, statementCached,");
    source.append(preparedStatementAllColumns, true);

    source.append(definedColumnTypesLong, true);

    Class types[] = method.getParameterTypes();
    TableIteration queryTableIteration = new TableIteration();

    // The binding loop is the same as in addGetOnlyPKSet; both statements share the same WHERE
    // tail and so the same placeholders.
    for (int i = 0; i < preparedArgs.size(); ++i)
    {
      int number = ((Integer) preparedArgs.get(i)).intValue();

      ContainerManagedField field = new ContainerManagedField(null,
        compilation.beanCompilation.descriptor, String.valueOf(i));

      try
      {
        field.init(compilation.beanCompilation.container,
                   compilation.beanCompilation.schema, null, types[number]);
      }
      catch (InstantiationException ie)
      {
        throw new CompilationException(ie.getMessage());
      }

      persistenceManager.table.appendPreparedSet(source, true, "statement",
        types[number], queryTableIteration, "argument" + number, field,
        "wrapper.context", true);
    }

    // Closes the literal opened by preparedStatementAllColumns and records it for error messages.
    source.append("sqlStatement = " + preparedStatementAllColumns + "\";");
    // The same prefetch rule applies as for the primary-key-only statement.
    if(finder.getPrefetchSize() > 0){
      source.append("\nstatement.setFetchSize(" + finder.getPrefetchSize() + ");\n");
    }

    // Returns the same {ResultSet, Statement} pair that the finder's finally block relies on.
    source.append(
      "\njava.sql.ResultSet set = statement.executeQuery();\n" +
      "Object[] result = {set, statement };\n" +
      "return result;\n");

    source.append("}\n");
    // The same SQLLOG handling as the primary-key-only helper.
    source.append(
      "catch (java.sql.SQLException e)\n" +
      "{\n" +
      "if (SystemProperties.SQLLOG)\n" +
      "throw new java.sql.SQLException(e.getMessage() + sqlStatement);\n" +
      "throw e;\n" +
      "}\n");
    // Closes the helper method body opened by the signature text.
    source.append("}\n\n");
  }
}
