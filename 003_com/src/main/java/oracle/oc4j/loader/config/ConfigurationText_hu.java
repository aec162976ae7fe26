/*
 * Provides the hu-locale texts for the loader configuration error keys. ResourceBundle.getBundle
 * picks this class by its _hu suffix when the requested language is hu. A key absent here would be
 * looked up in the parent bundle.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_hu extends ListResourceBundle
{

  /**
   * Each row is a {key, value} pair. Keys must match the ones the error-reporting code asks for,
   * because a key missing from every bundle in the chain makes getString throw
   * MissingResourceException.
   */
  private static final Object[][] text;

  public Object[][] getContents()
  {
    return text;
  }

  static 
  {
    // Hungarian word order moves placeholders; for example, code.source.not.found names {1} before
    // {0}. MessageFormat fills slots by index, not by position, so one argument array serves every
    // locale.
    text = (new Object[][] {
      {
        "code.source.root.not.found", "A kódforrás gyökérútvonala (\"{0}\") nem létezik."
      }, {
        "code.source.not.found", "A megosztott \"{1}\" könyvtárhoz tartozó \"{0}\" kódforrás nem található a következő helyen: {2}."
      }, {
        "code.source.star.not.allowed", "A kódforrás elérési útvonalaként \"*\" nem adható meg, ha a library-compatible értéke \"true\"."
      }, {
        "parent.not.found", "\"{0}:{1}\" szülőbetöltő nem található."
      }, {
        "library.name.required", "A megosztott könyvtárnév nincs definiálva."
      }, {
        "version.number.required", "A megosztott könyvtár verziószáma nincs definiálva."
      }, {
        "shared.library.sub.element.required", "A megosztott \"{0}\" könyvtárhoz (helye: {1}) legalább egy code-source vagy import-shared-library elem szükséges."
      }, {
        "duplicate.import", "A megosztott \"{0}\" könyvtár többször lett importálva."
      }, {
        "shared.library.not.found", "A megosztott \"{0}\" könyvtár nem található."
      }, {
        "shared.library.version.min.not.found", "Nem található olyan megosztott \"{0}\" könyvtár, melynek verziója legalább {1}. A megtalált verziója: {2}."
      }, {
        "shared.library.version.max.not.found", "Nem található olyan megosztott \"{0}\" könyvtár, melynek verziója legfeljebb {1}. A megtalált verziója: {2}."
      }, {
        "shared.library.version.not.found", "Nem található olyan megosztott \"{0}\" könyvtár, melynek verziója {1} és {2} között van. A megtalált verziója: {3}."
      }
    });
  }
}
