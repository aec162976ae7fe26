package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Resource bundle class for the AdaptorException class
 */
public class AdaptorExceptionRsrcBundle_nl extends ListResourceBundle implements AdaptorExceptionConstants
{
    /**
     * Returns the static table that ListResourceBundle indexes on first use. This bundle adds no
     * other lookup logic.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Dutch messages, keyed by the string form of each code. There are 5000 to 5014 for adaptor
     * and HTTP errors and 5100 to 5102 for SOAP errors. The {0} in 5011 is a MessageFormat
     * argument, so a literal apostrophe added near it would need doubling to survive formatting.
     * Keys must stay unique or loading the bundle fails.
     */
    static final Object[][] contents =
    {
        { Integer.toString(5000),
          "De adaptorparameter is niet geldig."},
        { Integer.toString(5001),
          "De toewijzingsbewerking voor de delen is mislukt."},
        { Integer.toString(5002),
          "Het aanmaken van de toewijzing voor de delen is mislukt."},
        { Integer.toString(5003),
          "De toewijzingsbewerking voor het deel is mislukt."},
        { Integer.toString(5004),
          "De toewijzingsbewerking voor het deel is mislukt, omdat het brondeel niet het type element is."},
        { Integer.toString(5005),
          "Er is een netwerkfout opgetreden tijdens het uitvoeren van een HTTP-bewerking."},
        { Integer.toString(5006),
          "De HTTP-invoerstroom van de server is gesloten."},
        { Integer.toString(5007),
          "De HTTP-invoerstroom kan niet worden geconverteerd naar XML-opmaak."},
        { Integer.toString(5008),
          "De HTTP-invoerstroom kan niet worden geconverteerd naar een deel in DsMessage."},
        { Integer.toString(5009),
          "Interne fout tijdens het ophalen van servicemetagegevens."},
        { Integer.toString(5010),
          "Het HTTPConnection-object is tijdens de uitvoering verloren geraakt."},
        { Integer.toString(5011),
          "Het aanmaken van de toewijzing van de delen is mislukt, omdat de gedefinieerde xslt {0} niet kan worden opgehaald."},
        { Integer.toString(5012),
          "Het aanmaken van de toewijzing van de delen is mislukt, omdat het src-deel niet is gedefinieerd."},
        { Integer.toString(5013),
          "Het aanmaken van de toewijzing van de delen is mislukt, omdat voor het doeldeel zowel het type als het element is gedefinieerd."} ,                                         
        { Integer.toString(5014),
          "De procesbewerking van DsPartMapAdaptor is mislukt door een fout bij het ophalen van de coderingsstijl."} ,                                         
        { Integer.toString(5100),
          "De SOAP PA ontvangt een SOAP-fout van de SOAP-server." },
          { Integer.toString(5101),
         "Marshalling van SOAP-verzoek is mislukt."},
          { Integer.toString(5102),
          "Ontmarshalling van SOAP-respons is mislukt."} 
    };
}
