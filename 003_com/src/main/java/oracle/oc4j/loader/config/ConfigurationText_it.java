/*
 * Holds the it-locale texts for loader configuration errors in a static Object[][] that
 * getContents returns. The base class reads that array to answer getString and getObject for each
 * key.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_it extends ListResourceBundle
{

  private static final Object[][] text;

  public Object[][] getContents()
  {
    // Returns the shared static array itself, so any write into it would change the texts seen by
    // every later lookup.
    return text;
  }

  static 
  {
    // Under MessageFormat, l''origine prints with a single apostrophe. Octal escapes such as \310
    // and \350 encode non-ASCII characters in the literal.
    text = (new Object[][] {
      {
        "code.source.root.not.found", "Il percorso radice \"{0}\" dell''origine codice non esiste."
      }, {
        "code.source.not.found", "Impossibile trovare l''origine codice \"{0}\" per la libreria condivisa \"{1}\" in {2}."
      }, {
        "code.source.star.not.allowed", "Origine codice path=\"*\" non consentita se library-compatible=\"true\"."
      }, {
        "parent.not.found", "Loader padre \"{0}:{1}\" non trovato."
      }, {
        "library.name.required", "Nome della libreria condivisa non definito."
      }, {
        "version.number.required", "Numero di versione della libreria condivisa non definito."
      }, {
        "shared.library.sub.element.required", "\310 richiesta almeno un''origine codice o un elemento di importazione di libreria condivisa per la libreria condivisa \"{0}\" in {1}."
      }, {
        "duplicate.import", "La libreria condivisa \"{0}\" \350 stata importata pi\371 volte."
      }, {
        "shared.library.not.found", "Impossibile trovare la libreria condivisa \"{0}\"."
      }, {
        "shared.library.version.min.not.found", "Impossibile trovare la libreria condivisa \"{0}\" con versione minima {1}. Valore trovato: {2}."
      }, {
        "shared.library.version.max.not.found", "Impossibile trovare la libreria condivisa \"{0}\" con versione massima {1}. Valore trovato: {2}."
      }, {
        "shared.library.version.not.found", "Impossibile trovare la libreria condivisa \"{0}\" con versione compresa tra {1} e {2}. Valore trovato: {3}."
      }
    });
  }
}
