/*
 * Simplified Chinese texts for the serializer's exception messages, selected by
 * ResourceBundle.getBundle for the zh_CN locale.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * 此为中文，中国的资源文件
 */
public class DServiceSerializerExceptionRsrcBundle_zh_CN extends ListResourceBundle implements DServiceSerializerExceptionConstants

{
    /**
     * ListResourceBundle reads these pairs to resolve each key.
     */
    public Object[][] getContents()
    {
        return contents;
    } 

    /**
     * Each key, like "850" from Integer.toString(850), maps to a Chinese message; {0} is an
     * argument slot.
     */
    static final Object[][] contents = 
    {
      {Integer.toString (850),                                                      "未找到目录 {0}。"},
      {Integer.toString (851),                                                      "不是一个目录。"},
      {Integer.toString (852),                                                      "无法写入文件。"},
      {Integer.toString (852),                                                      "无法创建文件。"},
      {Integer.toString (899),                                                      "其它错误。"},
    };    
}
