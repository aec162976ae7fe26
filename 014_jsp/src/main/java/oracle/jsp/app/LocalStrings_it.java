/*
 * Supplies Italian message text for the same bundles, matched for Italian-language locales when no
 * more specific bundle exists.
 */
package oracle.jsp.app;

import java.util.ListResourceBundle;

/**
 * Italian version for translated messages.
 *
 */
public class LocalStrings_it extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it first loads its lookup table; it returns the shared
     * array rather than a copy.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Holds fourteen key/text rows; keys missing here, like "not_sync", are looked up in the
     * parent bundle chain instead. In "L''oggetto" the doubled apostrophe prints as one under
     * MessageFormat.
     */
    static final Object[][] contents =
    {
       {"racp_not_impl","addClassPath basato sul repository non ancora implementato"},
       {"bad_string","L''oggetto {0} non è un''istanza \"Stringa\" valida"},
       {"pcp_not_impl","addClassPath basato sul provider non ancora implementato"},
       {"compile_error_hdr","Errori di compilazione:"},
       {"no_files_rep","Il repository non è in grado di fornire i file."},
       {"no_read","Non si dispone dell''accesso in lettura al file {0}"},
       {"bad_lang","Linguaggio script non valido per il compilatore configurato."},
       {"no_clspath","ClassPath vuoto."},
       {"bad_jar","{0} non è una directory o un file zip/jar oppure è un file zip/jar danneggiato."},
       {"bad_encoding","Impossibile convertire {0} poiché la codifica {1} non è supportata in questo JDK"},
       {"bad_sqlj","JSP richiede una versione rientrante di SQLJ"},
       {"bad_rep","Il repository {0} non esiste."},
       {"sqlj_error","Errore di compilazione SQLJ"},
       {"bad_file","L''oggetto {0} non è un''istanza \"File\" valida"}
    };
}
