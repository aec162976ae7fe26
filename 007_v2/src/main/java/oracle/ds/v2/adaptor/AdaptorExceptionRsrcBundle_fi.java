package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Finnish messages for the adaptor exception codes, chosen by the _fi suffix for any Finnish
 * locale. Any code missing here falls back to the base bundle through the standard ResourceBundle
 * parent chain.
 */
public class AdaptorExceptionRsrcBundle_fi extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Hands ListResourceBundle the shared static table without copying it. The table is read once
     * when the bundle loads.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row pairs the decimal string of a code (for example "5004") with its text. The key set
     * matches the other locales: 5000 to 5014 and 5100 to 5102. A trailing comma after the last
     * row is legal Java and adds no entry. In 5011, {0} receives the xslt name, so that
     * placeholder must stay in the translation.
     */
    static final Object[][] contents = {{Integer.toString(5000),
                                         "Sovitinparametri ei ole" +
                                         " hyväksyttävä." },
                                        {Integer.toString(5001),
                                         "Osien määritystoiminto epäonnistui." },
                                        {Integer.toString(5002),
                                         "Osien määrityksen luonti epäonnistui" },
                                        {Integer.toString(5003),
                                         "Osan määritystoiminto epäonnistui." },
                                        {Integer.toString(5004),
                                         "Osan määritystoiminto " +
                                         "epäonnistui, sillä lähdeosan tyyppi" +
                                         " ei ole Element" },
                                           {Integer.toString(5005),
                                            "Verkkovirhe suoritettaessa HTTP-toimintoa." },
                                           {Integer.toString(5006),
                                            "Palvelimelta tuleva HTTP-syötevirta suljettiin." },
                                           {Integer.toString(5007),
                                            "HTTP-syötevirtaa ei voi muuntaa XML-muotoon." },
                                           {Integer.toString(5008),
                                            "HTTP-syötevirtaa ei voi muuntaa osaksi kohteessa DsMessage." },
                                           {Integer.toString(5009),
                                            "Sisäinen virhe noudettaessa palvelun metatietoja." },
                                           {Integer.toString(5010),
                                            "HTTPConnection-objekti katosi suorituksen aikana." },
                                           {Integer.toString(5011),
                                               "Osien määrityksen luonti epäonnistui, sillä" +
                                                   " määritettyä xslt-kohdetta {0} ei voi hakea." },
                                           {Integer.toString(5012),
                                               "Osien määrityksen luonti epäonnistui, sillä lähdeosaa" +
                                                   " ei ole määritetty." },
                                           {Integer.toString(5013),
                                               "Osien määrityksen luonti epäonnistui, sillä sekä" +
                                                   " kohdeosan tyyppi että elementti on määritetty." },
                                           {Integer.toString(5014),
                                               "DsPartMapAdaptor-prosessitoiminto epäonnistui koodaustyylin hakuvirheen vuoksi." },
                                           {Integer.toString(5100),
                                            "SOAP PA vastaanotti SOAP-virheen SOAP-palvelimelta" },
                                           {Integer.toString(5101),
                                            "SOAP-pyynnön järjestely epäonnistui." },
                                           {Integer.toString(5102),
                                            "SOAP-vastauksen järjestelyn purkaminen epäonnistui." },
                                        };
};
