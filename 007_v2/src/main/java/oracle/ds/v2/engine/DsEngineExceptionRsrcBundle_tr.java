package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Turkish messages for engine exceptions. ResourceBundle picks this class when the requested
 * locale is tr.
 */
public class DsEngineExceptionRsrcBundle_tr extends ListResourceBundle
                                            implements DsEngineExceptionConstants
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are message numbers as decimal strings: 1002 is stored as "1002". Lookups must use that
   * string form. {0} is a MessageFormat placeholder filled from the exception argument.
   */
  static final Object[][] contents =
  {
    { Integer.toString( 1000 ),   "{0} oturum parametresi geçerli değil." },
    { Integer.toString( 1001 ),   "Hizmetteki adaptör tanımlaması geçerli değil" },
    { Integer.toString( 1002 ),   "Hizmetteki {0} adaptörü mevcut değil." },
    { Integer.toString( 1003 ),   "Hizmetteki {0} adaptörü, Adaptör arabirimini uygulamıyor." },
    { Integer.toString( 1004 ),   "Hizmetteki {0} adaptörü başlatılamıyor." },
    { Integer.toString( 1005 ),   "Hizmetteki {0} adaptörüne erişilemiyor." },
    { Integer.toString( 1006 ),   "Hizmet türü, motor türünde değil." },
    { Integer.toString( 1007 ),   "Hizmete özgü adaptör sınıfyükleyicisi başlatılamıyor." },
    { Integer.toString( 1008 ),   "Mesaj, yürütme akışı süresince geçerli değil." },
  };
}
