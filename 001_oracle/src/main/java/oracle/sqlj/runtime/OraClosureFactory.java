/*
 * Builds and caches the lookup tables that map a slot index to an OraTypeClosure, the object that
 * reads a column from a result set, registers an output parameter, binds an input value and reads
 * an output value for one SQL type. The tables are layered: getDefaultClosures fills 47 slots with
 * OraTypeClosureImpl.DEFAULT_CLOSURE, get81Closures copies that table and overrides the stream,
 * cursor, LOB, ROWID, NUMBER, DATE, CHAR, RAW, REF, STRUCT, ARRAY and custom-type slots, and
 * get82Closures copies that result and adds national-character, opaque, timestamp and index-table
 * slots. Each layer is built once, on first request, and kept in a field of the shared FACTORY
 * instance. getTypeClosures hands callers the top layer.
 */
package oracle.sqlj.runtime;

import java.io.InputStream;
import java.io.Reader;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sql.ARRAY;
import oracle.sql.BFILE;
import oracle.sql.BLOB;
import oracle.sql.CHAR;
import oracle.sql.CLOB;
import oracle.sql.DATE;
import oracle.sql.NCHAR;
import oracle.sql.NCLOB;
import oracle.sql.NString;
import oracle.sql.NUMBER;
import oracle.sql.OPAQUE;
import oracle.sql.RAW;
import oracle.sql.REF;
import oracle.sql.ROWID;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMP;
import oracle.sql.TIMESTAMPLTZ;
import oracle.sql.TIMESTAMPTZ;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.BinaryStream;
import sqlj.runtime.CharacterStream;
import sqlj.runtime.UnicodeStream;

class OraClosureFactory implements OraConsts
{

  /**
   * Single shared instance; because the cached tables are instance fields, every caller going
   * through FACTORY sees the same arrays and the same closure objects after the first build.
   */
  public static final OraClosureFactory FACTORY = new OraClosureFactory();

  /**
   * Returns the fully layered table from get82Closures, so a caller indexing by slot gets the most
   * specific closure registered for that slot, or the default closure where no layer set one.
   */
  public OraTypeClosure[] getTypeClosures(DatabaseMetaData meta)
      throws SQLException
  {
    // The returned array is the cached field itself, not a fresh copy, so a caller that wrote into
    // it would change what every later caller receives.
    return get82Closures();
  }

  /**
   * Builds the top layer on first call and returns the cached array afterwards; it depends on
   * get81Closures, which in turn depends on getDefaultClosures, so one call here builds all three
   * tables.
   */
  private OraTypeClosure[] get82Closures()
  {
    if(m_v82closures == null) {
      // Copying first keeps the slots set below out of m_v81closures; the copy is shallow, so
      // slots not replaced here hold the very same closure objects as the lower table.
      m_v82closures = copy(get81Closures());

      // After this method finishes, the ten slots 0, 1, 5, 8, 9, 10, 23, 24, 45 and 46 are the
      // only ones still holding DEFAULT_CLOSURE, since no layer assigns them.
      m_v82closures[36] = new OraORADataClosure();

      // NCHAR, NCLOB and NSTRING are read through the plain CHAR, CLOB and String accessors
      m_v82closures[31] = new OraTypeClosure() {
        // Wraps the CHAR the driver returns in an NCHAR, so a caller asking for slot 31 gets the
        // national-character wrapper even though the read itself is a plain CHAR read.
        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return new NCHAR(rs.getOracleResultSet().getCHAR(i));
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.CHAR);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo)
          throws SQLException
        {
          stmt.getOraclePreparedStatement().setCHAR(i, (CHAR) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return new NCHAR(stmt.getOracleCallableStatement().getCHAR(i));
        }
      };

      // Slot 32 follows the same pattern as slot 31 with CLOB in place of CHAR: the out parameter
      // is registered as Types.CLOB and both read paths wrap the fetched CLOB in an NCLOB.
      m_v82closures[32] = new OraTypeClosure() {
        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return new NCLOB(rs.getOracleResultSet().getCLOB(i));
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.CLOB);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setCLOB(i, (CLOB) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return new NCLOB(stmt.getOracleCallableStatement().getCLOB(i));
        }
      };

      // Slot 35 carries NString values; reads wrap the String the driver returns, and the bind
      // converts the object with toString, so any non-null object is accepted, not only an
      // NString.
      m_v82closures[35] = new OraTypeClosure() {
        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return new NString(rs.getOracleResultSet().getString(i));
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.CHAR);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
        // A null value is bound with setNull and Types.CHAR because calling toString on null would
        // throw; any other value goes through its toString result.
        if (obj!=null)
          stmt.getOraclePreparedStatement().setString(i, obj.toString());
        else
          stmt.getOraclePreparedStatement().setNull(i, Types.CHAR);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return new NString(stmt.getOracleCallableStatement().getString(i));
        }
      };

      // Stream slot 33 extends OraTypeClosureImpl and overrides all three of register, both reads
      // and bind, wrapping driver ASCII streams in NcharAsciiStream.
      m_v82closures[33] = new OraTypeClosureImpl() {
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.LONGVARCHAR);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // The wrapper is built only around a non-null stream; a SQL NULL output comes back as
          // null rather than as an empty NcharAsciiStream.
          InputStream is = stmt.getOracleCallableStatement().getAsciiStream(i);
          if(is == null)
            return null;
          return new NcharAsciiStream(is);
        }
        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          InputStream is = rs.getOracleResultSet().getAsciiStream(i);
          if(is == null)
            return null;
          return new NcharAsciiStream(is);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // The cast runs before the null test, which is fine because casting null succeeds; a
          // non-null object of another type would fail here with ClassCastException before
          // anything is bound.
          NcharAsciiStream nas = (NcharAsciiStream) obj;
          if(obj==null)
            stmt.getOraclePreparedStatement().setNull(i, Types.LONGVARCHAR);
          else
            stmt.getOraclePreparedStatement().setAsciiStream(i, nas.getInputStream(), nas.getLength());
        }
      };

      // Slot 34 mirrors slot 33 for Unicode streams: reads wrap getUnicodeStream results in
      // NcharUnicodeStream and the bind passes the wrapper's stream and length to
      // setUnicodeStream.
      m_v82closures[34] = new OraTypeClosureImpl() {
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.LONGVARCHAR);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // As with the ASCII slot, a null driver stream yields null instead of a wrapper, so
          // callers must check for null before reading.
          InputStream is = stmt.getOracleCallableStatement().getUnicodeStream(i);
          if(is == null)
            return null;
          return new NcharUnicodeStream(is);
        }
        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          InputStream is = rs.getOracleResultSet().getUnicodeStream(i);
          if(is == null)
            return null;
          return new NcharUnicodeStream(is);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // The length given to setUnicodeStream comes from the wrapper, so the driver reads
          // exactly getLength bytes from the wrapped stream.
          NcharUnicodeStream nus = (NcharUnicodeStream) obj;
          if(obj==null)
            stmt.getOraclePreparedStatement().setNull(i, Types.LONGVARCHAR);
          else
            stmt.getOraclePreparedStatement().setUnicodeStream(i, nus.getInputStream(), nus.getLength());
        }
      };

      // Slot 40 handles national-character Reader values; the result-set read and the bind work,
      // using NcharCharacterStream around the Reader.
      m_v82closures[40] = new OraTypeClosureImpl() {
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.LONGVARCHAR);
        }

        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          throw new SQLException("oracle.jdbc.OracleCallableStatement.getCharacterStream(int) still needs to be implemented.");
        }

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // A null Reader from the result set means a SQL NULL column and is returned as null, not
          // wrapped.
          Reader rdr = rs.getOracleResultSet().getCharacterStream(i);
          if(rdr == null)
            return null;
          return new NcharCharacterStream(rdr);
        }

        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          NcharCharacterStream ncs = (NcharCharacterStream) obj;
          if(obj==null)
            stmt.getOraclePreparedStatement().setNull(i, Types.LONGVARCHAR);
          else
            stmt.getOraclePreparedStatement().setCharacterStream(i, ncs.getReader(), ncs.getLength());
        }
      };

      // Slot 37 reads and binds OPAQUE values directly through the Oracle result set and statement
      // interfaces, with no wrapping.
      m_v82closures[37] = new OraTypeClosure() {
        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getOPAQUE(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // The out parameter is registered with a numeric driver type code rather than a
          // java.sql.Types constant.
          stmt.getRTCallableStatement().registerOutParameter(i, 2007);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setOPAQUE(i, (OPAQUE) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getOPAQUE(i);
        }
      };
      // Slot 38 uses the generic getObject and setObject calls with a fixed type code, and needs
      // the SQL object type name from the OraTypeInfo for registration and for null binds.
      m_v82closures[38] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getObject(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // This registration goes through getOracleCallableStatement instead of
          // getRTCallableStatement, because it uses the three-argument form that carries the SQL
          // type name.
          stmt.getOracleCallableStatement().registerOutParameter(i, 2008, oraTypeInfo.getSQLObjectTypeName());
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          if(obj == null)
          {
            // A null bind also passes the type name, since a typed null for a named SQL type needs
            // to know which type it is.
            stmt.getOraclePreparedStatement().setNull(i, 2008, oraTypeInfo.getSQLObjectTypeName());
          } else
          {
            // Non-null values are bound with the same fixed type code used at registration,
            // leaving conversion of the Java object to the driver.
            stmt.getOraclePreparedStatement().setObject(i, obj, 2008);
          }
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getObject(i);
        }
      };

      // Slots 41, 42 and 43 handle TIMESTAMP, TIMESTAMPTZ and TIMESTAMPLTZ; each reads and binds
      // the matching oracle.sql class and casts the bound object to it.
      m_v82closures[41] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getTIMESTAMP(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.TIMESTAMP);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setTIMESTAMP(i, (TIMESTAMP) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getTIMESTAMP(i);
        }
      };

      m_v82closures[42] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getTIMESTAMPTZ(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // The zone-aware timestamp slots register with numeric driver type codes rather than
          // Types.TIMESTAMP.
          stmt.getRTCallableStatement().registerOutParameter(i, -101);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setTIMESTAMPTZ(i, (TIMESTAMPTZ) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getTIMESTAMPTZ(i);
        }
      };

      m_v82closures[43] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getTIMESTAMPLTZ(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, -102);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setTIMESTAMPLTZ(i, (TIMESTAMPLTZ) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getTIMESTAMPLTZ(i);
        }
      };

      // Slot 44 is the last one this layer sets; its behavior lives in OraPLSQLIndexTableClosure.
      m_v82closures[44] = new OraPLSQLIndexTableClosure();
    }
    // Returned as the cached field, so repeated calls cost only the null check above.
    return m_v82closures;
  }

  /**
   * Builds the middle layer on first call; it starts from a copy of the default table, adds the
   * standard stream and cursor slots, then overrides the Oracle-specific slots.
   */
  private OraTypeClosure[] get81Closures()
  {
    if(m_v81closures == null)
    {
      // Copying keeps m_defaultClosures untouched, so it stays all DEFAULT_CLOSURE even after the
      // overrides below.
      m_v81closures = copy(getDefaultClosures());
      // Slots 2, 3, 4, 6 and 7 are filled here, before the Oracle-specific slots, so no assignment
      // in this method depends on their values.
      addStandardTypes(m_v81closures);
      // Slots 19, 20 and 21 handle REF, STRUCT and ARRAY by reading with the typed Oracle getter
      // and binding with the typed setter after a cast to the matching class.
      m_v81closures[19] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getREF(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.REF);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setREF(i, (REF) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getREF(i);
        }
      };
      // The STRUCT bind casts to STRUCT; any other object type fails with ClassCastException
      // before reaching the driver.
      m_v81closures[20] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getSTRUCT(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.STRUCT);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setSTRUCT(i, (STRUCT) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getSTRUCT(i);
        }
      };
      m_v81closures[21] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getARRAY(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.ARRAY);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setARRAY(i, (ARRAY) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getARRAY(i);
        }
      };

      // Slots 14 to 18 follow the same four-method pattern for ROWID, NUMBER, DATE, CHAR and RAW,
      // each pairing a java.sql.Types constant for registration with the typed Oracle getter and
      // setter.
      m_v81closures[14] = new OraTypeClosure() {
        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getROWID(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.ROWID);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setROWID(i, (ROWID) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getROWID(i);
        }
        };

      // NUMBER values register as Types.NUMERIC, so the driver treats the output as a numeric
      // column.
      m_v81closures[15] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getNUMBER(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.NUMERIC);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setNUMBER(i, (NUMBER) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getNUMBER(i);
        }
      };

      m_v81closures[16] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getDATE(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.DATE);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setDATE(i, (DATE) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getDATE(i);
        }
      };
      m_v81closures[17] = new OraTypeClosure() {
        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getCHAR(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.CHAR);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setCHAR(i, (CHAR) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getCHAR(i);
        }
      };
      // RAW values register as Types.BINARY and are bound with setRAW after a cast to RAW.
      m_v81closures[18] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getRAW(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.BINARY);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setRAW(i, (RAW) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getRAW(i);
        }
      };

      // Slot 22 is backed by OraCustomDatumClosure.
      m_v81closures[22] = new OraCustomDatumClosure();

      // Slots 13, 11 and 12 handle BFILE, BLOB and CLOB; the BLOB and CLOB closures are also
      // reused for slots 25 and 26 below.
      m_v81closures[13] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getBFILE(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // The BFILE out parameter is registered with a numeric driver type code rather than a
          // java.sql.Types constant.
          stmt.getRTCallableStatement().registerOutParameter(i, -13);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setBFILE(i, (BFILE) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getBFILE(i);
        }
      };

      m_v81closures[11] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getBLOB(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.BLOB);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setBLOB(i, (BLOB) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getBLOB(i);
        }
      };

      m_v81closures[12] = new OraTypeClosure() {

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return rs.getOracleResultSet().getCLOB(i);
        }
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.CLOB);
        }
        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getOraclePreparedStatement().setCLOB(i, (CLOB) obj);
        }
        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          return stmt.getOracleCallableStatement().getCLOB(i);
        }
      };

      // Slot 39 handles Reader values wrapped in CharacterStream; its result-set read returns null
      // for a SQL NULL column and otherwise wraps the Reader.
      m_v81closures[39] = new OraTypeClosureImpl() {
        public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
        {
          stmt.getRTCallableStatement().registerOutParameter(i, Types.LONGVARCHAR);
        }

        public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          throw new SQLException("oracle.jdbc.OracleCallableStatement.getCharacterStream(int) still needs to be implemented.");
        }

        public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
        {
          Reader rdr = rs.getOracleResultSet().getCharacterStream(i);
          if(rdr == null)
            return null;
          return new CharacterStream(rdr);
        }

        public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
        {
          // Null binds go through setNull with Types.LONGVARCHAR; otherwise the wrapper's Reader
          // and length are passed to setCharacterStream.
          CharacterStream cs = (CharacterStream) obj;
          if(obj==null)
            stmt.getOraclePreparedStatement().setNull(i, Types.LONGVARCHAR);
          else
            stmt.getOraclePreparedStatement().setCharacterStream(i, cs.getReader(), cs.getLength());
        }
      };
      // These aliases must come after slots 19, 20 and 21 are assigned; placed earlier they would
      // copy DEFAULT_CLOSURE. Afterwards slots 27, 28 and 29 hold the same objects as 19, 20 and
      // 21.
      m_v81closures[27] = m_v81closures[19];
      m_v81closures[28] = m_v81closures[20];
      m_v81closures[29] = m_v81closures[21];

      // Same aliasing for the LOB slots: for example, a lookup of slot 25 returns the very
      // instance stored in slot 11, the BLOB closure, so both read and bind with getBLOB and
      // setBLOB.
      m_v81closures[25] = m_v81closures[11];
      m_v81closures[26] = m_v81closures[12];

      // Slot 30 is backed by OraSQLDataClosure.
      m_v81closures[30] = new OraSQLDataClosure();
    }
    // The cached table is also the base that get82Closures copies, so it must be complete before
    // that copy is made.
    return m_v81closures;
  }

  /**
   * Lazily creates the base table in which every one of the 47 slots holds the one shared
   * DEFAULT_CLOSURE object.
   */
  private OraTypeClosure[] getDefaultClosures()
  {
    if(m_defaultClosures == null)
    {
      // The table size fixes the valid slot range at 0 to 46; every higher layer copies this
      // length, so an index of 47 or more throws ArrayIndexOutOfBoundsException.
      m_defaultClosures = new OraTypeClosure[47];
      for(int i = 0; i < 47; i++)
        m_defaultClosures[i] = OraTypeClosureImpl.DEFAULT_CLOSURE;

    }
    return m_defaultClosures;
  }

  /**
   * Returns a new array of the same length with the same element references, so replacing a slot
   * in the result leaves the source array unchanged.
   */
  private OraTypeClosure[] copy(OraTypeClosure closures[])
  {
    OraTypeClosure result[] = new OraTypeClosure[closures.length];
    System.arraycopy(closures, 0, result, 0, closures.length);
    return result;
  }

  /**
   * Fills the standard slots in the array passed in, changing it in place; get81Closures calls it
   * on its fresh copy so the default table stays untouched.
   */
  private void addStandardTypes(OraTypeClosure closures[])
  {
    // Slot 6 uses OraIterClosure; slot 7 reads result-set cursors through getCursor from both a
    // result set and a callable statement.
    closures[6] = new OraIterClosure();

    closures[7] = new OraTypeClosure()
    {
      public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
      {
        return rs.getOracleResultSet().getCursor(i);
      }
      public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
      {
        stmt.getRTCallableStatement().registerOutParameter(i, -10);
      }
      public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo) throws SQLException
      {
        throw new SQLException("OraclePreparedStatement.setCursor(int,java.sql.ResultSet): unimplemented");
      }
      public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
      {
        return stmt.getOracleCallableStatement().getCursor(i);
      }
    };

    // Slots 4, 2 and 3 cover binary, ASCII and Unicode streams. Each overrides only registration
    // and the callable-statement read; the result-set read and the input bind come from
    // OraTypeClosureImpl.
    closures[4] = new OraTypeClosureImpl()
    {
      public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
      {
        stmt.getRTCallableStatement().registerOutParameter(i, Types.LONGVARBINARY);
      }
      public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
      {
        // A null driver stream means a SQL NULL output and returns null instead of an empty
        // BinaryStream.
        InputStream is = stmt.getOracleCallableStatement().getBinaryStream(i);
        if(is == null)
          return null;
        return new BinaryStream(is);
      }
    };

    // ASCII stream outputs register as Types.LONGVARCHAR and come back wrapped in AsciiStream when
    // non-null.
    closures[2] = new OraTypeClosureImpl() {
      public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
      {
        stmt.getRTCallableStatement().registerOutParameter(i, Types.LONGVARCHAR);
      }
      public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
      {
        InputStream is = stmt.getOracleCallableStatement().getAsciiStream(i);
        if(is == null)
          return null;
        return new AsciiStream(is);
      }
    };

    // Unicode stream outputs also register as Types.LONGVARCHAR and come back wrapped in
    // UnicodeStream when non-null.
    closures[3] = new OraTypeClosureImpl() {
      public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo) throws SQLException
      {
        stmt.getRTCallableStatement().registerOutParameter(i, Types.LONGVARCHAR);
      }
      public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo) throws SQLException
      {
        InputStream is = stmt.getOracleCallableStatement().getUnicodeStream(i);
        if(is == null)
          return null;
        return new UnicodeStream(is);
      }
    };
  }

  /**
   * Cache for the top layer, null until the first call to get82Closures and never reset
   * afterwards.
   */
  private OraTypeClosure m_v82closures[];

  /**
   * Cache for the middle layer, which get82Closures copies rather than changing.
   */
  private OraTypeClosure m_v81closures[];

  private OraTypeClosure m_v7closures[];

  private OraTypeClosure m_v80closures[];

  /**
   * Cache for the all-default base table, which get81Closures copies rather than changing.
   */
  private OraTypeClosure m_defaultClosures[];
}
