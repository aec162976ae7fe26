package oracle.ds.v2.adaptor;

import java.util.ListResourceBundle;

/**
 * Canadian French messages, chosen by the _fr_CA suffix ahead of the plain fr bundle. The contents
 * currently repeat the fr table row for row. Any key left out here would still resolve through the
 * fr parent.
 */
public class AdaptorExceptionRsrcBundle_fr_CA extends ListResourceBundle
implements AdaptorExceptionConstants
{
    /**
     * Returns the shared static table without copying. ListResourceBundle reads it once at load
     * time to build its lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Same keys as the other locales: the decimal strings "5000" to "5014" and "5100" to "5102".
     * In 5011 the doubled apostrophe (n''ont) is needed because that message goes through
     * MessageFormat to fill {0}. A single quote would begin a quoted section and stop {0} from
     * being replaced. Entries without placeholders keep plain apostrophes, and must be changed to
     * doubled ones if a placeholder is added.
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
