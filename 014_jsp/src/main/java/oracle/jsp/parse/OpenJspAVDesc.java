package oracle.jsp.parse;

/**
 * Describes an attribute accepted by a tag or directive.
 */
public class OpenJspAVDesc
{

  /**
   * Single-bit values 1, 2 and 4, so each can be tested on its own with a bitwise and.
   */
  public final static int VALUE_IS_STRING = 0x01;
  public final static int VALUE_IS_BOOLEAN = 0x02;
  public final static int VALUE_IS_IDENTIFIER = 0x04;
  
  /**
   * canbeRequestTime compares this by equality, not as a mask. 11 is 0x0B, which also has the 0x01
   * and 0x02 bits set, so a test like (type & VALUE_IS_STRING) != 0 matches it too.
   */
  public final static int VALUE_IS_STRING_OR_JAVA_EXPRESSION = 11;

  public String name;
  public int type;
  public boolean required;
  public Object validValues[];
  public boolean caseSens;
  public boolean isFragment;

  public OpenJspAVDesc(String name, int type)
  {
    // Defaults to not required, case-sensitive, no validValues and not a fragment.
    this(name, type, false, true, null);
  }

  public OpenJspAVDesc(String name, int type, boolean required)
  {
    this(name, type, required, true, null);
  }
  
  public OpenJspAVDesc(String name,
                       int type,
                       boolean required,
                       boolean caseSens,
                       Object validValues[])
  {
    this(name, type, required, caseSens, validValues, false);
  }

  public OpenJspAVDesc(String name,
                       int type,
                       boolean required,
                       boolean caseSens,
                       Object validValues[], boolean isFragment)
  {
    this.name       = name;
    this.type       = type;
    this.required   = required;
    this.caseSens   = caseSens;
    // Keeps the caller's array by reference, so later changes to it show through here.
    this.validValues = validValues;
    this.isFragment = isFragment;
  }
  
  /**
   * Determines if the attribute value can be specified at 
   * request time.
   * @return true if the attribute value can be specified at 
   * request time; false otherwise.
   **/
  protected boolean canbeRequestTime()
  {
    // Only the exact value 11 counts as request-time; a combination such as 0x01 | 0x02 = 3 does
    // not.
    if(type == VALUE_IS_STRING_OR_JAVA_EXPRESSION)
    {
      return true;
    }
    
    return false;
  }

}
