/*
 * Traditional Chinese texts for the serializer's exception messages, selected by
 * ResourceBundle.getBundle for the zh_TW locale.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * 這是中文 (台灣，中華民國) 的資源檔
 */
public class DServiceSerializerExceptionRsrcBundle_zh_TW extends ListResourceBundle implements DServiceSerializerExceptionConstants

{
    /**
     * Supplies the table from which ListResourceBundle answers lookups by key.
     */
    public Object[][] getContents()
    {
        return contents;
    } 

    /**
     * Rows are {key, message} with keys from Integer.toString, so a lookup uses the string "899",
     * not the int.
     */
    static final Object[][] contents = 
    {
      {Integer.toString (850),                                                      "找不到目錄 {0}."},
      {Integer.toString (851),                                                      "不是目錄."},
      {Integer.toString (852),                                                      "無法寫入檔案."},
      {Integer.toString (852),                                                      "無法建立檔案."},
      {Integer.toString (899),                                                      "其他錯誤."},
    };    
}
