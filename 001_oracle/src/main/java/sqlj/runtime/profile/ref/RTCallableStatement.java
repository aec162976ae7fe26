package sqlj.runtime.profile.ref;

import java.math.BigDecimal;
import java.sql.SQLException;

import sqlj.runtime.profile.RTStatement;

/** A runtime statement with OUT parameters. */
public interface RTCallableStatement extends RTStatement
{
  public void registerOutParameter(int index, int sqlType) throws SQLException;

  public Object getObject(int index, Class type) throws SQLException;

  public BigDecimal getBigDecimal(int index) throws SQLException;
}
