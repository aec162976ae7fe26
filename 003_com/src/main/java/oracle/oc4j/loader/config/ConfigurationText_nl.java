/*
 * Holds the nl-locale texts for the loader configuration error keys, built once in a static
 * initializer and returned by getContents for ListResourceBundle to index. Non-ASCII letters are
 * written as octal escapes.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_nl extends ListResourceBundle
{

  /**
   * Array of {key, value} rows; each key appears once, so no row is shadowed by a later duplicate.
   */
  private static final Object[][] text;

  public Object[][] getContents()
  {
    // Returns the single static table itself rather than a copy.
    return text;
  }

  static 
  {
    // None of these values contains an apostrophe, so MessageFormat passes the text through
    // unchanged apart from filling the {n} slots. For example, with ("x", "1.0", "2.0", "2.5"),
    // the range message shows bounds 1.0 and 2.0 and found version 2.5.
    text = (new Object[][] {
      {
        "code.source.root.not.found", "Het startpad van code-source \"{0}\" bestaat niet."
      }, {
        "code.source.not.found", "Code-source \"{0}\" is niet gevonden voor gemeenschappelijke bibliotheek \"{1}\" in {2}."
      }, {
        "code.source.star.not.allowed", "Het code-sourcepad \"*\" is niet toegestaan als de compatibiliteit van de bibliotheek op \"waar\" is ingesteld."
      }, {
        "parent.not.found", "Het bovenliggende laadprogramma \"{0}:{1}\" is niet gevonden."
      }, {
        "library.name.required", "De naam van de gemeenschappelijke bibliotheek is niet gedefinieerd."
      }, {
        "version.number.required", "Het versienummer van de gemeenschappelijke bibliotheek is niet gedefinieerd."
      }, {
        "shared.library.sub.element.required", "Voor de gemeenschappelijke bibliotheek \"{0}\" in {1} moet ten minste \351\351n element voor de code-source of voor de gemeenschappelijke bibliotheek met importgegevens worden opgegeven."
      }, {
        "duplicate.import", "Gemeenschappelijke bibliotheek \"{0}\" is meerdere malen ge\357mporteerd."
      }, {
        "shared.library.not.found", "Gemeenschappelijke bibliotheek \"{0}\" is niet gevonden."
      }, {
        "shared.library.version.min.not.found", "Gemeenschappelijke bibliotheek \"{0}\" met een minimumversie {1} is niet gevonden. Gevonden: {2}."
      }, {
        "shared.library.version.max.not.found", "Gemeenschappelijke bibliotheek \"{0}\" met een maximumversie {1} is niet gevonden. Gevonden: {2}."
      }, {
        "shared.library.version.not.found", "Gemeenschappelijke bibliotheek \"{0}\" met een versie tussen het opgegeven bereik van {1} en {2} is niet gevonden. Gevonden: {3}."
      }
    });
  }
}
