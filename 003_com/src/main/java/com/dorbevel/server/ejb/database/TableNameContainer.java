package com.dorbevel.server.ejb.database;

/** Something stored in a database table of its own. */
public interface TableNameContainer
{
  String getTableName();

  void setTableName(String name);
}
