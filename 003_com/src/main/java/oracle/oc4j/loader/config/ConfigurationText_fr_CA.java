/*
 * Supplies the fr_CA texts for shared-library and code-source configuration errors as key/value
 * pairs that the ListResourceBundle base class serves by key. The static initializer fills the
 * table once, when the class is initialized. getContents then hands that table to the base class,
 * which builds its key lookup from it. Values use MessageFormat pattern syntax, with slots {0} to
 * {3} for names, paths and version numbers.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_fr_CA extends ListResourceBundle
{

  private static final Object[][] text;

  public Object[][] getContents()
  {
    return text;
  }

  /**
   * Runs once during class initialization, so text is already set by the time any getContents call
   * can return it.
   */
  static 
  {
    // A doubled apostrophe ('') stands for one literal quote in MessageFormat patterns. Octal
    // escapes such as \351 put non-ASCII characters into the literal while the source stays ASCII.
    text = (new Object[][] {
      {
        "code.source.root.not.found", "Le chemin racine de la source de code \"{0}\" n''existe pas."
      }, {
        "code.source.not.found", "L''\351l\351ment code-source \"{0}\" est introuvable pour l''\351l\351ment shared-library \"{1}\" dans {2}."
      }, {
        "code.source.star.not.allowed", "Le chemin de source de code \"*\" n'est pas autoris\351 si le param\350tre library-compatible a la valeur True."
      }, {
        "parent.not.found", "Chargeur parent \"{0}:{1}\" introuvable."
      }, {
        "library.name.required", "Nom de biblioth\350que partag\351e non d\351fini."
      }, {
        "version.number.required", "Num\351ro de version de biblioth\350que partag\351e non d\351fini."
      }, {
        "shared.library.sub.element.required", "Au moins un \351l\351ment code-source ou import-shared-library est obligatoire pour l''\351l\351ment shared-library \"{0}\" dans {1}."
      }, {
        "duplicate.import", "Biblioth\350que partag\351e \"{0}\" import\351e plusieurs fois."
      }, {
        "shared.library.not.found", "Biblioth\350que partag\351e \"{0}\" introuvable."
      }, {
        "shared.library.version.min.not.found", "Impossible de trouver la biblioth\350que partag\351e \"{0}\" portant le num\351ro de version minimal {1}. {2} a \351t\351 trouv\351."
      }, {
        "shared.library.version.max.not.found", "Impossible de trouver la biblioth\350que partag\351e \"{0}\" portant le num\351ro de version maximal {1}. {2} a \351t\351 trouv\351."
      }, {
        "shared.library.version.not.found", "Impossible de trouver la biblioth\350que partag\351e \"{0}\" portant un num\351ro de version appartenant \340 la plage indiqu\351e ({1} \340 {2}). {3} a \351t\351 trouv\351."
      }
    });
  }
}
