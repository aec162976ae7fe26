/*
 * Supplies Turkish text for the loader configuration error messages as a ListResourceBundle that
 * ResourceBundle.getBundle selects for a Turkish locale through the _tr class name suffix. A key
 * not listed here is looked up in the parent bundle.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

/**
 * Error message text.
 */

public class ConfigurationText_tr extends ListResourceBundle
{ 
   /**
    * Placeholders are matched by index, not by position. In shared.library.sub.element.required
    * the Turkish word order puts {1} before {0}, so a caller that passes the library name first
    * and the file second still gets the name in the {0} slot.
    */
   private static final Object[][] text =
   {
      {"code.source.root.not.found", "\"{0}\" kod kaynağı kök dizin yolu yok."},
      {"code.source.not.found", "\"{0}\" kod kaynağı \"{1}\" paylaşılan kitaplığı ({2} içindeki) için bulunamadı."},
      {"code.source.star.not.allowed", "library-compatible=\"true\" olduğunda, code-source path=\"*\" olmasına izin verilmez."},
      {"parent.not.found", "\"{0}:{1}\" üst öğe yükleyicisi bulunamadı."},
      {"library.name.required", "Paylaşılan kitaplık adı tanımlı değil."},
      {"version.number.required", "Paylaşılan kitaplık sürüm numarası tanımlı değil."},
      {"shared.library.sub.element.required", "{1} içindeki \"{0}\" paylaşılan kitaplığı için en az bir kod kaynağı veya paylaşılan kitaplığı içe aktar öğesi gereklidir."},
      {"duplicate.import", "\"{0}\" paylaşılan kitaplığı birden çok kez içe aktarıldı."},
      {"shared.library.not.found", "\"{0}\" paylaşılan kitaplığı bulunamadı."},
      {"shared.library.version.min.not.found", "\"{0}\" paylaşılan kitaplığı, {1} minimum sürümü ile bulunamadı. {2} bulundu."},
      {"shared.library.version.max.not.found", "\"{0}\" paylaşılan kitaplığı, {1} maksimum sürümü ile bulunamadı. {2} bulundu."},
      {"shared.library.version.not.found", "\"{0}\" paylaşılan kitaplığı, {1} ile {2} arasındaki belirlenen aralıktaki bir sürümle bulunamadı. {3} bulundu."}
   };

   public Object[][] getContents()
   {
      return text;
   }

} // End ConfigurationText_tr
