package com.dorbevel.server.ejb.database;

import com.dorbevel.util.ArraySet;

import java.util.Iterator;
import java.util.Set;

public class Table {
  private String dataSourceName;
  private TableNameContainer name;
  private Set fields=new ArraySet();
  private String schemaName;
  private String tableName;

  /**
   * namelet follows the parseTableName layout; only entries 1 and 2 are read, so it must have at
   * least three entries.
   */
  public Table(TableNameContainer tnc, String[] namelet) {
    this.name=tnc;
    this.schemaName = namelet[1];
    this.tableName  = namelet[2];
  }

  public Table(TableNameContainer tnc) {
    this.name=tnc;
    setNames(this.name.getTableName());
  }

  /**
   * The table keeps the name in a container of its own.
   */
  public Table(String tname) {
    name = new TableNameContainer() {
      private String tableName;
      public String getTableName() { return tableName; }
      public void setTableName(String name) { tableName = name; }
    };
    if(name!=null) {
      name.setTableName(tname);
      setNames(name.getTableName());
    }
  }

  /**
   * Compares exact, case-sensitive names of the fields in this table.
   */
  public boolean isDatabaseNameTaken(String name) {
    for(Iterator it=fields.iterator();it.hasNext();) {
      DatabaseField dbField=((DatabaseField)it.next());

      if(dbField.getName().equals(name))
        return true;
    }

    return false;
  }

  public String getName() {
    return name.getTableName();
  }

  private void setNames(String name) {
    String[] namelet = parseTableName(name);
    schemaName = namelet[1];
    tableName  = namelet[2];
  }

  /*
    Return an array of [0]=prefix, [1]=schema, [2]=table
  */
  public static String[] parseTableName(String name) {
    String prefix=null;
    String schema=null;
    int pos=-1;

    /*
        remove the schema from the table name
        find the last dot, if there is any
    */
    String table=name;
    if ((pos=table.lastIndexOf('.'))>=0) {
      table = name.substring(pos+1);
      prefix    = name.substring(0,pos);

      schema = prefix;
      // The test is ">0", so a prefix beginning with a dot or @ is kept whole as the schema.
      if ((pos=schema.lastIndexOf('.'))>0) {
        // if the prefix contains a . then keep only the rightmost part
        schema=schema.substring(pos+1);
      } else if ((pos=schema.lastIndexOf('@'))>0) {
        // if the prefix contains an @ then keep only the part after it
        schema=schema.substring(pos+1);
      }

    // no dot: fall back to [prefix@table]
    } else if((pos=table.lastIndexOf('@'))>=0) {
      prefix = table.substring(0,pos);
      table  = table.substring(pos+1);
    }

    return new String[] {prefix,schema,table};
  }

  /**
   * Returns short name of table
   *
   * @return short name of table
   */

  public String getShortName() {
    return tableName;
  }

  /**
   * Returns name of schema
   *
   * @return name of schema
   */

  public String getSchemaName() {
    return schemaName;
  }


  public TableNameContainer getTableNameContainer() {
    return name;
  }
}
