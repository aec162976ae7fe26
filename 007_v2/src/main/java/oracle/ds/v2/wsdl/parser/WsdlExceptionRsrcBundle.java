/*
 * Supplies the WSDL parser's exception texts as a ListResourceBundle, keyed by the decimal string
 * of each constant code. Three of the patterns take a {0} argument: the name of the missing type
 * definition, the missing message or the repeated part. The rest are fixed texts.
 */
package oracle.ds.v2.wsdl.parser;

import java.util.ListResourceBundle;

/**
 * Texts of the WSDL parser's exceptions, keyed by their codes (WsdlExceptionConstants); a nested
 * exception's message is added below the text by DsException.
 */
public class WsdlExceptionRsrcBundle extends ListResourceBundle
  implements WsdlExceptionConstants
{
  /**
   * ListResourceBundle calls this to fill its lookup table; it gets the shared static array
   * itself.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The keys are the codes written as decimal strings, so a text is found by the code's string
   * form, e.g. Integer.toString(ERR_INTERNAL_OTHER).
   */
  static final Object[][] contents =
  {
    { Integer.toString(ERR_INVALID_SYNTAX), "Syntax error in the WSDL document." },
    { Integer.toString(ERR_TOO_MANY_PORT_TYPES), "Too many portType definitions." },
    { Integer.toString(ERR_INVALID_OP_MSGS), "Invalid number of operation messages." },
    { Integer.toString(ERR_TOO_MANY_MESSAGES), "Too many message definitions." },
    { Integer.toString(ERR_TOO_MANY_OPERATIONS), "Too many operations in the portType." },
    { Integer.toString(ERR_MISSING_TYPE_DEF), "The type definition of {0} is missing." },
    { Integer.toString(ERR_MISSING_MESSAGE), "The message definition {0} is missing." },
    { Integer.toString(ERR_UNKNOWN_PART_TYPE), "Unknown part type." },
    { Integer.toString(ERR_TOO_MANY_PARTS), "Too many parts in the message: part {0} is defined more than once." },
    { Integer.toString(ERR_UNDEFINED_OP_STYLE), "The operation style (rpc or document) is not defined." },
    { Integer.toString(ERR_INTERNAL_OTHER), "Internal error." },
  };
}
