package oracle.ds.v2.adaptor;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Interface implemented by adaptors.
 */

public interface Adaptor extends Serializable {

/**

 * Pick out parameters from the XML element specified

 */

public AdaptorParameters parseParameters(Element a_ParameterXML) throws AdaptorException;



/**

  * Returns the encoding style expected for the input message.

  * @param a_parameterXML - The adaptor parameters

  * @return String - The Encoding Style for the preparation of the Input Message

*/

public String getExpectedEncodingStyleForInputMessage(AdaptorParameters a_parameterXML) throws AdaptorException;



/**

  * Returns the encoding style expected for the output message.

  * @param a_parameterXML - The adaptor parameters

  * @return String - The Encoding Style of the output message

*/

public String getExpectedEncodingStyleForOutputMessage(AdaptorParameters a_parameterXML) throws AdaptorException;



}
