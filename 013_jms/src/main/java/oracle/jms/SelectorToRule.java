/*
 * Turns a selector string into a subscriber rule by parsing it against the destination's payload
 * type, storing the rule in rule[0] and returning 0, or an error code if anything fails.
 */
package oracle.jms;

import java.io.ByteArrayInputStream;

import oracle.jms.plsql.ExceptionHandler;

public class SelectorToRule
{
  public static int convert_jms_selector(String selector, 
                        int dest_type, boolean js, String []rule)  
  {
    int err = 0;
    AQjmsParser parser;
    
    try 
    {
      // String.valueOf turns a null selector into the text "null" instead of failing here.
      StringBuffer buf = new StringBuffer(String.valueOf(selector));
      buf.append(";");
      ByteArrayInputStream byteArrayInputStream =
          new ByteArrayInputStream(buf.toString().getBytes());
																											                                       
      parser =  new AQjmsParser(byteArrayInputStream);							      		
      parser.setDestPayloadType(dest_type);
      rule[0] = parser.SubscriberRule();		        	
    }
    catch (Throwable e) 
    {
      // Any Throwable, including an empty rule array, becomes a returned code rather than
      // propagating, and rule[0] keeps its prior value.
      err = ExceptionHandler.getErrorCode(e);
    }
    
    return err;
  }
}
