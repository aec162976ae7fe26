package sqlj.runtime;

import java.sql.SQLException;

/** Raised when an SQL NULL is fetched into a Java primitive. */
public class SQLNullException extends SQLException
{
  public SQLNullException()
  {
    // A primitive cannot represent SQL NULL, so this read is raised as an error.
    super("cannot fetch null into primitive data type", "22002");
  }
}
