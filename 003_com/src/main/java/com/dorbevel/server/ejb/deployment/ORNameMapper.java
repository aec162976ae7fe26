package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.database.Table;
import com.dorbevel.server.ejb.database.TableNameContainer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Gives each bean and each mapped relation of one deployment its database table. A name the
 * deployment chose freely is fitted to the database's name length and made unique among the
 * deployment's tables; a firm name is taken exactly as given.
 */
public class ORNameMapper
{
  /**
   * Table names are kept lowercased, so names that differ only in case collide.
   */
  private final Map tables = new HashMap();
  private final Set takenNames = new HashSet();

  /** The table of the container, assigning one under its own name when it has none yet. */
  public synchronized Table getTable(TableNameContainer container)
  {
    Table table = (Table) tables.get(container);
    // On a miss the request is firm and has no schema, so the container's name is taken exactly.
    return table != null ? table : lookupTable(container, true, null);
  }

  public synchronized Table lookupTable(TableNameContainer container, boolean firmRequest, DatabaseSchema schema)
  {
    Table table = (Table) tables.get(container);
    if (table != null)
      return table;
    String name = container.getTableName();
    if (!firmRequest) {
      String[] namelet = Table.parseTableName(name);
      String prefix = namelet[0] == null ? "" : name.substring(0, name.length() - namelet[2].length());
      // Without a schema there is no length limit.
      int maximum = schema != null ? schema.getMaxTableNameLength() : Integer.MAX_VALUE;
      String base = namelet[2].length() > maximum ? namelet[2].substring(0, maximum) : namelet[2];
      String candidate = base;
      // The length limit applies to the bare name, not the prefix. With maximum 8: "ORDERS_ITEMS"
      // becomes "ORDERS_I"; if that is taken, "ORDERS" plus "_1" gives "ORDERS_1", then
      // "ORDERS_2".
      for (int i = 1; takenNames.contains((prefix + candidate).toLowerCase()); i++) {
        String suffix = "_" + i;
        candidate = (base.length() + suffix.length() > maximum ? base.substring(0, maximum - suffix.length()) : base) + suffix;
      }
      name = prefix + candidate;
      // The chosen name is written back, so the container's getTableName returns it from then on.
      container.setTableName(name);
    }
    table = new Table(container);
    tables.put(container, table);
    // Firm names are recorded too, so freely chosen names avoid them.
    takenNames.add(name.toLowerCase());
    return table;
  }

  public synchronized boolean hasTables()
  {
    return !tables.isEmpty();
  }
}
