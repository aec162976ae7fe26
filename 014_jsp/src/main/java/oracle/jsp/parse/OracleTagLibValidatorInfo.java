package oracle.jsp.parse;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.jsp.tagext.TagLibraryValidator;

/**
 * This is the information the parser retains about validators
 * from the tld. 
 *
 */

public class OracleTagLibValidatorInfo
{
  // The name of the validator class
  protected String validatorClassStr;

  // The map of init parameter names to init parameter values
  protected HashMap initParams = new HashMap();

  protected String description;

  // Resource message file
  private static final String MSG_FILE = "oracle.jsp.parse.LocalStrings";
  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);

  /**
   * creates a new instance of the validator class,
   * and calls the setInitParameters on that instance.
   */
  protected TagLibraryValidator
  createValidatorInst(JspParseState st, String uri,
                      JspParsePosition directivePos) throws JspParseException
  {
    // A null or empty class name is reported. If throwParseException returns false, loading still
    // goes ahead.
    if (validatorClassStr == null || validatorClassStr.length() == 0)
    {
      if (st.throwParseException(new JspParseException(st, MessageFormat.format(
           msgs.getString("empty_validator_class"), uri)))) {
        return null;
      }
    }
    Class kl = loadClass(st, directivePos);

    try
    {
      // Requires an accessible no-argument constructor. Any failure, including a class that is not
      // a TagLibraryValidator, is reported at the taglib directive's position.
      TagLibraryValidator tlv = (TagLibraryValidator)kl.newInstance();

      // Hands the validator the same map held by this object.
      tlv.setInitParameters(initParams);
      return tlv;
    }
    catch (Exception e)
    {
      if (st.throwParseException(new JspParseException(directivePos, e))) {
        return null;
      }
    }
    // Reached only when an error was reported but not thrown.
    return null;
  }

  private Class
  loadClass(JspParseState st, JspParsePosition directivePos)
    throws JspParseException
  {
    // A class that cannot be loaded yields null here and is reported with its name.
    Class kl = JspUtils.loadClass(validatorClassStr, st);
    if(kl == null)
    {
      if (st.throwParseException(new JspParseException(st, MessageFormat.format
           (msgs.getString("missing_validator_class"), validatorClassStr)))) {
        return null;
      }
    }
    return kl;
  }
}
