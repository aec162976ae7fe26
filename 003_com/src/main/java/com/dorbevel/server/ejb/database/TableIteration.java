/*
 * Hands out column positions, starting at 1, while statements are built; a name seen before gets
 * its earlier position back. The first type passed fixes the type for later calls until clearNames
 * resets it.
 */
package com.dorbevel.server.ejb.database;

import java.util.ArrayList;
import java.util.List;

public class TableIteration{
  private int namesType;
  private int currentPos=1;
  private List usedNames=new ArrayList();
  private List usedNameIndexes=new ArrayList();
  private String iterationVariable;
  private boolean isInsert=false;

  public TableIteration(){
  }

  public TableIteration(String str){
    iterationVariable=str;
  }

  public TableIteration(String str, boolean ins){
      iterationVariable=str;
      isInsert=ins;
  }


  public boolean isInsert(){
      return isInsert;
  }


  public String getIterationVariable(){
    return iterationVariable;
  }

  public TableIteration(int currentPos){
    this.currentPos=currentPos;
  }

  public void clearNames() {
    usedNames.clear();
    usedNameIndexes.clear();
    namesType=0;
  }

  /**
   * A type other than the fixed one throws InternalError, even when checking a name that is not
   * present.
   */
  public boolean contains(String name,int type) {

    if((namesType!=0)&&(namesType!=type))
        throw new InternalError("Napetype mix: "+type+" & "+namesType);

    namesType=type;

    return usedNames.contains(name);
  }

  /**
   * For example, "A", "B" and then "A" again, all with one type, return 1, 2 and 1, and leave the
   * next position at 3.
   */
  public int getNextPos(String columnName,int type) {

    if((namesType!=0)&&(namesType!=type))
        throw new InternalError("Napetype mix: "+type+" & "+namesType);

    namesType=type;

    if(usedNames.contains(columnName))
      return ((Integer)usedNameIndexes.get(usedNames.indexOf(columnName))).intValue();

    usedNames.add(columnName);
    usedNameIndexes.add(new Integer(currentPos));

    return currentPos++;
  }

  /**
   * The name is registered first. After the example above, a new name "C" gets 3, the list then
   * holds three names, and the result is 6.
   */
  public int getUsedNameSizePlusNetPos(String columnName,int type) {
      return this.getNextPos(columnName,type)+usedNames.size();
  }

  /**
   * Keeps the caller's list itself, not a copy, and cuts the positions to its size; a list longer
   * than the positions recorded so far makes subList throw IndexOutOfBoundsException.
   */
  public void setCurrentPos(int currentPos,List usedNames) {
    this.currentPos=currentPos;
    this.usedNames=usedNames;
    this.usedNameIndexes=usedNameIndexes.subList(0,usedNames.size());
  }

  public List getUsedNames(){
    return new ArrayList(usedNames);
  }

  public int getCurrentPos(){
    return currentPos;
  }
}
