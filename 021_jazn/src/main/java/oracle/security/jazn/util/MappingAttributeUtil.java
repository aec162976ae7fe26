package oracle.security.jazn.util;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;

public class MappingAttributeUtil {

  /*******************************************************************
   *
   *  Constants
   *
   *******************************************************************/

  private static final Logger _LOGGER = SecurityLogger.getLogger(); 

  /*******************************************************************
   *
   *  Public methods
   *
   *******************************************************************/

  /*******************************************************************
   *   Find the mapping attribute value from the DN
   *
   *   Mapping attribute and default mapping attribute values in
   *   this method would be in lowercase.
   *
   *   This method returns null when 
   *   - DN provided is null
   *   - Mapping attribute not present in DN
   *   - Mapping attribute is null and default mapping attribute not specified
   *******************************************************************/

  public static String getMappingAttrValueFromX509Token(String dn, 
                         String mappingAttr,
                         String defaultMappingAttr)
                         throws LoginException
  {
    // A null mapping attribute falls back to the default one; both are then lowercased and trimmed
    // so comparisons ignore case and spacing.
    if(mappingAttr == null){
        mappingAttr = defaultMappingAttr;
    }

    mappingAttr = (mappingAttr != null) ? 
                   mappingAttr.toLowerCase().trim() : null;
    defaultMappingAttr = (defaultMappingAttr !=null) ? 
                defaultMappingAttr.toLowerCase().trim() : null;

    if(dn != null && mappingAttr != null) {
      HashMap attr = getAttributesFromDN(dn, mappingAttr);
      // When the mapping attribute is the default one, the value is looked up under the default
      // name.
      if(mappingAttr.equalsIgnoreCase(defaultMappingAttr)){
        if(attr.containsKey(defaultMappingAttr))
          return attr.get(defaultMappingAttr).toString();
        else
          return null;
      }
      else if(attr.containsKey(mappingAttr)){
         return attr.get(mappingAttr).toString();
      }
      else
        return null;
    }
    else
      return null;
  }

  /*******************************************************************
   *
   *  Private methods
   *
   *******************************************************************/

  /*******************************************************************
   *   Fetch the mapping attribute specified in the DN
   *
   *   Attributes would be in lowercase; when the DN contains the
   *   mapping attribute more than once, the first value is used.
   *
   *   @param dn Distinguished Name to be parsed
   *   @param mappingAttr Mapping Attribute name
   *   @throws LoginException when the mapping attribute is invalid
   *******************************************************************/

  private static HashMap getAttributesFromDN(String dn, String mappingAttr) 
          throws LoginException {

        HashMap attr = new HashMap();
        String token = null;
        String attrKey = null;
        String key = null;

        //Collect all the attribute key=value pairs separated by comma.
        //Eg. G=John, SN=cricket, OU=TV
        int indexOfEqual = 0;
        // Splits on every comma, so a value containing a comma is cut at it.
        StringTokenizer st = new StringTokenizer(dn, ",");
        while (st.hasMoreTokens()) {
          token = st.nextToken();
          indexOfEqual = token.indexOf("=");
          // Tokens without "=" are ignored rather than rejected.
          if(indexOfEqual == -1) continue;
          // Look the attribute key 
          attrKey = token.substring(0,indexOfEqual);
          key = attrKey.toLowerCase().trim();
          //Check for mapping attribute
          if(key.equals(mappingAttr)){
            // Only the first occurrence of the attribute is kept; later ones are logged and
            // skipped.
            if(attr.containsKey(key)){
              _LOGGER.log(Level.FINE, "Mutliple values found for mapping attribute : "+
                    mappingAttr + " with DN : " + dn+
    		"using the first value for finding the user");
              continue;
            }
            if(indexOfEqual + 1 > token.length()){
              _LOGGER.log(Level.SEVERE,
                          " Invalid mapping attribute : "+mappingAttr);
              throw new LoginException("Invalid mapping attribute : " + mappingAttr);
            }
            // The value is kept untrimmed: for "G=John, SN = cricket" with mapping attribute "sn"
            // the value is " cricket".
            attr.put(key, token.substring(indexOfEqual + 1));
          }
        }
      return attr;
        
  }

}
