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
	 * Supplies the Greek rows to ListResourceBundle, which reads this array once, on first lookup,
	 * and keeps the resulting table cached.
	 */
	public Object[][] getContents()
	{
		// The static array is returned directly and is shared, so its rows must not be changed at
		// run time.
		return contents;
	}


	/**
	 * Keys are decimal Strings, so code 5100 becomes "5100"; an Integer key would never match.
	 * Message 5011 must keep its {0} placeholder for MessageFormat. A code missing from this table
	 * is looked up in the parent bundle instead.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(5000),
			"Η παράμετρος του Οδηγού προσαρμογής δεν είναι αποδεκτή."
		},
		{
			Integer.toString(5001),
			"Η λειτουργία αντιστοίχισης τμημάτων απέτυχε."
		},
		{
			Integer.toString(5002),
			"Η δημιουργία αντιστοίχισης τμημάτων απέτυχε"
		},
		{
			Integer.toString(5003),
			"Η λειτουργία αντιστοίχισης τμήματος απέτυχε."
		},
		{
			Integer.toString(5004),
			"Η λειτουργία αντιστοίχισης τμήματος απέτυχε γιατί το τμήμα προέλευσης δεν έχει τύπο Στοιχείο"
		},
		{
			Integer.toString(5005),
			"Παρουσιάστηκε σφάλμα στο δίκτυο κατά την εκτέλεση μιας λειτουργίας HTTP"
		},
		{
			Integer.toString(5006),
			"Η ροή δεδομένων εισόδου HTTP από τον server τερματίστηκε."
		},
		{
			Integer.toString(5007),
			"Η ροή δεδομένων εισόδου HTTP δεν μπορεί να μετατραπεί σε μορφή XML."
		},
		{
			Integer.toString(5008),
			"Η ροή δεδομένων εισόδου HTTP δεν μπορεί να μετατραπεί σε τμήμα DsMessage."
		},
		{
			Integer.toString(5009),
			"Εσωτερικό σφάλμα κατά την ανάκτηση μεταδεδομένων υπηρεσίας."
		},
		{
			Integer.toString(5010),
			"Απώλεια αντικειμένου HTTPConnection κατά την εκτέλεση."
		},
		{
			Integer.toString(5011),
			"Η δημιουργία αντιστοίχισης τμημάτων απέτυχε γιατί δεν μπορεί να ανακτηθεί το xslt {0} που καθορίστηκε."
		},
		{
			Integer.toString(5012),
			"Η δημιουργία αντιστοίχισης τμημάτων απέτυχε γιατί δεν έχει οριστεί το τμήμα προέλευσης."
		},
		{
			Integer.toString(5013),
			"Η δημιουργία αντιστοίχισης τμημάτων απέτυχε γιατί στο τμήμα προορισμού ορίζεται και τύπος και στοιχείο."
		},
		{
			Integer.toString(5014),
			"Η λειτουργία επεξεργασίας του DsPartMapAdaptor απέτυχε λόγω σφάλματος κατά την ανάκτηση του στυλ κωδικοποίησης."
		},
		{
			Integer.toString(5100),
			"Το SOAP PA λαμβάνει σφάλμα SOAP από τον SOAP server"
		},
		{
			Integer.toString(5101),	
			"Αποτυχία marshalling της αίτησης SOAP."	
		},
		{
			Integer.toString(5102),	
			"Αποτυχία unmarshalling της απόκρισης SOAP."	
		}

	};
}
