/*
 * Tests the static OracleXMLStore against an in-memory H2 database. Each test gets a fresh EMP
 * table with one row and turns queries into XML written to a CLOB, then reads it back. The tests
 * cover inserting XML rows, the error element a bad query yields, and the two static flags that
 * make failures throw instead.
 */
import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import oracle.sql.CLOB;

/** Query to XML and XML back into a table, through the static store over H2. */
public class OracleXMLStoreTest
{
  private Connection conn;

  @Before
  public void setUp() throws Exception
  {
    // An unnamed in-memory database lives only as long as this connection, so each test starts
    // with just the one row for ann.
    conn = DriverManager.getConnection("jdbc:h2:mem:");
    Statement st = conn.createStatement();
    st.execute("CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(20))");
    st.execute("INSERT INTO EMP VALUES (1, 'ann')");
    st.close();
  }

  @After
  public void tearDown() throws Exception
  {
    // The raise and propagate flags are static, so they are reset after every test whatever state
    // it left them in.
    OracleXMLStore.setRaiseException(0);
    OracleXMLStore.propagateOriginalException(0);
    conn.close();
  }

  private String getXML(String query) throws Exception
  {
    CLOB out = new CLOB(conn.createClob());
    OracleXMLStore.getXML(conn, query, 0, out);
    // CLOB positions start at 1, so this reads the whole content from the first character to the
    // last.
    return out.getSubString(1, (int) out.length());
  }

  @Test
  public void queriesToXmlAndInsertsXmlRows() throws Exception
  {
    String xml = getXML("SELECT ID, NAME FROM EMP");
    assertTrue(xml, xml.contains("<ROWSET>"));
    assertTrue(xml, xml.contains("<NAME>ann</NAME>"));
    // One ROW element is given, so insertXML reports one row inserted.
    assertEquals(1, OracleXMLStore.insertXML("EMP",
      "<ROWSET><ROW num=\"1\"><ID>2</ID><NAME>bob</NAME></ROW></ROWSET>"));
    ResultSet rs = conn.createStatement().executeQuery("SELECT NAME FROM EMP WHERE ID = 2");
    assertTrue(rs.next());
    assertEquals("bob", rs.getString(1));
  }

  @Test
  public void queryGivesRowsAgainAfterAMetadataCallThatFailed() throws Exception
  {
    getXML("SELECT ID, NAME FROM EMP");
    OracleXMLStore.setRaiseException(1);
    try {
      // The metadata call takes no connection and targets a missing table, only to fail while the
      // raise flag is set; the query after it must still return rows.
      OracleXMLStore.getXMLMetaData("SELECT * FROM NO_SUCH_TABLE", 0, 1, new CLOB(conn.createClob()));
      fail("raise flag set");
    } catch (Exception expected) {
    }
    OracleXMLStore.setRaiseException(0);
    String xml = getXML("SELECT ID, NAME FROM EMP");
    assertTrue(xml, xml.contains("<NAME>ann</NAME>"));
  }

  @Test
  public void badQueryGivesErrorElementOrRaisesOriginalOrWrapper() throws Exception
  {
    String bad = "SELECT * FROM NO_SUCH_TABLE";
    // By default a failing query yields an ERROR element in the XML instead of an exception.
    assertTrue("error element by default", getXML(bad).contains("<ERROR>"));
    OracleXMLStore.setRaiseException(1);
    try {
      getXML(bad);
      fail("raise flag set");
    } catch (oracle.xml.sql.OracleXMLSQLException expected) {
      String[] msg = new String[1];
      // The last exception's message is also available through getExceptionContent and must equal
      // the thrown one's.
      OracleXMLStore.getExceptionContent(new int[1], msg);
      assertEquals(expected.getMessage(), msg[0]);
    }
    // Propagation is tried with the raise flag still set from above, so the failure is still
    // thrown, only as a different type.
    OracleXMLStore.propagateOriginalException(1);
    try {
      getXML(bad);
      fail("raise flag set");
    } catch (SQLException expected) {
      // the database's own exception, not the wrapper
    }
  }
}
