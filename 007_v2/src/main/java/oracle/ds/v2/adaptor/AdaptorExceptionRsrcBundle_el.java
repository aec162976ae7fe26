/*
 * Provides the Greek messages for the adaptor's error codes as a ListResourceBundle picked by its
 * _el suffix. getContents exposes a static table of string-key and text pairs. ListResourceBundle
 * loads that table into a map once, and getString answers from it, falling back to parent bundles
 * for a key missing here.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * A resource bundle which contains a map from exception identifiers [integer]
 * to exception text messages [String]
 *
 */
public class AdaptorExceptionRsrcBundle_el extends ListResourceBundle implements AdaptorExceptionConstants
{

	/**
	 * No copy is made, so anything that changes the returned array changes the shared table.
	 */
	public Object[][] getContents()
	{
		// The table is built once, when the class is initialized.
		return contents;
	}


	/**
	 * The Greek letters are stored as Java string literals, so the source has to be compiled with
	 * the encoding it was saved in, or the texts change. When a row is formatted with
	 * MessageFormat, a brace such as the {0} in the XSL_NULL row is read as a placeholder and a
	 * single quote as a quote marker, so neither prints literally.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
			"Η παράμετρος του Οδηγού προσαρμογής δεν είναι αποδεκτή."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PARTS),
			"Η λειτουργία αντιστοίχισης τμημάτων απέτυχε."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
			"Η δημιουργία αντιστοίχισης τμημάτων απέτυχε"
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART),
			"Η λειτουργία αντιστοίχισης τμήματος απέτυχε."
		},
		{
			Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
			"Η λειτουργία αντιστοίχισης τμήματος απέτυχε γιατί το τμήμα προέλευσης δεν έχει τύπο Στοιχείο"
		},
		{
			Integer.toString(ERR_HTTP_NETWORK_ERROR),
			"Παρουσιάστηκε σφάλμα στο δίκτυο κατά την εκτέλεση μιας λειτουργίας HTTP"
		},
		{
			Integer.toString(ERR_HTTP_STREAM_CLOSED),
			"Η ροή δεδομένων εισόδου HTTP από τον server τερματίστηκε."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_XML),
			"Η ροή δεδομένων εισόδου HTTP δεν μπορεί να μετατραπεί σε μορφή XML."
		},
		{
			Integer.toString(ERR_HTTP_STREAM_TO_PART),
			"Η ροή δεδομένων εισόδου HTTP δεν μπορεί να μετατραπεί σε τμήμα DsMessage."
		},
		{
			Integer.toString(ERR_ADAPTOR_INTERNAL),
			"Εσωτερικό σφάλμα κατά την ανάκτηση μεταδεδομένων υπηρεσίας."
		},
		{
			Integer.toString(ERR_CONNECTION_HANDLE_LOST),
			"Απώλεια αντικειμένου HTTPConnection κατά την εκτέλεση."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
			"Η δημιουργία αντιστοίχισης τμημάτων απέτυχε γιατί δεν μπορεί να ανακτηθεί το xslt {0} που καθορίστηκε."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
			"Η δημιουργία αντιστοίχισης τμημάτων απέτυχε γιατί δεν έχει οριστεί το τμήμα προέλευσης."
		},
		{
			Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
			"Η δημιουργία αντιστοίχισης τμημάτων απέτυχε γιατί στο τμήμα προορισμού ορίζεται και τύπος και στοιχείο."
		},
		{
			Integer.toString(ERR_ENCODING_STYLE_ERROR),
			"Η λειτουργία επεξεργασίας του DsPartMapAdaptor απέτυχε λόγω σφάλματος κατά την ανάκτηση του στυλ κωδικοποίησης."
		},
		{
			Integer.toString(ERR_SOAP_FAULT),
			"Το SOAP PA λαμβάνει σφάλμα SOAP από τον SOAP server"
		},
		{
			Integer.toString(ERR_INVALID_SOAP_REQUEST),	
			"Αποτυχία marshalling της αίτησης SOAP."	
		},
		{
			Integer.toString(ERR_INVALID_SOAP_RESPONSE),	
			"Αποτυχία unmarshalling της απόκρισης SOAP."	
		}

	};
}
