package sqlj.runtime.profile;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Types;

/** Describes one parameter or result column of a profile entry. */
public abstract class TypeInfo implements Serializable
{

  public abstract String getJavaTypeName();

  public abstract int getSQLType();

  public abstract String getName();

  public abstract int getMode();

  public abstract int getMarkerIndex();

  public abstract String getSQLTypeName();

  /** Returns the name of the java.sql.Types constant with the given value. */
  public static String SQLTypeToString(int sqlType)
  {
    Field[] fields = Types.class.getFields();
    for (int i = 0; i < fields.length; i++) {
      try {
        // Only int fields are compared, so other public fields of Types are skipped.
        if (fields[i].getType() == int.class && fields[i].getInt(null) == sqlType)
          return fields[i].getName();
      } catch (IllegalAccessException e) {
        // public constants are always readable
      }
    }
    // A value no constant has comes back as its digits: 12345 gives "12345". If two constants
    // share a value, the one getFields lists first wins.
    return String.valueOf(sqlType);
  }
}
