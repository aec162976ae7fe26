package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * French messages for the adaptor exception codes. This bundle is also the fallback parent for
 * fr_CA, so any code absent from the fr_CA bundle is taken from here. Keys must stay identical
 * across the locale bundles.
 */
public class AdaptorExceptionRsrcBundle_fr extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Returns the static table directly. ListResourceBundle builds its lookup from it once, and
     * later changes to the array are not seen by a bundle that is already loaded.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys are string forms of the integer codes, for example "5005". Lookups with an Integer key
     * would miss. Only entry 5011 contains {0}, and there the apostrophe is written doubled
     * (n''ont). MessageFormat treats a single quote as the start of quoted text, so the doubled
     * form yields one apostrophe and keeps {0} substituted. The other entries use single
     * apostrophes and have no placeholders. If a placeholder is added to any of them, its
     * apostrophes need doubling in the same way.
     */
    static final Object[][] contents = {{Integer.toString(5000),
                                         "Le paramètre de l'adaptateur" +
                                         " n'est pas valide." },
                                        {Integer.toString(5001),
                                         "L'opération de mise en" +
                                         " correspondance des parties a" +
                                         " échoué." },
                                        {Integer.toString(5002),
                                         "La création de correspondances" +
                                         " entre les parties a échoué." },
                                        {Integer.toString(5003),
                                         "L'opération de mise en" +
                                         " correspondance des parties a" +
                                         " échoué." },
                                        {Integer.toString(5004),
                                         "L'opération de mise en" +
                                         " correspondance des parties a" +
                                         " échoué car la partie source n'est" +
                                         " pas de type Element" },
                                        {Integer.toString(5005),
                                         "Une erreur réseau s'est produite" +
                                         " lors de l'exécution d'une" +
                                         " opération HTTP." },
                                         {Integer.toString(5006),
                                          "Le flux d'entrée HTTP en provenance du" +
                                          " serveur était fermé." },
                                          {Integer.toString(5007),
                                           "Impossible de convertir le flux d'entrée" +
                                           " HTTP au format XML." },
                                          {Integer.toString(5008),
                                           "Impossible de convertir le flux d'entrée" +
                                           " HTTP en partie (Part) dans DsMessage." },
                                          {Integer.toString(5009),
                                           "Une erreur interne s'est produite" +
                                            " lors de l'extraction des métadonnées" +
                                            " du service." },
                                          {Integer.toString(5010),
                                           "L'objet HTTPConnection a été perdu pendant" +
                                            " l'exécution." },
                                          {Integer.toString(5011),
                                            "La création de correspondances entre" +
                                             " les parties a échoué car les xslt" +
                                             " {0} définis n''ont pas pu être extraits." },
                                          {Integer.toString(5012),
                                            "La création de correspondances entre les parties" +
                                             " a échoué car la partie source n'est pas définie." },
                                          {Integer.toString(5013),
                                            "La création de correspondances a échoué" +
                                             " car le type et l'élément sont tous les deux" +
                                             " définis pour la partie de destination." },
                                          {Integer.toString(5014),
                                            "L'opération de traitement de DsPartMapAdaptor" +
                                             " a échoué en raison d'une erreur d'extraction" +
                                             " du style d'encodage." },
                                          {Integer.toString(5100),
                                            "Le SOAP PA reçoit une erreur SOAP du serveur SOAP" },
                                          {Integer.toString(5101),
                                                  "L'opération de conversion et de canalisation du flux de" +
                                                      " données de la demande SOAP a échoué." },
                                          {Integer.toString(5102),
                                                  "L'opération de conversion inverse de la réponse SOAP a échoué." }
                                        };
};
