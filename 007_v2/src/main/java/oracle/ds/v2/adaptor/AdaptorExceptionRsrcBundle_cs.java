package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * A resource bundle which contains a map from exception identifiers [integer]
 * to exception text messages [String]
 *
 *
 */
public class AdaptorExceptionRsrcBundle_cs extends ListResourceBundle implements AdaptorExceptionConstants
{

	/**
	 * Called by ListResourceBundle once, on first lookup, to build its key map; the same array is
	 * returned on every call, so entries are shared, not copied here.
	 */
	public Object[][] getContents()
	{
		// Keys are Strings such as "5011", so a caller must look up with the decimal string of the
		// code, not an Integer.
		return contents;
	}


	/**
	 * Each row is {key, message}. Message 5011 takes one MessageFormat argument at {0}; codes not
	 * listed here fall back to the parent bundle's text for that key.
	 */
	static final Object[][] contents = 
	{
		{
			Integer.toString(5000),
			"Neplatný parametr adaptéru."
		},
		{
			Integer.toString(5001),
			"Selhala operace mapování částí."
		},
		{
			Integer.toString(5002),
			"Selhalo vytváření mapování částí"
		},
		{
			Integer.toString(5003),
			"Selhala operace mapování části."
		},
		{
			Integer.toString(5004),
			"Selhala operace mapování části, protože zdrojová část není typu Element"
		},
		{
			Integer.toString(5005),
			"Při provádění operace HTTP se vyskytla chyba sítě."
		},
		{
			Integer.toString(5006),
			"Vstupní tok HTTP ze serveru byl zavřen."
		},
		{
			Integer.toString(5007),
			"Vstupní tok HTTP nelze převést na formát  XML."
		},
		{
			Integer.toString(5008),
			"Vstupní tok HTTP nelze převést na část v DsMessage."
		},
		{
			Integer.toString(5009),
			"Vnitřní chyba při načítání metadat služby."
		},
		{
			Integer.toString(5010),
			"Objekt HTTPConnection se při provádění ztrácí."
		},
		{
			Integer.toString(5011),
			"Selhalo vytváření mapování částí, protože nelze načíst definovaný xslt {0}."
		},
		{
			Integer.toString(5012),
			"Selhalo vytváření mapování částí, protože není definována část src."
		},
		{
			Integer.toString(5013),
			"Selhalo vytváření mapování části, protože cílová část ma definovaný typ i prvek."
		},
		{
			Integer.toString(5014),
			"Zpracování operace DsPartMapAdaptor selhalo kvůli chybě při načítání způsobu kódování."
		},
		{
			Integer.toString(5100),
			"SOAP PA přijalo závadu SOAP ze serveru SOAP"
		},
		{
			Integer.toString(5101),	
			"Selhala serializace požadavku SOAP."	
		},
		{
			Integer.toString(5102),	
			"Selhala deserializace odezvy SOAP."	
		}
		
	};
}
