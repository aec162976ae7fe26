/*
 * Supplies Brazilian Portuguese message texts for the util error codes, and ResourceBundle picks
 * this class for the pt_BR locale. Its parent chain runs to the pt bundle and then further up.
 * This table lists the same codes as the pt table, so for those codes the pt_BR text wins and pt
 * is never consulted. getContents hands the pairs to ListResourceBundle, which answers getString
 * with the stored pattern for a decimal code key.
 */
package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * The ERR_ constants come from the implemented interface and are converted to string keys below.
 */
public class DsUtilExceptionRsrcBundle_pt_BR extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * The same static array is returned on every call. ListResourceBundle copies it into a map,
    * where a repeated key keeps the later message.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Patterns use numbered {n} slots filled from the caller's arguments. For example, the
    * cookie-value message expects the value as {0} and the cookie's name as {1}, so the arguments
    * abc and sid yield "valor do cookie abc nomeado sid".
    */
   static final Object[][] contents = {{Integer.toString(ERR_HTTP_NETWORK_ERROR), "Erro de rede ao realizar um HTTP {0} para {1}."}, {Integer.toString(ERR_HTTP_STREAM_CLOSED), "O fluxo de entrada HTTP do servidor foi fechado."}, {Integer.toString(ERR_HTTP_INTERNAL), "Erro interno durante um HTTP {0} para {1}."}, {Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL), "Protocolo HTTP desconhecido no URL {0}."}, {Integer.toString(ERR_HTTP_UNKNOWN_METHOD), "Método HTTP desconhecido {0} ao acessar {1}."}, {Integer.toString(ERR_HTTP_MALFORMED_URL), "Tentando acessar URL {0} incorreto."}, {Integer.toString(ERR_HTTP_INVALID_QUERY), "Consulta inválida do HTTP {0} para {1}: {2}."}, {Integer.toString(ERR_HTTP_STATUS_FATAL), "Erro fatal de HTTP/S {0} durante um HTTP {1} para {2}."}, {Integer.toString(ERR_HTTP_STATUS_UNEXPECTED), "Erro HTTP/S inesperado {0} durante um HTTP {1} para {2}."}, {Integer.toString(ERR_HTTP_NO_COOKIES), "Não houve cookies recuperados."}, {Integer.toString(ERR_HTTP_INVALID_COOKIE), "Um cookie inválido foi recuperado {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME), "Erro na decodificação do nome do cookie {0}."}, {Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE), "Erro na decodificação do valor do cookie {0} nomeado {1}."}, {Integer.toString(ERR_CERTDB_SET_ERROR), "{0} não pode ser definido como certdb"}, {Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE), "O tipo de conteúdo {0} da resposta HTTP não é suportado para transformar para o formato XML"}, {Integer.toString(ERR_ORATITY_PARSING_ERROR), "Erro interno para análise oratidy."}, {Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR), "Não é possível analisar o fluxo de entrada no XML."}, {Integer.toString(ERR_HTTP_INVALID_SESSION), "Um id de sessão inválido {0} é usado."},
      //SOAP
      {Integer.toString(ERR_SOAP_GENERIC), "Há uma Falha SOAP genérica."}, {Integer.toString(ERR_SOAP_INVALID_MIME), "O tipo de mime esperado do Servidor SOAP era {0} mas, em vez disso, o sistema recebeu o tipo {1}."}, {Integer.toString(ERR_SOAP_NOT_XML), "Documento XML inválido {0} recebido do Servidor SOAP."}, {Integer.toString(ERR_SOAP_NOT_ENVELOPE), "Envelope SOAP inválido {0} recebido do Servidor SOAP."}, {Integer.toString(ERR_SOAP_NOT_RESPONSE), "Resposta não-SOAP recebida do Servidor SOAP com o envelope {0}."}, {Integer.toString(ERR_SOAP_NOT_FAULT), "Falha não-SOAP recebida do Servidor SOAP com o envelope {0}."}};
}
