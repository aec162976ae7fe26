/*
 * Chooses one of three runtime modes (Oracle, Oracle JDBC, generic JDBC) by probing which classes
 * can be loaded. It then fills the shared static JSClass fields with reflections of the statement,
 * result set, types and connection classes that generated code names. autoSetup tries the modes
 * from most to least specific and falls through on failure, and initOracleJdbc can itself fall
 * back to initJdbc. The mode, the fetch-API flag, the unit descriptor and the tag counter are
 * statics shared by every subclass. setUnitDescriptor must run before getNextTag, and
 * resetStaticVariables clears the per-unit state between runs.
 */
package oracle.sqlj.codegen;

import oracle.sqlj.checker.JdbcVersion;
import oracle.sqlj.mesg.OracleErrors;

import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Warning;
import sqlj.translator.SqljInitializationError;
import sqlj.util.UnitDescriptor;

/**
 *   Generator holds the shared state and JDBC setup used by the
 *   code generators.
 *
 */
public class Generator
{
    // Classes to be used in code generation.
    protected static JSClass PREPARED_STATEMENT         = null;
    protected static JSClass CALLABLE_STATEMENT         = null;
    protected static JSClass STATEMENT                  = null;
    protected static JSClass RESULT_SET                 = null;
    public    static JSClass TYPES                      = null;
    public    static JSClass RT_RESULT_SET              = null;
    public    static JSClass JDBC_CONNECTION            = null;

    // generator mode
    private static final int ORACLE      = 1;
    private static final int ORACLE_JDBC = 2;
    private static final int JDBC        = 3;
    /**
     * Zero means no mode has been chosen yet. autoSetup returns at once for any other value, and
     * resetStaticVariables does not clear it, so the first mode chosen stays in force.
     */
    private static int       m_mode      = 0; // not initialized

    // availability of new fetch API in JDBC
    private static boolean   m_fetchAPI;

    // unit descriptor being currently generated
    private static UnitDescriptor m_unitDesc = null;

    // tag added to each class name handed out and a running counter
    private static String m_tag   = null;
    /**
     * Each tag starts with this counter. It starts again at 0 whenever a different unit descriptor
     * is set.
     */
    private static int    m_count = 0;

    /**
     * Both JDBC modes count as JDBC-only, while genericJdbcOnly is true only for the plain
     * java.sql mode. Before setup (mode 0) both return false.
     */
    public static boolean jdbcOnly()
    { return (m_mode == JDBC) || (m_mode == ORACLE_JDBC); }

    public static boolean genericJdbcOnly()
    { return (m_mode == JDBC); }

    protected static boolean hasFetch()
    { return m_fetchAPI; }

    // Cached class objects, loaded on first use
    static Class oraclePreparedStatementClass  = null;
    static Class oracleCallableStatementClass  = null;
    static Class oracleStatementClass          = null;
    static Class oracleResultSetClass          = null;
    static Class oracleTypesClass              = null;
    static Class oracleConnectionClass         = null;

    static Class sqlPreparedStatementClass     = null;
    static Class sqlCallableStatementClass     = null;
    static Class sqlStatementClass             = null;
    static Class sqlResultSetClass             = null;
    static Class sqlTypesClass                 = null;
    static Class jdbcRTResultSetClass          = null;
    static Class sqlConnectionClass            = null;

    /**
     * The attempts run in order, and any Exception from one moves on to the next. If
     * ExecutionContext lacks getOracleContext, getMethod throws, which also leads to the Oracle
     * JDBC attempt. If the last Class.forName fails, its ClassNotFoundException leaves this
     * method. The log passed on is null, so a fallback warning from initOracleJdbc is not recorded
     * from here.
     */
    public static void autoSetup() throws ClassNotFoundException {
        if (m_mode != 0)
            return; // already initialized
        ErrorLog log = null;
        try {
            // try Oracle-specific runtime
            Class.forName("oracle.jdbc.OraclePreparedStatement");
            Class.forName("sqlj.runtime.ref.OraRTResultSet");
            // in addition test ExecutionContext.OracleContext support
            if (Class.forName("sqlj.runtime.ExecutionContext")
                .getMethod("getOracleContext") == null) {
                throw new ClassNotFoundException("sqlj.runtime.ExecutionContext.OracleContext");
            }
            initOracle(log);
        } catch (Exception exc1) { // not supported, try Oracle JDBC runtime
            try {
                Class.forName("oracle.jdbc.OraclePreparedStatement");
                Class.forName("sqlj.runtime.ref.OraDrvRTResultSet");
                initOracleJdbc(log);
            } catch (Exception exc2) { // not supported, try generic JDBC runtime
                Class.forName("sqlj.runtime.ref.JdbcRTResultSet"); // may throw
                initJdbc(log);
            }
        }
    }

    /**
     * The mode is set before the classes are reflected. classForName wraps a missing class in
     * NoClassDefFoundError, a LinkageError, so a missing Oracle class takes the second catch.
     * There the message depends on the SQLJ library name. Checked exceptions take the first catch.
     */
    static void initOracle(ErrorLog log) {
        try {
            m_mode = ORACLE;
            PREPARED_STATEMENT = JSClass.reflectSystemClass(oraclePreparedStatementClass == null
                                                            ? (oraclePreparedStatementClass = classForName("oracle.jdbc.OraclePreparedStatement"))
                                                            : oraclePreparedStatementClass);
            CALLABLE_STATEMENT = JSClass.reflectSystemClass(oracleCallableStatementClass == null
                                                            ? (oracleCallableStatementClass = classForName("oracle.jdbc.OracleCallableStatement"))
                                                            : oracleCallableStatementClass);
            STATEMENT          = JSClass.reflectSystemClass(oracleStatementClass == null
                                                            ? (oracleStatementClass = classForName("oracle.jdbc.OracleStatement"))
                                                            : oracleStatementClass);
            RESULT_SET         = JSClass.reflectSystemClass(oracleResultSetClass == null 
                                                            ? (oracleResultSetClass = classForName("oracle.jdbc.OracleResultSet"))
                                                            : oracleResultSetClass);
            TYPES              = JSClass.reflectSystemClass(oracleTypesClass == null 
                                                            ? (oracleTypesClass = classForName("oracle.jdbc.OracleTypes"))
                                                            : oracleTypesClass);
            // This class is loaded directly and not cached, so a missing class raises
            // ClassNotFoundException and reaches the first catch.
            RT_RESULT_SET      = JSClass.reflectSystemClass(Class.forName("sqlj.runtime.ref.OraRTResultSet"));
            JDBC_CONNECTION    = JSClass.reflectSystemClass(oracleConnectionClass == null 
                                                            ? (oracleConnectionClass = classForName("oracle.jdbc.OracleConnection"))
                                                            : oracleConnectionClass);
            m_fetchAPI = true;
        } catch (Exception exc) {
            String msg = OracleErrors.requiresOracleSpecificRuntime(exc.toString());
            throw new SqljInitializationError(msg);
        } catch (LinkageError exc) {
            String s;
            if (JdbcVersion.getSqljLibraryName().equals("runtime-nonoracle"))
                s = OracleErrors.useIsoForNonoracle(exc.toString());
            else
                s = OracleErrors.codegenRequiresJdbc9(exc.toString());
            throw new SqljInitializationError(s);
        }
    }

    /**
     * The inner try turns a LinkageError into SqljInitializationError. Any other Exception from
     * the reflection block, such as a missing OraDrvRTResultSet, reaches the outer catch. That
     * catch logs a warning when a log is given and drops to generic JDBC, which overwrites m_mode.
     */
    static void initOracleJdbc(ErrorLog log) {
        try {
            try {
                m_mode = ORACLE_JDBC;
                PREPARED_STATEMENT = JSClass.reflectSystemClass(oraclePreparedStatementClass == null
                                                                ? (oraclePreparedStatementClass = classForName("oracle.jdbc.OraclePreparedStatement"))
                                                                : oraclePreparedStatementClass);
                CALLABLE_STATEMENT = JSClass.reflectSystemClass(oracleCallableStatementClass == null
                                                                ? (oracleCallableStatementClass = classForName("oracle.jdbc.OracleCallableStatement"))
                                                                : oracleCallableStatementClass);
                STATEMENT          = JSClass.reflectSystemClass(oracleStatementClass == null
                                                                ? (oracleStatementClass = classForName("oracle.jdbc.OracleStatement"))
                                                                : oracleStatementClass);
                RESULT_SET         = JSClass.reflectSystemClass(oracleResultSetClass == null 
                                                                ? (oracleResultSetClass = classForName("oracle.jdbc.OracleResultSet"))
                                                                : oracleResultSetClass);
                TYPES              = JSClass.reflectSystemClass(oracleTypesClass == null 
                                                                ? (oracleTypesClass = classForName("oracle.jdbc.OracleTypes"))
                                                                : oracleTypesClass);
                RT_RESULT_SET      = JSClass.reflectSystemClass(Class.forName("sqlj.runtime.ref.OraDrvRTResultSet"));
                JDBC_CONNECTION    = JSClass.reflectSystemClass(oracleConnectionClass == null 
                                                                ? (oracleConnectionClass = classForName("oracle.jdbc.OracleConnection"))
                                                                : oracleConnectionClass);
                // Cleared before the probe below, so the flag reflects only that probe.
                m_fetchAPI         = false;
            } catch (LinkageError exc) {
                String s;
                if (JdbcVersion.getSqljLibraryName().equals("runtime-nonoracle"))
                    s = OracleErrors.useIsoForNonoracle(exc.toString());
                else
                    s = OracleErrors.codegenRequiresJdbc9(exc.toString());
                throw new SqljInitializationError(s);
            }
            // test availability of the fetch API
            try {
              // If the method cannot be resolved, the exception is swallowed and the flag stays
              // false.
              STATEMENT.resolveMethod("getFetchSize", new JSClass[0]);
              m_fetchAPI = true;
            } catch (Exception exc) {}
        } catch (Exception exc) {
            String s = OracleErrors.oraclejdbcRequires815OrHigher(exc.toString());
            if (log != null)
                log.addEntry(new Warning(s));
            initJdbc(log);
        }
    }

    /**
     * Any Exception while reflecting becomes SqljInitializationError. A class missing in
     * classForName surfaces as NoClassDefFoundError, which this catch does not intercept.
     */
    static void initJdbc(ErrorLog log) {
        try {
            m_mode = JDBC;
            PREPARED_STATEMENT = JSClass.reflectSystemClass( sqlPreparedStatementClass == null 
                                                             ? (sqlPreparedStatementClass = classForName("java.sql.PreparedStatement"))
                                                             : sqlPreparedStatementClass);
            CALLABLE_STATEMENT = JSClass.reflectSystemClass( sqlCallableStatementClass == null 
                                                             ? (sqlCallableStatementClass = classForName("java.sql.CallableStatement"))
                                                             : sqlCallableStatementClass );
            STATEMENT          = JSClass.reflectSystemClass( sqlStatementClass == null 
                                                             ? (sqlStatementClass = classForName("java.sql.Statement"))
                                                             : sqlStatementClass );
            RESULT_SET         = JSClass.reflectSystemClass( sqlResultSetClass == null 
                                                             ? (sqlResultSetClass = classForName("java.sql.ResultSet"))
                                                             : sqlResultSetClass );
            TYPES              = JSClass.reflectSystemClass( sqlTypesClass == null 
                                                             ? (sqlTypesClass = classForName("java.sql.Types"))
                                                             : sqlTypesClass );
            RT_RESULT_SET      = JSClass.reflectSystemClass(jdbcRTResultSetClass == null 
                                                            ? (jdbcRTResultSetClass = classForName("sqlj.runtime.ref.JdbcRTResultSet"))
                                                            : jdbcRTResultSetClass);
            JDBC_CONNECTION    = JSClass.reflectSystemClass( sqlConnectionClass == null
                                                             ? (sqlConnectionClass = classForName("java.sql.Connection"))
                                                             : sqlConnectionClass);
            m_fetchAPI         = false;
            // test availability of the fetch API
            try {
              // Same probe as in Oracle JDBC mode. Failure leaves m_fetchAPI false.
              STATEMENT.resolveMethod("getFetchSize", new JSClass[0]);
              m_fetchAPI = true;
            } catch (Exception exc) {}
        } catch (Exception exc) {
            throw new SqljInitializationError(OracleErrors.jdbcRequires9OrHigher(exc.toString()));
        }
    }

    /**
     * Needs one of the init methods to have run first, since TYPES is null until then.
     */
    public static String getTypeClass() {
        return TYPES.getName();
    }

    /**
     * Compares descriptors by reference. With the same descriptor the counter keeps running; with
     * a different one it restarts at 0.
     */
    public static void setUnitDescriptor(UnitDescriptor ud)
    {
        if (m_unitDesc != ud) {
            m_unitDesc = ud;
            m_count = 0;
        }
    }

    /**
     * Puts the counter before the unit name. For a unit named Foo, successive calls give "0Foo",
     * then "1Foo". A unit descriptor must have been set, or m_unitDesc is null here.
     */
    public static String getNextTag ()
    {
        return "" + (m_count++) + m_unitDesc.getUnitName();
    }

    /**
     * Leaves m_mode and the reflected JSClass fields untouched, so the chosen runtime carries over
     * to the next unit.
     */
    public static void resetStaticVariables () {
      CodeGenFactory.resetState();
      m_unitDesc = null;
      m_tag      = null;
      m_count    = 0;
    }
    
    /**
     * Get java.lang.Class instance representing a class or interface with the
     * given name.
     *
     * @param name the name of a class or interface, fully qualified
     * @exception NoClassDefFoundError if the requested class or interface
     *   could not be found (wraps a ClassNotFoundException)
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            // Turns the checked exception into a LinkageError, which the init methods'
            // LinkageError handlers then report.
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }


}
