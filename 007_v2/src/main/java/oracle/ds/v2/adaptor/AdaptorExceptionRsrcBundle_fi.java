/*
 * Holds the Finnish texts for the adaptor error codes, which ResourceBundle.getBundle uses for any
 * fi locale, including country variants such as fi_FI when no more specific bundle exists. The
 * constants come in through the AdaptorExceptionConstants interface and become String keys through
 * Integer.toString. getContents passes the 18 rows to ListResourceBundle, which loads them into
 * its lookup map on first use and answers later getString calls from that map. Keys missing here
 * fall through to the parent bundle that getBundle attaches.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * The _fi suffix on the class name is what getBundle matches, and getBundle creates the instance
 * through the implicit public no-argument constructor.
 */
public class AdaptorExceptionRsrcBundle_fi extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Each row pairs a key at index 0 with its message at index 1. A null in either slot makes
     * ListResourceBundle throw NullPointerException when it builds its map, and a key that is not
     * a String fails its cast.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array as is. ListResourceBundle copies its pairs into its own
        // map and serves lookups from that map, not from the array.
        return contents;
    }

    /**
     * Integer.toString gives plain decimal text with no padding or grouping, so a code of 7 would
     * become the key "7", and lookups must use exactly that string. Two constants with the same
     * value would give the same key, and the later row would replace the earlier one in the map.
     * Java allows the comma after the last row, and it adds no row.
     */
    static final Object[][] contents = {{Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
                                         "Sovitinparametri ei ole" +
                                         " hyväksyttävä." },
                                        {Integer.toString(ERR_CANNOT_MAP_PARTS),
                                         "Osien määritystoiminto epäonnistui." },
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
                                         "Osien määrityksen luonti epäonnistui" },
                                        {Integer.toString(ERR_CANNOT_MAP_PART),
                                         "Osan määritystoiminto epäonnistui." },
                                        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
                                         "Osan määritystoiminto " +
                                         "epäonnistui, sillä lähdeosan tyyppi" +
                                         " ei ole Element" },
                                           {Integer.toString(ERR_HTTP_NETWORK_ERROR),
                                            "Verkkovirhe suoritettaessa HTTP-toimintoa." },
                                           {Integer.toString(ERR_HTTP_STREAM_CLOSED),
                                            "Palvelimelta tuleva HTTP-syötevirta suljettiin." },
                                           {Integer.toString(ERR_HTTP_STREAM_TO_XML),
                                            "HTTP-syötevirtaa ei voi muuntaa XML-muotoon." },
                                           {Integer.toString(ERR_HTTP_STREAM_TO_PART),
                                            "HTTP-syötevirtaa ei voi muuntaa osaksi kohteessa DsMessage." },
                                           {Integer.toString(ERR_ADAPTOR_INTERNAL),
                                            "Sisäinen virhe noudettaessa palvelun metatietoja." },
                                           {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
                                            "HTTPConnection-objekti katosi suorituksen aikana." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
                                               "Osien määrityksen luonti epäonnistui, sillä" +
                                                   " määritettyä xslt-kohdetta {0} ei voi hakea." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
                                               "Osien määrityksen luonti epäonnistui, sillä lähdeosaa" +
                                                   " ei ole määritetty." },
                                           {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
                                               "Osien määrityksen luonti epäonnistui, sillä sekä" +
                                                   " kohdeosan tyyppi että elementti on määritetty." },
                                           {Integer.toString(ERR_ENCODING_STYLE_ERROR),
                                               "DsPartMapAdaptor-prosessitoiminto epäonnistui koodaustyylin hakuvirheen vuoksi." },
                                           {Integer.toString(ERR_SOAP_FAULT),
                                            "SOAP PA vastaanotti SOAP-virheen SOAP-palvelimelta" },
                                           {Integer.toString(ERR_INVALID_SOAP_REQUEST),
                                            "SOAP-pyynnön järjestely epäonnistui." },
                                           {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
                                            "SOAP-vastauksen järjestelyn purkaminen epäonnistui." },
                                        };
};
