/*
 * Builds the SQL create-table statement for an associate table from the state TableView holds: the
 * table name, the primary key field, the other container-managed fields, the schema and the
 * container. The primary key's column definitions come first, then each remaining field's. An
 * optional key clause closes the column list.
 */
package com.dorbevel.server.ejb.database;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.compilation.EntityBeanCompilation;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.ORMapping;

import java.util.Iterator;
import java.util.Set;

public class AssociateTableView extends TableView{
  public AssociateTableView(Table table,
                            ContainerManagedField pkgf,
                            Set sgf,
                            boolean ickf,
                            EntityBeanCompilation ebc) {
    super(table,pkgf,sgf,ickf,ebc);
  }

  /**
   * With mkf false the result is "create table T (" plus the column definitions and ")". With mkf
   * true, a clause ", K (names)" goes before the closing parenthesis, where K is the schema's
   * getPrimaryKey value.
   */
  public String getCreateTableStatement(boolean mkf)
    throws CompilationException {
    StringBuffer sb=new StringBuffer();
    sb.append("create table ").append(super.getTable().getName()).append(" (");

    // The primary key and every field share this one iteration, so their definitions draw on the
    // same run of column positions and names.
    TableIteration iterator=new TableIteration();

    super.getPrimaryKey()
      .appendDatabaseDefinition(sb,iterator,
                                super.getPrimaryKey().getDatabaseFieldCount()>1||!super.isExplicitPrimaryKey(),
                                super.getContainer(),super.getSchema(),true);

    for(Iterator it=super.getFields().iterator();it.hasNext();){
      ContainerManagedField gf=(ContainerManagedField)it.next();
      // Synthetic fields and fields persisted to the association table get no column in this
      // table.
      if(gf.isSynthetic() || gf.isPersistedToAssociationTable())
        continue;

      gf.appendDatabaseDefinition(sb,iterator,
                                  super.getPrimaryKey().getDatabaseFieldCount()>1||!super.isExplicitPrimaryKey(),
                                  super.getContainer(),super.getSchema(), getTable().getTableNameContainer() instanceof ORMapping);
    }

    if(mkf){
      sb.append(", ").append(super.getSchema().getPrimaryKey()).append(" (");
      // Each name list starts from a fresh iteration, so positions in the key clause do not
      // continue from those used for the definitions.
      super.getPrimaryKey().appendFieldNames(sb,new TableIteration(),ContainerManagedField.APPENDMODE_NAME,false);
      // for ORMapping, the other fields are part of the key too
      if( getTable().getTableNameContainer() instanceof ORMapping ) {
        Iterator it = super.getFields().iterator();
        // The comma is added once, before the first field that is not skipped.
        boolean first = true;
        for( ; it.hasNext() ; ) {
          ContainerManagedField gf = (ContainerManagedField)it.next();
          // skip synthetics and association table fields here
          if( gf.isSynthetic() || gf.isPersistedToAssociationTable() )
            continue;
          if( first ) {
            sb.append(",");
            first = false;
          }
          // append the keys now
          gf.appendFieldNames(sb,new TableIteration(),ContainerManagedField.APPENDMODE_NAME,false);
        }
      }
      sb.append(")");
    }

    sb.append(")");

    return sb.toString();
  }
}
