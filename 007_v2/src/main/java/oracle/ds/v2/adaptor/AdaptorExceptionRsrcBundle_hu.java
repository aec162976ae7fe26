package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Hungarian messages for the adaptor exception codes, selected by the _hu suffix. Codes missing
 * here fall back to the base bundle through the standard parent chain, so the key strings must
 * match the other locales exactly.
 */
public class AdaptorExceptionRsrcBundle_hu extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Returns the static table itself. ListResourceBundle builds its lookup from it once, when the
     * bundle is first loaded.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each key is Integer.toString of a code, for example 5013 giving "5013". The set covers 5000
     * to 5014 and 5100 to 5102. The fragments of each message are joined by + with no separator
     * added, so any space between words must sit inside one of the literals. In 5011 the {0}
     * placeholder receives the xslt name and must remain in the text.
     */
    static final Object[][] contents = {{Integer.toString(5000),
                                         "Az adapterparaméter " +
                                         "érvénytelen." },
                                        {Integer.toString(5001),
                                         "A részek leképezési művelete " +
                                         "nem sikerült." },
                                        {Integer.toString(5002),
                                         "A részek leképezési létrehozása " +
                                         "nem sikerült." },
                                        {Integer.toString(5003),
                                         "A rész leképezési művelete " +
                                         "nem sikerült." },
                                        {Integer.toString(5004),
                                         "A rész leképezési művelete nem " +
                                         "sikerült, mivel a forrás rész nem " +
                                         "Elem típusú." },
                                           {Integer.toString(5005),
                                            "Hálózati hiba lépett fel egy HTTP-művelet közben." },
                                           {Integer.toString(5006),
                                            "A kiszolgálóról érkező HTTP-bemeneti" +
                                                "adatfolyam le lett zárva." },
                                           {Integer.toString(5007),
                                            "A HTTP-bemenetiadatfolyamot nem lehetett" +
                                                " XML-formátumba konvertálni." },
                                           {Integer.toString(5008),
                                            "A HTTP-bementeiadatfolyamot nem lehetett a DsMessage" +
                                                " részeként konvertálni." },
                                           {Integer.toString(5009),
                                            "Belső hiba lépett fel a metadata-szolgáltatás beolvasása közben." },
                                           {Integer.toString(5010),
                                            "A HTTPConnection-objektum elvész futtatás közben." },
                                           {Integer.toString(5011),
                                               "A részek leképezési létrehozása nem sikerült, mivel a" +
                                                   " megadott xslt-t ({0}) nem lehetett beolvasni." },
                                           {Integer.toString(5012),
                                               "A részek leképezési létrehozása nem sikerült, mivel az" +
                                                   " forrásútvonal nincs megadva." },
                                           {Integer.toString(5013),
                                               "A részek leképezési létrehozása nem sikerült, mivel a" +
                                                   " célrész típusa és eleme egyaránt meg van határozva." },
                                           {Integer.toString(5014),
                                               "A DsPartMapAdaptor folyamatművelete nem sikerült a kódolási" +
                                                   " stílus beolvasásakor fellépő hiba miatt." },
                                           {Integer.toString(5100),
                                            "A SOAP PA SOAP-hibát kapott a SOAP-kiszolgálótól." },
                                           {Integer.toString(5101),
                                            "A SOAP-kérelem elrendezése nem sikerült." },
                                           {Integer.toString(5102),
                                            "A SOAP-válasz visszarendezése nem sikerült." }
                                        };
};
