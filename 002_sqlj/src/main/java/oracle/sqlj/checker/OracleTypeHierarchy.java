package oracle.sqlj.checker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Answers whether one SQL object type is the same as or a subtype of another, from the
 * database's data dictionary. Names may be qualified with a schema; unqualified names are in
 * the schema of the connected user.
 */
public class OracleTypeHierarchy
{
  private static final String SUPERTYPE_QUERY =
    "SELECT SUPERTYPE_OWNER, SUPERTYPE_NAME FROM ALL_TYPES WHERE OWNER = ? AND TYPE_NAME = ?";

  private final Connection m_conn;

  public OracleTypeHierarchy(Connection conn)
  {
    m_conn = conn;
  }

  public boolean isAssignableTo(String subtype, String supertype)
  {
    String[] sup = OracleSQLCateg.splitName(supertype);
    // splitName upper-cases unquoted names. Callers of the three-argument form must pass superName
    // already in that form, since the match below is exact.
    return isAssignableTo(subtype, sup[0], sup[1]);
  }

  /** True when the subtype is the supertype given by schema and name, or inherits from it. */
  public boolean isAssignableTo(String subtype, String superSchema, String superName)
  {
    try {
      String[] sub = OracleSQLCateg.splitName(subtype);
      String user = m_conn.getMetaData().getUserName();
      String owner = sub[0] != null ? sub[0] : user;
      String name = sub[1];
      // An empty schema counts as none.
      String targetOwner = superSchema != null && superSchema.length() > 0 ? superSchema : user;
      // One statement serves every step of the walk.
      PreparedStatement ps = m_conn.prepareStatement(SUPERTYPE_QUERY);
      try {
        // walks up the supertype chain; a type hierarchy has no cycles
        while (name != null) {
          if (name.equals(superName) && owner.equals(targetOwner))
            return true;
          ps.setString(1, owner);
          ps.setString(2, name);
          ResultSet rs = ps.executeQuery();
          try {
            if (rs.next()) {
              owner = rs.getString(1);
              name = rs.getString(2);
            } else {
              // No row, either because the type is not visible in ALL_TYPES or the walk has left
              // the hierarchy, ends the walk with false. A null SUPERTYPE_NAME ends it too.
              name = null;
            }
          } finally {
            rs.close();
          }
        }
      } finally {
        ps.close();
      }
    } catch (SQLException e) {
      // Any database failure answers false, the same as "not assignable".
      return false;
    }
    return false;
  }
}
