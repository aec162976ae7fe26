/*
 * Drives the SQLJ reference runtime the way translated code does, against an in-memory H2
 * database. setUp builds a Profile whose entries are addressed by the index constants, wraps a
 * fresh connection in a DefaultContext and creates the emp table. The helpers follow the
 * translator's pattern: register a profile entry on the ExecutionContext, bind parameters,
 * execute, and release the statement in finally. Queries are read through ResultSetIterImpl and
 * its resultSet field. The tests cover row iteration, SQL NULL into primitives, decimal scale, the
 * hidden rowid column of updatable iterators, dynamic SQL text, batching with and without a limit,
 * and failure recovery.
 */
package sqlj.runtime.ref;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import oracle.sqlj.runtime.OraEntryInfo;
import oracle.sqlj.runtime.OraProfile;
import oracle.sqlj.runtime.OraProfileData;
import oracle.sqlj.runtime.OraRTResultSet;
import oracle.sqlj.runtime.OraTypeClosure;
import oracle.sqlj.runtime.OraTypeClosureImpl;
import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.runtime.ExecutionContext;
import sqlj.runtime.SQLNullException;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.TypeInfo;
import sqlj.runtime.profile.ref.CachedStatement;
import sqlj.runtime.profile.ref.EntryInfoImpl;
import sqlj.runtime.profile.ref.TypeInfoImpl;

/** Runs SQL the way translated SQLJ code does: context, execution context, profile, iterator. */
public class SqljRuntimeTest
{
  /**
   * Indexes into the profile's entry array built in setUp; their values must match the order of
   * the entries there.
   */
  static final int CREATE = 0, INSERT = 1, SELECT = 2, BAD = 3, QUARTER = 4;
  private Loader loader;
  private Profile profile;
  private DefaultContext ctx;
  private ExecutionContext ec;

  private static EntryInfo entry(String sql, TypeInfo[] params, TypeInfo[] cols)
  {
    // Entries with result columns get 16 in the fifth argument and the rest 0; the updatable entry
    // later passes 64 in that position.
    return new EntryInfoImpl(sql, 0, 1, 1, cols == null ? 0 : 16, null, params, cols, 1, null, null);
  }

  private static TypeInfo type(String java, int sqlType)
  {
    return new TypeInfoImpl(java, sqlType, null, 1, 0, null);
  }

  @Before
  public void setUp() throws Exception
  {
    loader = new Loader() {
      // Classes resolve through Class.forName, and resources resolve relative to this anonymous
      // Loader class.
      public Class loadClass(String n) throws ClassNotFoundException { return Class.forName(n); }
      public InputStream getResourceAsStream(String n) { return getClass().getResourceAsStream(n); }
    };
    profile = new Profile(loader, new EntryInfo[] {
      entry("CREATE TABLE emp (id INT PRIMARY KEY, name VARCHAR(20), bonus INT)", null, null),
      entry("INSERT INTO emp VALUES (?, ?, ?)", new TypeInfo[] {
        type("int", Types.INTEGER), type("java.lang.String", Types.VARCHAR),
        type("java.lang.Integer", Types.INTEGER) }, null),
      entry("SELECT id, name, bonus FROM emp ORDER BY id", null, new TypeInfo[] {
        type("int", Types.INTEGER), type("java.lang.String", Types.VARCHAR),
        type("int", Types.INTEGER) }),
      entry("INSERT INTO no_such_table VALUES (1)", null, null),
      entry("SELECT CAST(bonus / 4.0 AS DECIMAL(6,2)) FROM emp", null, new TypeInfo[] {
        type("java.math.BigDecimal", Types.DECIMAL) }) });
    // An unnamed H2 in-memory URL gives each connection its own private database, so every test
    // starts with no tables.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:");
    ctx = new DefaultContext(conn);
    ec = ctx.getExecutionContext();
    // emp is recreated through the profile itself, so the CREATE entry is exercised in every test.
    update(CREATE);
  }

  @After
  public void tearDown() throws Exception
  {
    // Some tests close the context themselves, so it is closed here only when still open.
    if (!ctx.isClosed())
      ctx.close();
  }

  /** What the translator emits for #sql { INSERT ... :id, :name, :bonus }. */
  private int insert(int id, String name, Integer bonus) throws SQLException
  {
    RTStatement st = ec.registerStatement(ctx, profile, INSERT);
    try {
      st.setObject(1, Integer.valueOf(id));
      st.setString(2, name);
      st.setObject(3, bonus);
      // Returns the row count, or a batch marker such as NEW_BATCH_COUNT when batching is on.
      return ec.executeUpdate();
    } finally {
      // Releasing in finally frees the execution context even when execution throws; errorPaths
      // relies on this to reuse the context.
      ec.releaseStatement();
    }
  }

  private int update(int entry) throws SQLException
  {
    ec.registerStatement(ctx, profile, entry);
    try {
      return ec.executeUpdate();
    } finally {
      ec.releaseStatement();
    }
  }

  private ResultSetIterImpl query() throws SQLException
  {
    ec.registerStatement(ctx, profile, SELECT);
    try {
      // The column count passed must match the SELECT's three columns, or construction throws, as
      // errorPaths shows; the result set stays readable after releaseStatement.
      return new ResultSetIterImpl(ec.executeQuery(), 3);
    } finally {
      ec.releaseStatement();
    }
  }

  private int rows() throws SQLException
  {
    ResultSetIterImpl it = query();
    int n = 0;
    while (it.next())
      n++;
    // Each count closes its iterator, so repeated calls within one test do not leave result sets
    // open.
    it.close();
    return n;
  }

  @Test
  public void insertsAndIteratesThroughProfileStatements() throws Exception
  {
    assertEquals(1, insert(1, "ann", 10));
    assertEquals(1, insert(2, "bob", 20));
    ResultSetIterImpl it = query();
    // Column getters are called on the iterator's resultSet, while next() advances through the
    // iterator.
    RTResultSet rs = it.resultSet;
    assertTrue(it.next());
    assertEquals(1, rs.getIntNoNull(1));
    assertEquals("ann", rs.getString(2));
    assertTrue(it.next());
    assertEquals("bob", rs.getString(2));
    assertEquals(20, rs.getIntNoNull(3));
    assertFalse(it.next());
    it.close();
    assertTrue(it.isClosed());
    ctx.close();
    // Closing the DefaultContext also closes the JDBC connection it wraps.
    assertTrue(ctx.getConnection().isClosed());
  }

  @Test
  public void nullIntoPrimitiveRaisesSqlNullButWrapperGetsNull() throws Exception
  {
    // A null Integer bound with setObject stores SQL NULL in bonus.
    insert(1, "ann", null);
    ResultSetIterImpl it = query();
    assertTrue(it.next());
    // The wrapper getter maps SQL NULL to null, while the primitive getter must throw
    // SQLNullException with SQLState 22002.
    assertNull(it.resultSet.getIntWrapper(3));
    try {
      it.resultSet.getIntNoNull(3);
      fail("SQL NULL fetched into int");
    } catch (SQLNullException e) {
      assertEquals("22002", e.getSQLState());
    }
    it.close();
  }

  @Test
  public void decimalColumnKeepsItsFraction() throws Exception
  {
    insert(1, "ann", 10);
    ec.registerStatement(ctx, profile, QUARTER);
    try {
      ResultSetIterImpl it = new ResultSetIterImpl(ec.executeQuery(), 1);
      assertTrue(it.next());
      // With bonus 10, 10 / 4.0 cast to DECIMAL(6,2) gives 2.50; BigDecimal.equals compares scale,
      // so "2.5" would not match.
      assertEquals(new BigDecimal("2.50"), it.resultSet.getBigDecimal(1));
      it.close();
    } finally {
      ec.releaseStatement();
    }
  }

  /** An updatable iterator's row starts with the hidden sjT_rowid column; getObject of column 1 reads the user's first column. */
  @Test
  public void updatableIteratorObjectSkipsTheHiddenRowidColumn() throws Exception
  {
    // A separate context over its own connection, so the emp table created here does not clash
    // with the one from setUp.
    Class.forName("oracle.jdbc.OracleDriver");
    DefaultContext oraCtx = new DefaultContext(DriverManager.getConnection("jdbc:oracle:h2:mem:"));
    try {
      oraCtx.getConnection().createStatement().execute("CREATE TABLE emp (id INT PRIMARY KEY, name VARCHAR(20))");
      oraCtx.getConnection().createStatement().execute("INSERT INTO emp VALUES (7, 'ann')");
      // The SQL returns the rowid as its first column, but only one result type, for name, is
      // declared.
      EntryInfo forUpdate = new EntryInfoImpl("SELECT _ROWID_ sjT_rowid, name FROM emp", 0, 1, 1, 64, null, null,
        new TypeInfo[] { type("java.lang.String", Types.VARCHAR) }, 1, null, null);
      OraEntryInfo oraEntry = new OraEntryInfo(forUpdate, null, new OraTypeInfo[] {
        new OraTypeInfo(forUpdate.getResultSetInfo(1), 0, 0) }, null, null, null, false, false, false);
      Profile updatable = new Profile(loader, new EntryInfo[] { forUpdate });
      OraProfile oraProfile = new OraProfile(oraCtx, new OraProfileData(updatable.getProfileData(),
        new OraEntryInfo[] { oraEntry }), new OraTypeClosure[] { OraTypeClosureImpl.DEFAULT_CLOSURE }, false);
      ExecutionContext oec = oraCtx.getExecutionContext();
      oec.registerStatement(oraCtx, updatable, 0);
      try {
        OraRTResultSet rs = new OraRTResultSet(oec.executeQuery(), oraEntry, oraProfile);
        assertTrue(rs.next());
        assertEquals("ann", rs.getString(1));
        // The typed getObject must also skip the rowid column and return the name.
        assertEquals("ann", rs.getObject(1, String.class));
        rs.close();
      } finally {
        oec.releaseStatement();
      }
    } finally {
      oraCtx.close();
    }
  }

  /** #sql { INSERT INTO :{table} VALUES (:id, :name, :bonus) }: the values after the table's text take the markers one place earlier. */
  @Test
  public void dynamicStatementBindsValuesAfterItsTextParameterAtTheirMarkers() throws Exception
  {
    // Four markers with four parameter types, where the first parameter is the table name text
    // rather than a value.
    Profile dynamic = new Profile(loader, new EntryInfo[] { new EntryInfoImpl("INSERT INTO ? VALUES (?, ?, ?)",
      0, 1, 1, 0, new Object[] { null, 1, 2, 3 }, new TypeInfo[] { type("java.lang.String", Types.VARCHAR),
        type("int", Types.INTEGER), type("java.lang.String", Types.VARCHAR), type("java.lang.Integer", Types.INTEGER) },
      null, 1, null, null) });
    RTStatement st = ec.registerStatement(ctx, dynamic, 0);
    try {
      st.setString(1, "emp");
      ((CachedStatement) st).prepareDynamicStatement();
      st.setObject(2, Integer.valueOf(1));
      st.setString(3, "ann");
      st.setObject(4, Integer.valueOf(10));
      assertEquals(1, ec.executeUpdate());
    } finally {
      ec.releaseStatement();
    }
    ResultSetIterImpl it = query();
    assertTrue(it.next());
    assertEquals("ann", it.resultSet.getString(2));
    assertEquals(10, it.resultSet.getIntNoNull(3));
    it.close();
  }

  @Test
  public void batchingDefersUpdatesUntilExecuteBatchOrQuery() throws Exception
  {
    ec.setBatching(true);
    // The first batched insert opens a batch and later ones join it; neither has executed yet.
    assertEquals(ExecutionContext.NEW_BATCH_COUNT, insert(1, "a", 1));
    assertEquals(ExecutionContext.ADD_BATCH_COUNT, insert(2, "b", 2));
    ec.setBatching(false);
    // With batching switched off, the two pending inserts are still not visible to this query.
    assertEquals(0, rows());
    ec.setBatching(true);
    // Both pending inserts run now, one row each; a second call finds nothing pending and returns
    // null.
    assertArrayEquals(new int[] { 1, 1 }, ec.executeBatch());
    assertNull("no batch pending", ec.executeBatch());
    insert(3, "c", 3);
    // Insert 3 is batched, but the query flushes it first, so all three rows are seen.
    assertEquals("a query flushes the pending batch first", 3, rows());
  }

  @Test
  public void batchLimitFlushesFullBatchAndStartsNewOne() throws Exception
  {
    ec.setBatching(true);
    ec.setBatchLimit(2);
    insert(1, "a", 1);
    insert(2, "b", 2);
    // With a limit of 2, the third insert flushes the full batch, whose counts
    // getBatchUpdateCounts reports, and opens a new one holding only row 3.
    assertEquals(ExecutionContext.NEW_BATCH_COUNT, insert(3, "c", 3));
    assertArrayEquals(new int[] { 1, 1 }, ec.getBatchUpdateCounts());
    assertArrayEquals(new int[] { 1 }, ec.executeBatch());
    ec.setBatching(false);
    assertEquals(3, rows());
  }

  @Test
  public void errorPaths() throws Exception
  {
    try {
      // The BAD entry names a table that does not exist, so execution raises an SQLException.
      update(BAD);
      fail("bad SQL must raise");
    } catch (SQLException expected) {
    }
    assertEquals("context stays usable after a failed statement", 1, insert(1, "a", 1));
    ec.registerStatement(ctx, profile, SELECT);
    try {
      // Two columns over the three-column SELECT must be refused when the iterator is built.
      new ResultSetIterImpl(ec.executeQuery(), 2);
      fail("iterator with 2 columns over a 3-column query");
    } catch (SQLException expected) {
    } finally {
      ec.releaseStatement();
    }
    try {
      // The cast selects the Connection constructor; a null connection is refused with an
      // SQLException.
      new DefaultContext((Connection) null);
      fail("null connection");
    } catch (SQLException expected) {
    }
  }
}
