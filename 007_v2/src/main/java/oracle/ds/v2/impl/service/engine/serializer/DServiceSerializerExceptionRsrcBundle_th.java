/*
 * Thai texts for the serializer's exception messages, chosen by ResourceBundle.getBundle for the
 * th language.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * นี่เป็นไฟล์ทรัพยากรสำหรับภาษาไทยสำหรับประเทศไทย
 */
public class DServiceSerializerExceptionRsrcBundle_th extends ListResourceBundle implements DServiceSerializerExceptionConstants

{
    /**
     * Gives ListResourceBundle the table it turns into key lookups.
     */
    public Object[][] getContents()
    {
        return contents;
    } 

    /**
     * Rows pair a string key, such as "899" from Integer.toString(899), with its Thai message; {0}
     * takes an argument.
     */
    static final Object[][] contents = 
    {
      {Integer.toString (850),                                                      "ไม่พบไดเรคทอรี {0}"},
      {Integer.toString (851),                                                      "ไม่ใช่ไดเรคทอรี"},
      {Integer.toString (852),                                                      "ไม่สามารถเขียนไฟล์"},
      {Integer.toString (852),                                                      "ไม่สามารถสร้างไฟล์"},
      {Integer.toString (899),                                                      "เกิดข้อผิดพลาดอื่นๆ"},
    };    
}
