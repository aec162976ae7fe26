/*
 * Holds the Hungarian texts for the adaptor error codes, which ResourceBundle.getBundle selects
 * for hu locales; hu_HU and similar locales fall back to it when no narrower bundle exists. The
 * error constants come from AdaptorExceptionConstants, and Integer.toString turns each into the
 * String key under which its message is stored. getContents gives the 18 rows to
 * ListResourceBundle, which loads them into a map on first use. Later lookups go to that map, and
 * keys not found there go to the parent bundle.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * The _hu suffix on the class name is how getBundle finds this bundle, and getBundle needs the
 * implicit public no-argument constructor to create it.
 */
public class AdaptorExceptionRsrcBundle_hu extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Each row pairs a key at index 0 with a message at index 1. ListResourceBundle throws
     * NullPointerException on a null in either slot and requires the key to be a String.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, which ListResourceBundle copies into its own map once
        // per instance.
        return contents;
    }

    /**
     * Concatenation with + joins the pieces exactly as written, so any space between words must
     * sit inside one of the literals; breaking a string across lines adds no whitespace. The
     * ERR_CANNOT_CREATE_PARTMAP_XSL_NULL text wraps {0} in parentheses, and the xslt name appears
     * there when the message is formatted. Two constants with the same value would share a key,
     * and the later row would replace the earlier.
     */
    static final Object[][] contents = {{Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
                                         "Az adapterparaméter " +
                                         "érvénytelen." },
                                        {Integer.toString(ERR_CANNOT_MAP_PARTS),
                                         "A részek leképezési művelete " +
                                         "nem sikerült." },
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
                                         "A részek leképezési létrehozása " +
                                         "nem sikerült." },
                                        {Integer.toString(ERR_CANNOT_MAP_PART),
                                         "A rész leképezési művelete " +
                                         "nem sikerült." },
                                        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
                                         "A rész leképezési művelete nem " +
                                         "sikerült, mivel a forrás rész nem " +
                                         "Elem típusú." },
                                           {Integer.toString(ERR_HTTP_NETWORK_ERROR),
                                            "Hálózati hiba lépett fel egy HTTP-művelet közben." },
                                           {Integer.toString(ERR_HTTP_STREAM_CLOSED),
                                            "A kiszolgálóról érkező HTTP-bemeneti" +
                                                "adatfolyam le lett zárva." },
                                           {Integer.toString(ERR_HTTP_STREAM_TO_XML),
                                            "A HTTP-bemenetiadatfolyamot nem lehetett" +
                                                " XML-formátumba konvertálni." },
                                           {Integer.toString(ERR_HTTP_STREAM_TO_PART),
                                            "A HTTP-bementeiadatfolyamot nem lehetett a DsMessage" +
                                                " részeként konvertálni." },
                                           {Integer.toString(ERR_ADAPTOR_INTERNAL),
                                            "Belső hiba lépett fel a metadata-szolgáltatás beolvasása közben." },
                                           {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
                                            "A HTTPConnection-objektum elvész futtatás közben." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
                                               "A részek leképezési létrehozása nem sikerült, mivel a" +
                                                   " megadott xslt-t ({0}) nem lehetett beolvasni." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
                                               "A részek leképezési létrehozása nem sikerült, mivel az" +
                                                   " forrásútvonal nincs megadva." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
                                               "A részek leképezési létrehozása nem sikerült, mivel a" +
                                                   " célrész típusa és eleme egyaránt meg van határozva." },
                                           {Integer.toString(ERR_ENCODING_STYLE_ERROR),
                                               "A DsPartMapAdaptor folyamatművelete nem sikerült a kódolási" +
                                                   " stílus beolvasásakor fellépő hiba miatt." },
                                           {Integer.toString(ERR_SOAP_FAULT),
                                            "A SOAP PA SOAP-hibát kapott a SOAP-kiszolgálótól." },
                                           {Integer.toString(ERR_INVALID_SOAP_REQUEST),
                                            "A SOAP-kérelem elrendezése nem sikerült." },
                                           {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
                                            "A SOAP-válasz visszarendezése nem sikerült." }
                                        };
};
