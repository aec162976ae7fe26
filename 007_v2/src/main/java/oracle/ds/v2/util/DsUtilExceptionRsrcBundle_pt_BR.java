package oracle.ds.v2.util;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese messages, found through the "_pt_BR" suffix. For a pt_BR locale this class
 * is tried before "_pt" and then the base bundle, so any key it defines overrides theirs.
 */
public class DsUtilExceptionRsrcBundle_pt_BR extends ListResourceBundle
      implements DsUtilExceptionConstants {

   /**
    * Returns the static table directly. ListResourceBundle copies its pairs into a map on first
    * use.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Each pair maps the string form of a numeric code to its message. The placeholder indices must
    * match those used by the other locales. For example, 6101 takes the expected MIME type as {0}
    * and the received one as {1}, even though the sentence wording is rearranged.
    */
   static final Object[][] contents = {{Integer.toString(6000), "Erro de rede ao realizar um HTTP {0} para {1}."}, {Integer.toString(6001), "O fluxo de entrada HTTP do servidor foi fechado."}, {Integer.toString(6002), "Erro interno durante um HTTP {0} para {1}."}, {Integer.toString(6003), "Protocolo HTTP desconhecido no URL {0}."}, {Integer.toString(6004), "Método HTTP desconhecido {0} ao acessar {1}."}, {Integer.toString(6005), "Tentando acessar URL {0} incorreto."}, {Integer.toString(6006), "Consulta inválida do HTTP {0} para {1}: {2}."}, {Integer.toString(6010), "Erro fatal de HTTP/S {0} durante um HTTP {1} para {2}."}, {Integer.toString(6011), "Erro HTTP/S inesperado {0} durante um HTTP {1} para {2}."}, {Integer.toString(6020), "Não houve cookies recuperados."}, {Integer.toString(6021), "Um cookie inválido foi recuperado {0}."}, {Integer.toString(6022), "Erro na decodificação do nome do cookie {0}."}, {Integer.toString(6023), "Erro na decodificação do valor do cookie {0} nomeado {1}."}, {Integer.toString(6024), "{0} não pode ser definido como certdb"}, {Integer.toString(6025), "O tipo de conteúdo {0} da resposta HTTP não é suportado para transformar para o formato XML"}, {Integer.toString(6026), "Erro interno para análise oratidy."}, {Integer.toString(6027), "Não é possível analisar o fluxo de entrada no XML."}, {Integer.toString(6028), "Um id de sessão inválido {0} é usado."},
      //SOAP
      {Integer.toString(6100), "Há uma Falha SOAP genérica."}, {Integer.toString(6101), "O tipo de mime esperado do Servidor SOAP era {0} mas, em vez disso, o sistema recebeu o tipo {1}."}, {Integer.toString(6102), "Documento XML inválido {0} recebido do Servidor SOAP."}, {Integer.toString(6102), "Envelope SOAP inválido {0} recebido do Servidor SOAP."}, {Integer.toString(6103), "Resposta não-SOAP recebida do Servidor SOAP com o envelope {0}."}, {Integer.toString(6104), "Falha não-SOAP recebida do Servidor SOAP com o envelope {0}."}};
}
