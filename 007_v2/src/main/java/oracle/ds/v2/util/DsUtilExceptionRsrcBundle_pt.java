package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Portuguese messages for the exception codes, found through the "_pt" suffix. This bundle is also
 * the parent of the "_pt_BR" bundle, so Brazilian lookups fall back here for any key that bundle
 * lacks.
 */
public class DsUtilExceptionRsrcBundle_pt extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * Returns the shared static array unchanged. ListResourceBundle loads its lookup map from it on
    * first access.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Word order differs from other languages, for example "{0} de HTTP para {1}". The indices
    * still refer to the same arguments: {0} is the HTTP method and {1} is the URL. Keys are
    * Integer.toString of the code, so lookups need the string form.
    */
   static final Object[][] contents = {{Integer.toString(6000), "Ocorrência de erro de rede na execução de {0} de HTTP para {1}."}, {Integer.toString(6001), "O fluxo de entrada de dados de HTTP do servidor foi fechado."}, {Integer.toString(6002), "Ocorrência de erro interno durante {0} de HTTP para {1}."}, {Integer.toString(6003), "Protocolo HTTP desconhecido no URL {0}."}, {Integer.toString(6004), "Método de HTTP desconhecido {0} no acesso a {1}."}, {Integer.toString(6005), "Tentativa de acesso ao URL incorrecto {0}."}, {Integer.toString(6006), "Consulta inválida de {0} de HTTP para {1}: {2}."}, {Integer.toString(6010), "Erro fatal de HTTP/S {0} durante {1} de HTTP para {2}."}, {Integer.toString(6011), "Erro de HTTP/S inesperado {0} durante {1} de HTTP para {2}."}, {Integer.toString(6020), "Não foram obtidos cookies."}, {Integer.toString(6021), "Foi obtido o cookie inválido {0}."}, {Integer.toString(6022), "Erro na descodificação do nome do cookie {0}."}, {Integer.toString(6023), "Erro na descodificação do valor do cookie {0} com o nome {1}."}, {Integer.toString(6024), "Não é possível definir {0} como certdb"}, {Integer.toString(6025), "O tipo de conteúdo {0} da resposta de HTTP não é suportado para transformação em formato XML"}, {Integer.toString(6026), "Erro interno na análise de oratidy."}, {Integer.toString(6027), "Não é possível analisar o fluxo de entrada de dados em XML."}, {Integer.toString(6028), "Foi utilizada a ID da sessão inválida {0}."},
      //SOAP
      {Integer.toString(6100), "Existe um Fault de SOAP genérico."}, {Integer.toString(6101), "Era esperado {0} como tipo de Mime do Servidor de SOAP, mas foi obtido {1}."}, {Integer.toString(6102), "O documento em XML inválido {0} foi recebido do Servidor de SOAP."}, {Integer.toString(6102), "O envelope de SOAP inválido {0} foi recebido do Servidor de SOAP."}, {Integer.toString(6103), "Foi recebido um Response não de SOAP do Servidor de SOAP com o envelope {0}."}, {Integer.toString(6104), "Foi recebido um Fault não de SOAP do Servidor de SOAP com o envelope {0}."}};
}
