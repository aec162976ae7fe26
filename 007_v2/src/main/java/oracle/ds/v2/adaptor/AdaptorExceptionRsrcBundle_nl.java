/*
 * Provides the Dutch texts for the adaptor error codes as a ListResourceBundle, which
 * ResourceBundle.getBundle picks through the _nl suffix for Dutch locales. Its only state is the
 * static contents table. getContents passes that table to ListResourceBundle, which builds the key
 * map used by getString and getObject.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Resource bundle class for the AdaptorException class
 */
public class AdaptorExceptionRsrcBundle_nl extends ListResourceBundle implements AdaptorExceptionConstants
{
    /**
     * ListResourceBundle calls this when it first resolves a key, after getBundle has created the
     * bundle.
     */
    public Object[][] getContents()
    {
        // The same static array serves every instance and is not copied here.
        return contents;
    }

    /**
     * Each row pairs Integer.toString of an ERR_ constant with its text, so the keys are decimal
     * strings and lookups must use that same form. The ERR_CANNOT_CREATE_PARTMAP_XSL_NULL text
     * keeps {0} where the name of the xslt is meant to appear. A translation must leave that token
     * unchanged so the argument still has a place to go.
     */
    static final Object[][] contents =
    {
        { Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
          "De adaptorparameter is niet geldig."},
        { Integer.toString(ERR_CANNOT_MAP_PARTS),
          "De toewijzingsbewerking voor de delen is mislukt."},
        { Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
          "Het aanmaken van de toewijzing voor de delen is mislukt."},
        { Integer.toString(ERR_CANNOT_MAP_PART),
          "De toewijzingsbewerking voor het deel is mislukt."},
        { Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
          "De toewijzingsbewerking voor het deel is mislukt, omdat het brondeel niet het type element is."},
        { Integer.toString(ERR_HTTP_NETWORK_ERROR),
          "Er is een netwerkfout opgetreden tijdens het uitvoeren van een HTTP-bewerking."},
        { Integer.toString(ERR_HTTP_STREAM_CLOSED),
          "De HTTP-invoerstroom van de server is gesloten."},
        { Integer.toString(ERR_HTTP_STREAM_TO_XML),
          "De HTTP-invoerstroom kan niet worden geconverteerd naar XML-opmaak."},
        { Integer.toString(ERR_HTTP_STREAM_TO_PART),
          "De HTTP-invoerstroom kan niet worden geconverteerd naar een deel in DsMessage."},
        { Integer.toString(ERR_ADAPTOR_INTERNAL),
          "Interne fout tijdens het ophalen van servicemetagegevens."},
        { Integer.toString(ERR_CONNECTION_HANDLE_LOST),
          "Het HTTPConnection-object is tijdens de uitvoering verloren geraakt."},
        { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
          "Het aanmaken van de toewijzing van de delen is mislukt, omdat de gedefinieerde xslt {0} niet kan worden opgehaald."},
        { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
          "Het aanmaken van de toewijzing van de delen is mislukt, omdat het src-deel niet is gedefinieerd."},
        { Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
          "Het aanmaken van de toewijzing van de delen is mislukt, omdat voor het doeldeel zowel het type als het element is gedefinieerd."} ,                                         
        { Integer.toString(ERR_ENCODING_STYLE_ERROR),
          "De procesbewerking van DsPartMapAdaptor is mislukt door een fout bij het ophalen van de coderingsstijl."} ,                                         
        { Integer.toString(ERR_SOAP_FAULT),
          "De SOAP PA ontvangt een SOAP-fout van de SOAP-server." },
          { Integer.toString(ERR_INVALID_SOAP_REQUEST),
         "Marshalling van SOAP-verzoek is mislukt."},
          { Integer.toString(ERR_INVALID_SOAP_RESPONSE),
          "Ontmarshalling van SOAP-respons is mislukt."} 
    };
}
