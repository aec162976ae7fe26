/*
 * Maps each adaptor error code to its English message text for the ListResourceBundle lookup that
 * DsException performs when AdaptorException builds its message. Keys are built with
 * Integer.toString so they equal String.valueOf of the stored code, which is the form
 * getMessagePrivate searches for. A found text is passed through MessageFormat with the exception
 * parameters. A code missing here makes the message fall back to the bare code after a warning on
 * standard error.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**

 * Resource bundle for the adaptor exceptions.

 * Each Exception Constant is used as a key in the ListResourceBundle to display appropriate message tied to the key

 */

public class AdaptorExceptionRsrcBundle extends ListResourceBundle implements AdaptorExceptionConstants {



/**
 * ListResourceBundle calls this to fill its lookup table, and it returns the shared static array.
 */
public Object[][] getContents()

{

	return contents;

}



/**
 * Each row pairs a key with its text; the constant 5011, for instance, becomes the key "5011", and
 * the first parameter given with it, such as a stylesheet name, fills {0}.
 */
static final Object[][] contents =

{

	{Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),  	"The Adaptor parameter is not valid."},



	{Integer.toString(ERR_CANNOT_MAP_PARTS),  	"The parts map operation failed."},



	{Integer.toString(ERR_CANNOT_CREATE_PARTMAP),  	"The parts map creation failed"},



	{Integer.toString(ERR_CANNOT_MAP_PART),  	"The part map operation failed."},



	{Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),  	"The part map operation failed since the source part is not of type Element"},



	{Integer.toString(ERR_HTTP_NETWORK_ERROR),  "A network error occured when performing an HTTP operation."},



	{Integer.toString(ERR_HTTP_STREAM_CLOSED),  "The HTTP input stream from the server was closed."},



	{Integer.toString(ERR_HTTP_STREAM_TO_XML),  "The HTTP input stream can not be converted to XML format."},



	{Integer.toString(ERR_HTTP_STREAM_TO_PART),  "The HTTP input stream can not be converted to a Part in DsMessage."},



	{Integer.toString(ERR_ADAPTOR_INTERNAL),  "Internal error while retrieving service metadata."},

	

	{Integer.toString(ERR_CONNECTION_HANDLE_LOST),  "The HTTPConnection object gets lost during execution."},

	

	// {0}: the xslt that could not be retrieved

	{Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),

	"The parts map creation failed since the defined xslt {0} can not be retrived."},



	{Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),

	"The parts map creation failed since the src part is not defined."},



	{Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),

	"The parts map creation failed since dest part has both type and element defined."},

	

	{Integer.toString(ERR_ENCODING_STYLE_ERROR), "The process operation of DsPartMapAdaptor failed due to error in retrieving encoding style."},

	

	{Integer.toString(ERR_SOAP_FAULT), "The SOAP PA receives a SOAP Fault from SOAP server"},



	{Integer.toString(ERR_INVALID_SOAP_REQUEST), "The SOAP request marshalling failed."},

	{Integer.toString(ERR_INVALID_SOAP_RESPONSE), "The SOAP response unmarshalling failed."},



};



}
