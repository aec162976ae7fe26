/*
 * Supplies the Canadian French texts for the adaptor error codes. ResourceBundle.getBundle chooses
 * this bundle for the fr_CA locale and links the fr bundle, and then the base bundle, as its
 * parents where those exist. Its 18 rows carry the same keys, in the same order and with the same
 * wording as the fr bundle, so each of these codes is answered from this class and the parents are
 * consulted only for keys not listed here. The keys are the AdaptorExceptionConstants error codes
 * as decimal strings, and ListResourceBundle loads them into its map on first use.
 */
package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by the _fr_CA suffix on the base name and creates it through the
 * implicit public no-argument constructor. Because this class's rows shadow the parent's, any
 * change to a French text must be made here as well as in the fr bundle for fr_CA users to see it.
 */
public class AdaptorExceptionRsrcBundle_fr_CA extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Index 0 of each row is the key and index 1 is the message. While building its map,
     * ListResourceBundle rejects a null in either slot with NullPointerException and casts the key
     * to String.
     */
    public Object[][] getContents()
    {
        // Returns the static array without copying. ListResourceBundle reads it into its own map
        // once per instance rather than consulting it on each lookup.
        return contents;
    }

    /**
     * The ERR_CANNOT_CREATE_PARTMAP_XSL_NULL text doubles the apostrophe in n''ont because
     * MessageFormat patterns treat a lone single quote as the start of quoted text. Formatted with
     * the xslt name as argument 0, the result shows one apostrophe and the name in place of {0}.
     * ERR_CANNOT_MAP_PARTS and ERR_CANNOT_MAP_PART share one sentence, so only the key separates
     * them. Equal constant values would collapse into one key, with the later row replacing the
     * earlier.
     */
    static final Object[][] contents = {{Integer.toString(ERR_INVALID_ADAPTOR_PARAMS),
                                         "Le paramètre de l'adaptateur" +
                                         " n'est pas valide." },
                                        {Integer.toString(ERR_CANNOT_MAP_PARTS),
                                         "L'opération de mise en" +
                                         " correspondance des parties a" +
                                         " échoué." },
                                        {Integer.toString(ERR_CANNOT_CREATE_PARTMAP),
                                         "La création de correspondances" +
                                         " entre les parties a échoué." },
                                        {Integer.toString(ERR_CANNOT_MAP_PART),
                                         "L'opération de mise en" +
                                         " correspondance des parties a" +
                                         " échoué." },
                                        {Integer.toString(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT),
                                         "L'opération de mise en" +
                                         " correspondance des parties a" +
                                         " échoué car la partie source n'est" +
                                         " pas de type Element" },
                                        {Integer.toString(ERR_HTTP_NETWORK_ERROR),
                                         "Une erreur réseau s'est produite" +
                                         " lors de l'exécution d'une" +
                                         " opération HTTP." },
                                         {Integer.toString(ERR_HTTP_STREAM_CLOSED),
                                          "Le flux d'entrée HTTP en provenance du" +
                                          " serveur était fermé." },
                                          {Integer.toString(ERR_HTTP_STREAM_TO_XML),
                                           "Impossible de convertir le flux d'entrée" +
                                           " HTTP au format XML." },
                                          {Integer.toString(ERR_HTTP_STREAM_TO_PART),
                                           "Impossible de convertir le flux d'entrée" +
                                           " HTTP en partie (Part) dans DsMessage." },
                                          {Integer.toString(ERR_ADAPTOR_INTERNAL),
                                           "Une erreur interne s'est produite" +
                                            " lors de l'extraction des métadonnées" +
                                            " du service." },
                                          {Integer.toString(ERR_CONNECTION_HANDLE_LOST),
                                           "L'objet HTTPConnection a été perdu pendant" +
                                            " l'exécution." },
                                          {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_XSL_NULL),
                                            "La création de correspondances entre" +
                                             " les parties a échoué car les xslt" +
                                             " {0} définis n''ont pas pu être extraits." },
                                          {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_SRC_PART_NOT_DEFINED),
                                            "La création de correspondances entre les parties" +
                                             " a échoué car la partie source n'est pas définie." },
                                          {Integer.toString(ERR_CANNOT_CREATE_PARTMAP_CONFLICT_DEST_TYPE_AND_ELEMENT),
                                            "La création de correspondances a échoué" +
                                             " car le type et l'élément sont tous les deux" +
                                             " définis pour la partie de destination." },
                                          {Integer.toString(ERR_ENCODING_STYLE_ERROR),
                                            "L'opération de traitement de DsPartMapAdaptor" +
                                             " a échoué en raison d'une erreur d'extraction" +
                                             " du style d'encodage." },
                                          {Integer.toString(ERR_SOAP_FAULT),
                                            "Le SOAP PA reçoit une erreur SOAP du serveur SOAP" },
                                          {Integer.toString(ERR_INVALID_SOAP_REQUEST),
                                                  "L'opération de conversion et de canalisation du flux de" +
                                                      " données de la demande SOAP a échoué." },
                                          {Integer.toString(ERR_INVALID_SOAP_RESPONSE),
                                                  "L'opération de conversion inverse de la réponse SOAP a échoué." }
                                        };
};
