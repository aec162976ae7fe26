package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Class <code>DServiceSerializerExceptionRsrcBundle_ko</code> contains the
 * predefined exception messages in Korean.
 */
public class DServiceSerializerExceptionRsrcBundle_ko
               extends ListResourceBundle
               implements DServiceSerializerExceptionConstants
{
    /**
     * Gets the contents of the resource bundle.
     *
     * @return  the contents of the resource bundle.
     */
    public Object[][] getContents() {
        // Keys must match the base bundle's code strings exactly. Here the {0} placeholder comes
        // first in the sentence, which is allowed.
        return contents;
    }

    /**
     * The resource bundle is a two dimensional array of Strings. An array
     * element is a pair of the form {key,value} where key is a string and value
     * can be any object. (Here, the corresponding value is also a string.)
     * The methods of the base class ListResourceBundle called, directly or
     * indirectly, by the methods in this class call  handleGetObject, which
     * looks up the specified key in this table.
     */
    static final Object[][] contents = {

          { Integer.toString(ERR_DIR_NOT_FOUND),
            "{0} 디렉토리를 찾을 수 없습니다." },

          { Integer.toString(ERR_NOT_A_DIRECTORY),
            "디렉토리가 아닙니다." },

          { Integer.toString(ERR_CANNOT_WRITE),
            "파일에 쓸 수 없습니다." },

          { Integer.toString(ERR_CANNOT_CREATE),
            "파일을 생성할 수 없습니다." },

          { Integer.toString(ERR_INTERNAL_OTHER),
            "기타 오류입니다." },

    };

}
