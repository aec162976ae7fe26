/*
 * Supplies Turkish messages for the same engine error codes, with the same key scheme as the other
 * locale bundles: each key is Integer.toString of a DsEngineExceptionConstants code, so a lookup
 * must build its key the same way to find a match, and a {0} in a message marks where one argument
 * goes.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_tr extends ListResourceBundle
                                            implements DsEngineExceptionConstants
{
  public Object[][] getContents()
  {
    // Returns the shared static table itself, which ListResourceBundle reads to build its key
    // lookup.
    return contents;
  }

  static final Object[][] contents =
  {
    { Integer.toString( ERR_INVALID_SESSION ),   "{0} oturum parametresi geçerli değil." },
    { Integer.toString( ERR_INVALID_ADAPTOR_DEFINITION ),   "Hizmetteki adaptör tanımlaması geçerli değil" },
    { Integer.toString( ERR_ADAPTOR_NOT_EXIST ),   "Hizmetteki {0} adaptörü mevcut değil." },
    { Integer.toString( ERR_ADAPTOR_CAST_ERROR ),   "Hizmetteki {0} adaptörü, Adaptör arabirimini uygulamıyor." },
    { Integer.toString( ERR_ADAPTOR_INSTANTIATION_FAILURE ),   "Hizmetteki {0} adaptörü başlatılamıyor." },
    { Integer.toString( ERR_ADAPTOR_ILLEGAL_ACCESS ),   "Hizmetteki {0} adaptörüne erişilemiyor." },
    { Integer.toString( ERR_DSERVICE_NOT_ENGINE_TYPE ),   "Hizmet türü, motor türünde değil." },
    { Integer.toString( ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE ),   "Hizmete özgü adaptör sınıfyükleyicisi başlatılamıyor." },
    { Integer.toString( ERR_INVALID_MESSAGE ),   "Mesaj, yürütme akışı süresince geçerli değil." },
  };
}
