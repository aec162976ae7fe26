package oracle.ds.v2.adaptor;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An implementation of this interface retrieves SOAP adaptor specific metadata
 * information, such Mime parts (attachments) and service operation.
 *
 * A SOAP protocol adaptor instance uses this parameter interface to extract
 * information about the service that a DService implements.
 *
 */
public interface SoapProtocolAdaptorParameters extends AdaptorParameters {
    /**
     * This method returns the soap service style.
     * @return general style
     * @throws AdaptorException if a general error occurs
     */
    public String getStyle()
        throws AdaptorException;
    
    /**
     * This method returns the URL encoded in the WSDL for the web service.
     * @return String full URL encoded in WSDL
     * @throws AdaptorException if a general error occurs
     */
    public String getSoapLocation()
        throws AdaptorException;
    
    /**
     * This method returns whether the request message had an 'input' in
     * the current process.
     */
    public boolean hasInput()
        throws AdaptorException;

    /**
     * This method returns whether the request message had an 'output' in
     * the current process.
     */
    public boolean hasOutput()
        throws AdaptorException;
    
    /**
     * This method returns the input encoding uri.
     * @return encoding style (if present)
     * @throws AdaptorException if a general error occurs
     */
    public String getSoapInputEncodingUri()
        throws AdaptorException;

    /**
     * This method returns the output encoding uri.
     * @return encoding style (if present)
     * @throws AdaptorException if a general error occurs
     */
    public String getSoapOutputEncodingUri()
        throws AdaptorException;

    /**
     * This method returns the web service namespace.
     * @return namespace uri
     * @throws AdaptorException if a general error occurs
     */
    public String getSoapNamespaceUri()
        throws AdaptorException;

    /**
     * This method returns the operation that will be invoked on the
     * web service.
     * @return operation name
     * @throws AdaptorException if a general error occurs
     */
    public String getSoapAction()
        throws AdaptorException;


    /**
     * This method returns a vector of the parts that make up the SOAP
     * input BODY.
     * @return vector of parts mapped to the input body
     * @throws AdaptorException if a general error occurs
     */
    public Vector getInputBodyParts()
        throws AdaptorException;

    /**
     * This method returns a vector of the parts that make up the SOAP
     * output BODY.
     * @return vector of parts mapped to the output body
     * @throws AdaptorException if a general error occurs
     */
    public Vector getOutputBodyParts()
        throws AdaptorException;

    /**
     * Method that returns boolean indication of whether the
     * request SOAP envelope is supposed to have a HEADER in the 
     * current process.
     * @return boolean indicating whether input
     * @throws AdaptorException if a general error occurs
     */
	public boolean hasInputHeaders()
        throws AdaptorException;

    /**
     * Returns the names of the input header parts.
     */
    public Enumeration getInputHeaderPartNames();

    /**
     * Returns the message name bound to one input header part. The name should be one of those
     * returned by getInputHeaderPartNames. Unlike the boolean checks, this does not declare
     * AdaptorException, so an implementation can only report failure through an unchecked
     * exception or a null result.
     */
    public String getInputHeaderMessage(String headerPartName);

    /**
     * Returns the encoding URI for the given input header part. The argument should come from
     * getInputHeaderPartNames, and this method declares no checked exception.
     */
    public String getInputHeaderEncodingUri(String headerPartName);

    /**
     * Returns the namespace URI for the given input header part. The argument should come from
     * getInputHeaderPartNames, and this method declares no checked exception.
     */
    public String getInputHeaderNamespaceUri(String headerPartName);

    /**
     * Method that returns boolean indication of whether the
     * response SOAP envelope is supposed to have a HEADER in the 
     * current process.
     * @return boolean indicating whether output
     * @throws AdaptorException if a general error occurs
     */
    public boolean hasOutputHeaders()
        throws AdaptorException;

    /**
     * Returns the names of the output header parts.
     */
    public Enumeration getOutputHeaderPartNames();

    /**
     * Returns the message name bound to one output header part. The name should be one of those
     * returned by getOutputHeaderPartNames. Like the input variant, it declares no
     * AdaptorException.
     */
    public String getOutputHeaderMessage(String headerPartName);

    /**
     * Returns the encoding URI for the given output header part. The argument should come from
     * getOutputHeaderPartNames, and this method declares no checked exception.
     */
    public String getOutputHeaderEncodingUri(String headerPartName);

    /**
     * Returns the namespace URI for the given output header part. The argument should come from
     * getOutputHeaderPartNames, and this method declares no checked exception.
     */
    public String getOutputHeaderNamespaceUri(String headerPartName);
}
