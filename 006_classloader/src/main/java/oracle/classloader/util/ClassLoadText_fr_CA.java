/*
 * Supplies French-Canadian texts for the class loader's messages, keyed by short identifiers such
 * as "loader.closed" or "trace.usage.0". The standard resource-bundle lookup finds this class by
 * its base name plus the fr_CA locale suffix. On first use it reads the table that getContents
 * returns into its own lookup map. Callers then fetch a text by key and fill in its numbered
 * placeholders; the class itself holds no logic beyond handing over that one static table.
 */
package oracle.classloader.util;

import java.util.ListResourceBundle;

/**
 * Because the class extends ListResourceBundle, only getContents has to be written here. The
 * superclass provides key lookup and key enumeration. For keys absent from this table, it falls
 * back to a less specific bundle of the same base name, such as a fr or root ClassLoadText, where
 * one exists.
 */
public class ClassLoadText_fr_CA extends ListResourceBundle
{
    /**
     * Returns the static table itself rather than building a new one, so every call yields the
     * same array. Each row must be a two-element pair with the key first and the text second, and
     * neither may be null, or the superclass throws a NullPointerException while building its
     * lookup.
     */
    public Object[][] getContents()
    {
        return text;
    }

    /**
     * Rows pair a key with a java.text.MessageFormat-style pattern: {n} takes the n-th argument,
     * and a doubled apostrophe prints a single one. For example, "numbered.code.source" with 1 and
     * a.jar yields a newline, then a tab and "1. Source de code : a.jar". Multi-line entries such
     * as "invalid.class" use \n and \t to align a report. In it, {1}-{4} give the invalid class,
     * its loader, code source and configuration, and {5}-{8} give the same for the dependent
     * class. Some texts are fragments: "extension.not.reachable" has no final period,
     * "extension.not.reachable.secure" is only ".", and "existing.import" begins with {0}.
     */
    private static final Object[][] text = {{"no.loaded.classes", 
	"Impossible d'accéder aux classes chargées."
    }, {"no.loaded.packages", 
	"Impossible d'accéder aux packages chargés."
    }, {"sealed.previously", 
	"Le package {0} ayant été scellé par {1}, ses classes ne peuvent pas être chargées à partir de {2}."
    }, {"not.sealed", 
	"Le package {0} n''a pas été scellé par une source de code d''origine (probablement {1}), mais est marqué comme scellé par {2}."
    }, {"code.source.filter", 
	"Les noms de chargeur ne peuvent pas être utilisés en tant que filtres de source de code. \"{0}\" sera ignoré."
    }, {"version.too.long", 
	"Le numéro de version \"{0}\" n''est pas valide : il contient des composants ayant un nombre excessif de chiffres."
    }, {"version.non.digit", 
	"Le numéro de version \"{0}\" n''est pas valide : il contient un caractère non numérique alors que les chiffres sont obligatoires."
    }, {"version.both", 
	"Le numéro de version \"{0}\" n''est pas valide : il ne peut pas s''agir à la fois d''une version jalon et d''une version de patch."
    }, {"loader.commit.order", 
	"Le chargeur principal doit être validé en premier. Valeur obtenue : \"{0}\"."
    }, {"loader.replace", 
	"Impossible de remplacer le chargeur de classe ''system''. Si cela est indispensable, redémarrez en définissant la propriété système \"java.system.class.loader={0}\"."
    }, {"loader.name.invalid", 
	"ClassLoader \"{0}\" (depuis {1}) : le caractère '':'' est réservé dans les noms de chargeur."
    }, {"loader.already.exists", 
	"ClassLoader \"{0}\" (depuis {1}) : un chargeur portant ce nom et ce numéro de version existe déjà, à partir de {2}."
    }, {"loader.closed", 
	"ClassLoader \"{0}\" (depuis {1}) : ce chargeur est fermé et ne doit pas être utilisé."
    }, {"loader.wrong.scope", 
	"ClassLoader \"{0}\" (depuis {1}) : un chargeur portant ce nom existe déjà pour un autre scope (valeur d''origine : {2}, nouvelle valeur : {3})."
    }, {"loader.invalid.origin", 
	"ClassLoader \"{0}\" (depuis {1}) : le scope de configuration ne correspond pas au scope d''origine \"{2}\". Pour plus d''informations, contactez Alex Martin."
    }, {"loader.invalid.config", 
	"ClassLoader \"{0}\" (depuis ({1}) : non configuré pour accepter \"{2}\". Pour plus d''informations, contactez Alex Martin."
    }, {"loader.import.self", 
	"ClassLoader \"{0}\" (depuis ({1}) : un chargeur ne peut pas s''importer lui-même."
    }, {"loader.import.self.via.parent", 
	"ClassLoader \"{0}\" (depuis {1}) : un chargeur ne peut pas s''importer indirectement en tant que parent d''un chargeur importé (\"{2}\")."
    }, {"loader.import.self.via.import", 
	"ClassLoader \"{0}\" (depuis {1}) : un chargeur ne peut pas s''importer lui-même indirectement en tant que chargeur importé (\"{2}\")."
    }, {"loader.import.non.shared", 
	"ClassLoader \"{0}\" (depuis {1}) : tentative d''import du chargeur non partagé \"{2}\". Seuls les chargeurs partagés peuvent être importés."
    }, {"loader.import.parent.not.committed", 
	"ClassLoader \"{0}\" (depuis {1}) : seuls les chargeurs validés (commit) peuvent être utilisés pour l''héritage des imports. \"{2}\" a été transmis."
    }, {"loader.committed", 
	"ClassLoader \"{0}\" (depuis {1}) : tentative de {2} après recherche d''une classe ou d''une ressource."
    }, {"non.standard.search-policy", 
	"ClassLoader \"{0}\" (depuis {1}) : tentative d''ajout d''une source de code à un chargeur validé (commit) avec une règle de recherche non standard."
    }, {"invalid-code-source", 
	"ClassLoader \"{0}\" (depuis {1}) : tentative d''ajout d''une source de code en double à un chargeur validé (commit)."
    }, {"invalid-native-code-source", 
	"ClassLoader \"{0}\" (depuis {1}) : tentative d''ajout d''une source de code native en double à un chargeur validé (commit)."
    }, {"loader.parent.null", 
	"ClassLoader \"{0}\" (depuis {1}) : ce chargeur ne peut pas avoir de parent NULL."
    }, {"loader.parent.lower.scope", 
	"ClassLoader \"{0}\" (depuis {1}) : un chargeur ne peut pas avoir de parent provenant d''un scope inférieur. \"{2}\" a été transmis."
    }, {"loader.parent.shared", 
	"ClassLoader \"{0}\" (depuis {1}) : un chargeur non partagé ne peut pas avoir de chargeur partagé pour parent. \"{2}\" a été transmis."
    }, {"loader.parent.non.shared", 
	"ClassLoader \"{0}\" (depuis {1}) : un chargeur partagé ne peut avoir pour parent qu''un élément non partagé désigné comme chargeur système ou de niveau supérieur. \"{2}\" a été transmis."
    }, {"extension.name.missing", 
	"L''attribut {0}-Extension-Name est manquant dans le fichier manifest de {1}."
    }, {"external.classes", 
	"Le contenu de {0} a été traité."
    }, {"code.source.not.subscribed", 
	"Le ClassLoader \"{0}\" n''est pas abonné à {1}."
    }, {"invalid.class", 

	"{0}\n" + 

	"\n" + 

	"\t  Classe non valide : {1}\n" + 

	"\t         Chargeur : {2}\n" + 

	"\t    Source de code : {3}\n" + 

	"\t  Configuration : {4}\n" + 

	"\n" + 

	"\tClasse dépendante : {5}\n" + 

	"\t         Chargeur : {6}\n" + 

	"\t    Source de code : {7}\n" + 

	"\t  Configuration : {8}\n"
    }, {"found.newer.class.version", 

	"\tCette classe a été compilée pour une version plus récente de JRE. Version attendue : {0}, version détectée : {1}."
    }, {"found.older.class.version", 

	"\tCette classe a été compilée avec une version plus ancienne de JRE. Version attendue : {0}, version détectée : {1}."
    }, {"original.class.same.loader", 

	"\tL''instance de classe d''origine est également définie dans {0}."
    }, {"original.class.imported", 

	"\tL''instance de classe d''origine a été définie dans la bibliothèque partagée {0} et {1} importe ce chargeur. Il peut s''agir d''un problème lié à l''ordre de recherche."
    }, {"original.class.not.imported", 

	"\tL''instance de classe d''origine a été définie dans la bibliothèque partagée {0} et {1} n''importe pas ce chargeur, mais peut être amené à le faire."
    }, {"original.class", 

	"\tL''instance de classe d''origine a été définie par :\n" + 

	"\n" + 

	"\t         Chargeur : {0}\n" + 

	"\t    Source de code : {1}\n" + 

	"\t  Configuration : {2}\n"
    }, {"missing.class", 

	"\n" +

	"\n" + 

	"\t  Classe manquante : {0}\n" + 

	"\n" + 

	"\tClasse dépendante : {1}\n" + 

	"\t         Chargeur : {2}\n" + 

	"\t    Source de code : {3}\n" + 

	"\t  Configuration : {4}\n"
    }, {"missing.class.dynamic", 

	"\n" + 
	"\n" +
	"\t  Classe manquante : {0}\n" + 
	"\n" +
	"\tClasse dépendante : {1}\n" + 
	"\t         Chargeur : {2}\n" +
	"\t    Source de code : {3}\n" + 
	"\t  Configuration : {4}\n" +
	"\n" +
	"Ce chargement a été lancé à {5} à l''aide de la méthode {6}.\n"
    }, {"missing.class.not.available", 

	"La classe manquante n'est disponible à partir d'aucune source de code ou d'aucun chargeur sur le système."
    }, {"missing.class.available", 

	"La classe manquante est disponible à partir des emplacements suivants :\n"
    }, {"numbered.code.source", 

	"\n" + 

	"\t{0}. Source de code : {1}\n"
    }, {"code.source.not.used", 

	"\t   Cette source de code n'est utilisée par aucun chargeur.\n"
    }, {"code.source.boot", 

	"\t   Les classes de cette source de code doivent être disponibles pour ce chargeur. Essayez d'effectuer le lancement avec -Dscan.boot.transfer=true.\n"
    }, {"code.source.used.by", 

	" \t   Cette source de code est disponible dans le chargeur {0}. {1}\n"
    }, {"missing.class.for.name.thread.context", 

	"Il s'agit du chargeur de contexte du thread en cours et Class.forName() a été utilisé pour charger la classe dépendante. Si aucun chargeur n'a été transmis explicitement à Class.forName(), essayez de transmettre le résultat de l'appel de Thread.currentThread().getContextClassLoader().\n"
    }, {"missing.class.child.loader", 

	"Il s''agit d''un enfant du chargeur dépendant {1}.\n"
    }, {"missing.app.class.shared.loader", 

	"Cette bibliothèque partagée peut être importée par l''application \"{0}\".\n"
    }, {"missing.main.class.shared.loader", 

	"Pour rendre cette bibliothèque partagée visible pour le chargeur \"{0}\", modifiez le descripteur de réinitialisation (boot).\n"
    }, {"extension.not.satisfied", 

	"Une dépendance d''extension n''a pas pu être satisfaite :\n" + 

	"\n" + 

	"\t   Dépendance : {0}\n" + 

	"\t       Chargeur : {1}\n" + 

	"\t  Source de code : {2}\n" + 

	"\tConfiguration : {3}\n" + 

	"\n"
    }, {"extension.not.found", 

	"Aucune extension portant ce nom n'a été trouvée."
    }, {"extension.not.reachable", 

	"Une extension concordante a été trouvée mais n'est pas accessible à partir du chargeur en cours"
    }, {"extension.not.reachable.non.matching", 

	"Une extension non concordante a été trouvée mais n'est pas accessible à partir du chargeur en cours"
    }, {"extension.not.reachable.secure", 

	"."
    }, {"extension.not.reachable.non.secure", 

	". Trouvée dans :\n"
    }, {"extension.not.reachable.loader.order", 

	"Une extension concordante a été trouvée mais n'est pas accessible à partir du chargeur en cours en raison de l'ordre de recherche qu'il utilise. Cette extension est masquée par :\n"
    }, {"extension.not.reachable.source.order", 

	"Une extension concordante a été trouvée mais n'est pas accessible dans le chargeur en cours en raison de l'ordre de la source de code. Cette extension est masquée par :\n"
    }, {"extension.not.reachable.existing.import", 

	"Une extension concordante a été trouvée dans la bibliothèque partagée"
    }, {"existing.import", 

	"{0}, mais ne sera pas visible si vous l''importez car {1} a déjà été importé."
    }, {"extension.not.reachable.import", 

	"Une extension concordante a été trouvée dans la bibliothèque partagée"
    }, {"existing.code.source", 

	"{0}, mais ne sera pas visible si vous l''importez. Cette extension est masquée par :\n"
    }, {"extension.spec-version.missing", 

	"La version de spécification est manquante dans :\n"
    }, {"extension.vendor-id.missing", 

	"L'ID du fournisseur d'implémentation est manquant dans :\n"
    }, {"extension.impl-version.missing", 

	"La version d'implémentation est manquante dans :\n"
    }, {"extension.extension.invalid.spec-version", 

	"La version de spécification n'est pas valide dans :\n"
    }, {"extension.specification.upgrade", 

	"Mise à niveau de spécification nécessaire :\n"
    }, {"extension.extension.invalid.impl-version", 

	"La version d'implémentation n'est pas valide dans :\n"
    }, {"extension.implementation.upgrade", 

	"Mise à niveau d'implémentation nécessaire à partir de :\n"
    }, {"extension.vendor.switch", 

	"Changement de fournisseur nécessaire :\n"
    }, {"extension.description", 

	"\n" + 

	"\t    Extension : {0}\n" + 

	"\t       Chargeur : {1}\n" + 

	"\t  Source de code : {2}\n" + 

	"\tConfiguration : {3}\n"
    }, {"loader.code.source.description", 

	"\n" + 

	"\t       Chargeur : {0}\n" + 

	"\t  Source de code : {1}\n" + 

	"\tConfiguration : {2}\n"
    }, {"masked.extension", 

	"\nExtension compatible :\n"
    }, {"code.source.description", 

	"\n" + 

	"\t  Source de code : {0}\n" + 

	"\tConfiguration : {1}\n"
    }, {"extension.url", 

	"\nL''extension obligatoire doit être disponible dans {0}."
    }, {"unsupported.option", 

	"Option non prise en charge pour {0} : \"{1}\""
    }, {"trace.usage.0", 

	"\n" + 

	"La valeur de propriété \"{0}\" accepte la syntaxe suivante :\n" + 

	"\n" + 

	"    <option>[+<option>...]\n" +

	"\n" + 

	"où <option> spécifie les événements à tracer, ou bien contient ''?'' ou ''help'' pour afficher\n" + 

	"ce message, ou enfin ''time'', ''thread'', ''stack'' ou ''xstack'' pour annoter chacun\n" +

	"des événements tracés. Ces derniers utilisent la syntaxe suivante :\n" + 

	"\n" + 

	"    <event>[[:<string-filter>[,<string-filter>]] | [~<pattern-filter>]]\n" + 

	"\n" + 

	"où <event> peut être :\n\n" + 

	"    ''all'' pour tous les événements (''none'' pour désactiver la fonction).\n" +

	"\n" + 

	"    ''class'' pour tous les événements de recherche de classe. Pour des événements spécifiques :\n" +

	"\n" + 

	"       class-defined\n" + 

	"       class-found\n" + 

	"       class-not-found\n" + 

	"\n" + 

	"    ''resource'' pour tous les événements de recherche de ressource. Pour des événements spécifiques :\n" +

	"\n" + 

	"       resource-found\n" + 

	"       resource-not-found\n" + 

	"\n" + 

	"    ''code-source'' pour tous les événements de source de code. Pour des événements spécifiques :\n" +

	"\n" + 

	"       code-source-create\n" + 

	"       code-source-manifest\n" + 

	"       code-source-state\n" + 

	"       code-source-dependency\n" + 

	"       code-source-dependency-satisfied\n" + 

	"       code-source-dependency-not-satisfied\n" + 

	"       code-source-destroy\n" + 

	"\n" + 

	"    ''loader'' pour tous les événements de chargeur. Pour des événements spécifiques :\n" +

	"\n" + 

	"       loader-create\n" + 

	"       loader-commit\n" + 

	"       loader-close\n" + 

	"       loader-destroy\n" + 

	"       loader-finalize\n" + 

	"\n" + 

	"Les types de filtre suivants sont pris en charge :\n" +

	"\n" + 

	"    1. Correspondance exacte. Fonction de trace activée uniquement si le nom/chemin correspond exactement à\n" +

	"       la chaîne entrée. Exemple :\n" + 

	"\n" + 

	"           -D{0}=class:com.acme.Dynamite\n" + 

	"\n" + 

	"       Trace le chargement de la classe \"com.acme.Dynamite\".\n" +

	"\n" + 

	"    2. Correspondance de préfixe. Semblable à la précédente, mais vous pouvez entrer un astérisque (*) à la fin\n" + 

	"       pour traiter la chaîne entrée comme un préfixe :\n" +

	"\n" + 

	"           -D{0}=class-not-found:com.acme.*\n" + 

	"\n" + 

	"       Trace les événements de recherche pour les classes du package \"com.acme\"\n" +

	"       qui renvoient l''erreur \"Introuvable\".\n" + 

	"\n" + 

	"    3. Correspondance de suffixe. Semblable aux précédentes, mais vous pouvez entrer un astérisque (*) pour traiter\n" +

	"       la chaîne entrée comme un suffixe :\n" + 

	"\n" + 

	"           -D{0}=code-source-create:*foo.jar,*bar.jar\n" + 

	"\n" + 

	"       Trace les événements de création de source de code pour les chemins finissant par \"foo.jar\"\n" +

	"       ou \"bar.jar\".\n" + 

	"\n" + 

	"    4. Correspondance de chargeur. Si la chaîne de filtre commence par \"loader.\", la suite\n" + 

	"       est traitée comme étant un nom de chargeur :\n" + 

	"\n" + 

	"           -D{0}=class:loader.api\n" + 

	"\n" + 

	"       Trace le chargement de classes par le chargeur \"api\". Cette\n" + 

	"       option ne fonctionne pas comme filtre de source de code.\n" +

	"\n" + 

	"Le séparateur ''~'' (au lieu de '':'') provoque l''interprétation du filtre comme\n" + 

	"étant une expression régulière."
    }, {"trace.usage.1", 

	"\n" + 

	"La sortie de trace est écrite dans le programme de journalisation qui charge la classe, au niveau Level.INFO. Pour\n" +

	"activer une sortie de chargement de classe supplémentaire, réglez le niveau de journalisation en dessous de la valeur par défaut,\n" +

	"avec la propriété \"{1}\". Valeurs prises en charge :\n" + 

	"\n" + 

	"    ''off''         Supprime tous les messages\n" + 

	"    ''severe''      N''affiche que les messages de niveau Level.SEVERE\n" + 

	"    ''warning''     N''affiche que les messages de niveau Level.WARNING ou supérieur\n" + 

	"    ''info''        N''affiche que les messages de niveau Level.INFO ou supérieur\n" + 

	"    ''config''      N''affiche que les messages de niveau Level.CONFIG ou supérieur (valeur par défaut)\n" + 

	"    ''fine''        N''affiche que les messages de niveau Level.FINE ou supérieur\n" + 

	"    ''finer''       N''affiche que les messages de niveau Level.FINER ou supérieur\n" + 

	"    ''finest''      N''affiche que les messages de niveau Level.FINEST ou supérieur\n" + 

	"    ''all''         Affiche tous les messages\n" +

	"\n" + 

	"La sortie journal est généralement enregistrée dans System.out, mais peut être redirigée vers un fichier :\n" +

	"entrez un chemin avec la propriété \"{2}\".\n" +

	"\n" + 

	"La propriété \"{4}\" peut servir à nommer une sous-classe oracle.classloader.query.Query\n" + 

	"exécutée après le démarrage du système. Le résultat est\n" +

	"écrit dans le programme de journalisation de trace. Pour transmettre des arguments à l''interrogation, ajoutez\n" + 

	"(arg0,arg1,...) à la fin du nom de classe. Exemple : l''interrogation DuplicateCodeSources peut\n" +

	"être appelée avec l''argument \"-digest\" :\n" +

	"\n" + 

	"    -D{4}=\"oracle.classloader.query.DuplicateCodeSources(-digest)\"\n" +

	"\n" + 

	"Avec les parenthèses, vous devrez peut-être mettre la valeur entre guillemets.\n" + 

	"\n" + 

	"Le nom de package peut être supprimé pour les classes du package mentionné.\n" + 

	"Pour spécifier plusieurs interrogations, séparez-les avec le signe ''+'' :\n" + 

	"\n" + 

	"    -D{4}=DuplicateCodeSources+UnusedCodeSources\n" + 

	"\n" + 

	"Vous pouvez aussi exécuter des interrogations avant de passer le contrôle à la fonction main() du système en utilisant\n" + 

	"\"{3}\" au lieu de \"{4}\".\n" + 

	"\n" + 

	"Pour voir toutes les interrogations intégrées, utilisez \"?\" ou \"list\" comme valeur de propriété.\n"
    }, {"same.filename", 

	"La source de code {0} (issue de {1}) a le même nom de fichier que {2} mais n''est pas identique. Elle contient peut-être une version différente des mêmes classes."
    }, {"substituting", 

	"{0} est remplacé par {1}. A partir de {2}."
    }, {"same.name.dif.size", 

	"La source de code {0} (issue de {1}) a le même nom de fichier que {2} mais a une taille différente."
    }, {"alias.reachable", 

	"La source de code {0} (issue de {1}) est répertoriée comme alias pour {2}, qui devrait déjà être accessible."
    }, {"substitution.error", 

	"{0} a été détecté pendant que le système vérifiait si {1} a bien été remplacé par {2}."
    }, };
}
