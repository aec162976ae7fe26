/*
 * Supplies Portuguese message texts for the util error codes, selected by ResourceBundle for a
 * Portuguese locale through the _pt suffix. It also sits on the parent chain of the pt_BR bundle,
 * so a key missing from that bundle is answered from here. getContents exposes the static table to
 * ListResourceBundle, which maps decimal code strings to message patterns with {n} slots.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Implementing the interface makes the ERR_ constants usable unqualified as table keys.
 */
public class DsUtilExceptionRsrcBundle_pt extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * The static table is handed over unchanged, and ListResourceBundle builds its key map from it
    * on first use.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * A slot's index follows the argument order, not the word order. In the network-error text, {0}
    * comes before "de HTTP", so with the arguments GET and a URL the message reads "execução de
    * GET de HTTP para" followed by that URL. The cookie-value text keeps the value as {0} and the
    * name as {1}.
    */
   static final Object[][] contents = {{Integer.toString(ERR_HTTP_NETWORK_ERROR), "Ocorrência de erro de rede na execução de {0} de HTTP para {1}."}, {Integer.toString(ERR_HTTP_STREAM_CLOSED), "O fluxo de entrada de dados de HTTP do servidor foi fechado."}, {Integer.toString(ERR_HTTP_INTERNAL), "Ocorrência de erro interno durante {0} de HTTP para {1}."}, {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL), "Protocolo HTTP desconhecido no URL {0}."}, {Integer.toString(ERR_HTTP_UNKNOWN_METHOD), "Método de HTTP desconhecido {0} no acesso a {1}."}, {Integer.toString(ERR_HTTP_MALFORMED_URL), "Tentativa de acesso ao URL incorrecto {0}."}, {Integer.toString(ERR_HTTP_INVALID_QUERY), "Consulta inválida de {0} de HTTP para {1}: {2}."}, {Integer.toString(ERR_HTTP_STATUS_FATAL), "Erro fatal de HTTP/S {0} durante {1} de HTTP para {2}."}, {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED), "Erro de HTTP/S inesperado {0} durante {1} de HTTP para {2}."}, {Integer.toString(ERR_HTTP_NO_COOKIES), "Não foram obtidos cookies."}, {Integer.toString(ERR_HTTP_INVALID_COOKIE), "Foi obtido o cookie inválido {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME), "Erro na descodificação do nome do cookie {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE), "Erro na descodificação do valor do cookie {0} com o nome {1}."}, {Integer.toString(ERR_CERTDB_SET_ERROR), "Não é possível definir {0} como certdb"}, {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE), "O tipo de conteúdo {0} da resposta de HTTP não é suportado para transformação em formato XML"}, {Integer.toString(ERR_ORATITY_PARSING_ERROR), "Erro interno na análise de oratidy."}, {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR), "Não é possível analisar o fluxo de entrada de dados em XML."}, {Integer.toString(ERR_HTTP_INVALID_SESSION), "Foi utilizada a ID da sessão inválida {0}."},
      //SOAP
      {Integer.toString(ERR_SOAP_GENERIC), "Existe um Fault de SOAP genérico."}, {Integer.toString(ERR_SOAP_INVALID_MIME), "Era esperado {0} como tipo de Mime do Servidor de SOAP, mas foi obtido {1}."}, {Integer.toString(ERR_SOAP_NOT_XML), "O documento em XML inválido {0} foi recebido do Servidor de SOAP."}, {Integer.toString(ERR_SOAP_NOT_ENVELOPE), "O envelope de SOAP inválido {0} foi recebido do Servidor de SOAP."}, {Integer.toString(ERR_SOAP_NOT_RESPONSE), "Foi recebido um Response não de SOAP do Servidor de SOAP com o envelope {0}."}, {Integer.toString(ERR_SOAP_NOT_FAULT), "Foi recebido um Fault não de SOAP do Servidor de SOAP com o envelope {0}."}};
}
