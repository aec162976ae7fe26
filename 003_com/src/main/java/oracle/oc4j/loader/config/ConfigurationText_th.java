/*
 * Supplies Thai text for the loader configuration error messages as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for a Thai locale from the _th suffix on the class name. Each
 * entry pairs a message key with a pattern whose numbered placeholders a caller fills in.
 * getContents hands the table to ListResourceBundle, which builds its key lookup from it.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

/**
 * Error message text.
 */

public class ConfigurationText_th extends ListResourceBundle
{ 
   /**
    * Rows are key and pattern pairs, and callers look messages up by key, so each key must match
    * the same key in every other locale file.
    */
   private static final Object[][] text =
   {
      {"code.source.root.not.found", "ไม่มีรูทพาธของ code-source \"{0}\""},
      {"code.source.not.found", "ไม่พบ code-source \"{0}\" สำหรับไลบรารีที่ใช้ร่วมกัน \"{1}\" ใน {2}"},
      {"code.source.star.not.allowed", "ไม่สามารถใช้ code-source path=\"*\" เมื่อ library-compatible=\"true\""},
      {"parent.not.found", "ไม่พบโหลดเดอร์ระดับบน \"{0}:{1}\""},
      {"library.name.required", "ไม่ได้กำหนดไลบรารีที่ใช้ร่วมกัน"},
      {"version.number.required", "ไม่ได้กำหนดเลขที่เวอร์ชันของไลบรารีที่ใช้ร่วมกัน"},
      {"shared.library.sub.element.required", "ต้องมีอีลิเมนต์ code-source หรือ import-shared-library อย่างน้อยหนึ่งค่าสำหรับไลบรารีที่ใช้ร่วมกัน \"{0}\" ใน {1}"},
      {"duplicate.import", "มีการอิมปอร์ตไลบรารีที่ใช้ร่วมกัน \"{0}\" มากกว่าหนึ่งครั้ง"},
      {"shared.library.not.found", "ไม่พบไลบรารีที่ใช้ร่วมกัน \"{0}\""},
      {"shared.library.version.min.not.found", "ไม่พบไลบรารีที่ใช้ร่วมกัน \"{0}\" ที่มีเวอร์ชันต่ำสุด {1} พบ {2}"},
      {"shared.library.version.max.not.found", "ไม่พบไลบรารีที่ใช้ร่วมกัน \"{0}\" ที่มีเวอร์ชันสูงสุด {1} พบ {2}"},
      {"shared.library.version.not.found", "ไม่พบไลบรารีที่ใช้ร่วมกัน \"{0}\" ที่มีเวอร์ชันในช่วงที่ระบุ: {1} ถึง {2} พบ {3}"}
   };

   public Object[][] getContents()
   {
      return text;
   }

} // End ConfigurationText_th
