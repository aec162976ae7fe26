package oracle.ds.v2.adaptor;

import java.util.Hashtable;
import java.util.List;

/**
 * An implementation of this interface retrieves HTTP adaptor specific metadata
 * information, such url, http method, headers, query string, body, password and
 * timeout of a http connection.
 *
 */
public interface HttpProtocolAdaptorParameters extends AdaptorParameters {
    /**
     * This method returns the url of the http connection.
     * @return the constructed URL string
     * @throws AdaptorException if a general error occurs
     */
    public String getUrl() throws AdaptorException;

    /**
     * This method returns the http method.
     * @return the method string
     * @throws AdaptorException if a general error occurs
     */
    public String getMethod() throws AdaptorException;

    /**
     * This method returns a Hashtable object containing the HTTP headers.
     * @return a hashtable of headers.
     * @throws AdaptorException if a general error occurs
     */
    public Hashtable getHeaders() throws AdaptorException;

    /**
     * Return a list of http query string parts.
     * @return the list of http query string parts.
     * @throws AdaptorException if a general error occurs
     */
    public List getQueryStrings() throws AdaptorException;

    /**
     * This method returns the http body content.
     * @return String for the body content.
     * @throws AdaptorException if a general error occurs
     */
    public String getBody() throws AdaptorException;

    /**
     * This method returns the username required for authentication.
     * @return String for the username.
     * @throws AdaptorException if a general error occurs
     */
    public String getUsername() throws AdaptorException;

    /**
     * This method returns the password required for authentication.
     * @return String for the password.
     * @throws AdaptorException if a general error occurs
     */
    public String getPassword() throws AdaptorException;

    /**
     * This method returns the credential used for authentication.
     * @return credential string.
     * @throws AdaptorException if a general error occurs
     */
    public String getCredential() throws AdaptorException;

    /**
     * This method returns the timeout parameter of the HTTP connection.
     * @return timeout value.
     * @throws AdaptorException if a general error occurs
     */
    public int getTimeout() throws AdaptorException;

    /**
     * This method returns the certificate used during SSL connection.
     * @return certificate string.
     * @throws AdaptorException if a general error occurs
     */
    public String getCertificate() throws AdaptorException;

    /**
     * This method returns the content type of the http response.
     * @return String for the response content type.
     * @throws AdaptorException if a general error occurs
     */
    public String getResourceContentType() throws AdaptorException;

    /**
     * This method returns the content type of the http request.
     * @return String for the request content type.
     * @throws AdaptorException if a general error occurs
     */
    public String getRequestContentType() throws AdaptorException;

    /**
     * This method returns the url encoding of the query string.
     * @return String for url encoding.
     * @throws AdaptorException if a general error occurs
     */
    public String getUrlEncoding() throws AdaptorException;
}
