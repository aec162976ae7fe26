/*
 * Records a named item with a class name, an optional bean and a scope that stays 0 until a value
 * from 1 to 4 is set.
 */
package oracle.jsp.parse;

public class OpenJspDefineItem
{
  public  String name;
  public  String className;
  public  JspBeanInfo bean;
  private int scope;


  public int getScope()
  {
    return scope;
  }


  public void setScope(int theScope)
  {
    // only scopes 1 through 4 are accepted
    if ( theScope >= 1 && 
         theScope <= 4 )
    {
      this.scope = theScope;
    }
  }

  public void setScope(String theScope)
  {
    // A string that maps to a value outside 1 to 4 leaves the current scope unchanged.
    setScope( JspBeanInfo.stringToScope(theScope));
  }

  public OpenJspDefineItem(String itemName, String clsName)
  {
    name = itemName;
    className = clsName;
    scope = 0;
  }

}
