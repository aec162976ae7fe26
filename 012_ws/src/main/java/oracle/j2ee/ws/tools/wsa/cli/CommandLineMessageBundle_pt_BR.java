/*
 * Supplies Brazilian Portuguese help texts for a command-line tool, looked up by string keys that
 * start with option- for arguments and mode- for commands. The class plugs into
 * java.util.ResourceBundle through ListResourceBundle. getContents hands over the static key/value
 * table, and the library builds its own lookup map from it on first access.
 * ResourceBundle.getBundle picks this class when asked for the pt_BR locale of its base name, and
 * resolves keys absent here through any parent bundles for that base name. areMessagesFormatted
 * adds a flag outside the ResourceBundle API that reports the texts as plain prose rather than
 * format patterns.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * 
 * The resource bundle used to map the contents of the command line tool
 * to different locales
 * 
 */
public class CommandLineMessageBundle_pt_BR extends ListResourceBundle  {

	/**
	 * Reports a constant flag that ResourceBundle itself does not declare, so a caller needs a
	 * reference typed as this class, or as a type declaring the same method, to ask it. The answer
	 * is false for every key because the table is plain prose with no {0}-style placeholders. The
	 * topDownAssemble and httpNonProxyHosts texts also put apostrophes around 'input', 'classpath'
	 * and '|'. Under java.text.MessageFormat an apostrophe opens a quoted section and is dropped,
	 * so those words would lose their quotes if the texts were treated as patterns.
	 */
	public boolean areMessagesFormatted() {
		// Keeping false matters as long as the texts hold literal apostrophes. If the flag read
		// true and the texts were then run through MessageFormat, 'input' would print as input. A
		// lone apostrophe would also quote out everything after it in that message.
		return false;
	}

	/**
	 * ListResourceBundle calls this when a key is first needed, not at construction. The first
	 * getObject, getString or getKeys call triggers it, and the rows are copied into an internal
	 * hash map that serves every later lookup. Each row supplies a String key at index 0 and a
	 * value at index 1. A null key or value raises NullPointerException while that map is built,
	 * and a non-String key raises ClassCastException. Because rows are put into the map one by
	 * one, a repeated key keeps the value from the later row; otherwise row order has no effect.
	 */
	protected Object[][] getContents() {
		// The static array itself is returned, so every instance of this bundle reads the same
		// rows, and each instance consults it only once before relying on its own map. Example:
		// getBundle with this base name and Locale pt_BR, then getString("option-help"), finds
		// that row and returns "Exibe comandos e argumentos." exactly as written, with no trimming
		// or formatting. A key such as "option-foo" that no row holds is searched in the parent
		// bundles. If none of them has it either, getString throws MissingResourceException.
		return contents;
	}

	/**
	 * Each row pairs a lookup key with the Portuguese help text for it. Keys above the Modes
	 * marker begin with option- followed by an argument name in its own casing, such as
	 * option-ORBInitialHost. Keys below it begin with mode- followed by a command name, such as
	 * mode-genProxy. Lookups are case-sensitive, so option-orbinitialhost would not match. Values
	 * are ordinary string literals: escaped double quotes end up in the text as plain quotes, and
	 * trailing spaces in a few entries are returned unchanged. Package-level access lets classes
	 * in this package read the array directly, without the bundle's parent fallback.
	 */
	static final Object[][] contents = {
			{"option-valueTypeClassName",
			"O nome da classe totalmente qualificada do Tipo de Valor JAX-RPC que é usado no Conjunto ou Mapa."},

			{"option-schema",
			"O caminho relativo ou o URL de um documento de Esquema XML."},

			{"option-wsdl",
			"O caminho relativo ou um URL de um documento wsdl."},

			{"option-packageName",
			"O nome do package a ser usado para classes geradas se nenhum nome de package for declarado no arquivo de mapeamento jax rpc (quando especificado). O nome do package será derivado do targetNamespace da definição do wsdl. O comando genValueTypes exigirá esse argumento se o esquema especificado não definir um targetNamespace."},

			{"option-dataBinding",
			"binding de dados."},

			{"option-output",
			"Onde os arquivos gerados serão gravados. Em geral, trata-se de um diretório, a não ser quando usado com genConcreteWsdl, que requer um arquivo."},

			{"option-debug",
			"Indica se todas as mensagens dee log deverão ser impressas."},

			{"option-interfaceName",
			"O nome da ESI (Service Endpoint Interface)."},

			{"option-interfaceFileName",
			"O nome do caminho do código-fonte SEI (Service Endpoint Interface)."},

			{"option-classpath",
			"O classpath que contém as classes criadas pelo usuário para o wsa. Um motivo para especificar essa definição é caso você já tenha algumas classes de tipo de valor e não queira sobrepô-las. Para comandos que geram um arquivo war, como assemble, esse argumento permite que você aponte para classes de que o Web service tenha dependência e que não serão colocadas no war gerado. Observe que esse argumento não copia classes adicionais para um arquivo war gerado. As classes necessárias durante o runtime ou a fase de disponibilização deverão ser copiadas para o war ou o ear manualmente ou deverão ser disponibilizadas no classpath do servidor de aplicações por meio de opções de configuração do servidor."},

			{"option-mappingFileName",
			"Uma localização de arquivo que aponta para um arquivo de mapeamento JAX RPC."},

			{"option-serviceName",
			"Especifica o nome do serviço. Na montagem de Web service bottom-up, o argumento serviceName é usado para nomear o arquivo WSDL gerado (serviceName.wsdl) e o arquivo de mapeamento (serviceName-java-wsdl-mapping.xml). Esse argumento também fornece um valor para o nome do serviço=\"...\" Elemento WSDL. Quando esse argumento é usado em Web services top-down e em montagens proxy, o WSDL deverá encontrar um serviço com esse nome. Nesse caso, o valor do nome do serviço=\"...\" o elemento WSDL não será alterado."},

			{"option-targetNamespace",
			"O namespace-alvo usado no wsdl gerado."},

			{"option-typeNamespace",
			"O namespace de tipo usado nos tipos de esquema do wsdl gerado."},

			{"option-use",
			"A parte de uso do formato de mensagem usado no wsdl gerado."},

			{"option-style",
			"A parte de de estilo do formato de mensagem usado no wsdl gerado. Um valor de documento é tratado como se estivesse encapsulado no documento."},

			{"option-className",
			"O nome de uma classe ou interface que o wsa precisa ler para validar ou gerar um wsdl."},

			{"option-ddFileName",
			"O arquivo oracle-webservices.xml que contém as definições que o usuário deseja para o Web Service."},

			{"option-genQos",
			"Indica se informações de QdS deverão ser colocadas no wsdl."},

			{"option-createOneWayOperations",
			"Quando esta opção for especificada, os métodos que retornam nulo não terão mensagem de resposta; se esta opção não for especificaada, a mensagem de resposta ficará vazia."},

			{"option-context",
			"O contexto-raiz da aplicação Web. Para ejbs, ele será colocado no oracle-webservices.xml; para aplicações Web, esse valor será colocado em application.xml. Se o comando suportar o argumento appName, o valor default para ele será o valor do argumento AppName; caso contrário, o default será o nome do primeiro serviço no wsdl. Se o comando não utilizar um wsdl, como, por exemplo, genApplicationDescriptor, o default será o nome do war sem a extensão -web.war ou .war."},

			{"option-help",
			"Exibe comandos e argumentos."},

			{"option-uri",
			"O uri relativo a ser usado para o Web service. Para ejbs, ele será usado na definição <endpoint-address-uri> do oracle-webservices.xml. Para outros casos, ele será usado na definição <url-pattern> de web.xml. O URL completo para entrar em contato com o Web service será uma combinação dos argumentos de uri e de contexto. O valor default é o valor do argumento appName."},

			{"option-war",
			"O nome do war a ser gerado. Se um arquivo for especificado, ele deverá terminar com .war. Se um diretório for especificado, o conteúdo do arquivo war será gravado no diretório indicado."},

			{"option-ear",
			"O nome e o local do arquivo ear a ser gerado. Se um arquivo for especificado, ele deverá terminar com .ear. Se um diretório for especificado, o conteúdo do arquivo ear será gravado no diretório indicado."},

			{"option-useDimeEncoding",
			"Indica a utilização de codificação dime para anexos em vez de mime."},

			{"option-mapHeadersToParameters",
			"Indica de cabeçalhos definidos no wsdl deverão ser mapeados para parâmetros em relação a cada um dos métodos do código Java gerado."},

			{"option-unwrapParameters",
			"Este argumento só pode ser definido para operações de Documento-Literal e será ignorado para outros formatos de mensagem. Em geral, uma operação Documento-Literal tem um único tipo de esquema de entrada e um único tipo de esquema de saída. Às vezes, os tipos de esquema são chamados encapsuladores. Quando unwrapParameters é definido como falso, a SEI (Service Interface Endpoint) é gerada com encapuladores em volta do parâmetro de entrada e do tipo de retorno."},

			{"option-appName",
			"O nome de uma aplicação. Em geral, esse nome é um valor básico para outros parâmetros como ear, war, context e uri."},

			{"option-classFileName",
			"O nome do arquivo java da classe de implementação especificada no argumento className. Quando necessário, esse arquivo será compilado durante uma montagem."},

			{"option-input",
			"Para todos os comandos, exceto ejbAssemble e genApplicationDescriptor, trata-se de um diretório ou jar contendo as classes que deverão serão copiadas para o diretório de classes/ WEB-INF do war. Esse argumento será adicionado ao classpath utilizado pelo assembler. O comando ejbAssemble pressupõe que o valor da entrada seja um arquivo jar ejb ou um diretório que contenha o conteúdo de um jar ejb. O comando genApplicationDescriptor pressupõe que o valor é um diretório que contém wars e jars ejb que serão colocados no ear."},

			{"option-ejbName",
			"O nome do EJB que será exposto como um  Web service."},

			{"option-callScope",
			"Indica que o servente será criado por chamada e que ele é o lixo coletado após cada chamada."},

			{"option-session",
			"Indica que o servente será armazenado em uma sessão \"http\". Esta opção armazena apenas o transporte http. O timeout de sessão pode ser ajustado pelo argumento de timeout."},

			{"option-timeout",
			"O número de segundos que uma sessão durará antes de sofrer timeout. Se  esse argumento for especificado, o flag de sessão será definido automaticamente como verdadeiro."},

			{"option-recoverable",
			"Indica se aplicações stateful são distribuíveis ou não. O default é verdadeiro. Se esta opção for verdadeira, uma tag distribuível será adicionada a web.xml. Caso contrário, nenhuma tag distribuível será adicionada."},

			{"option-appendToExistingDDs",
			"Quando esta opção é definida como verdadeira, os descritores de disponibilização contidos no local de saída são atualizados com as entradas necessárias para um novo serviço. Quando esta opção é definida como falsa, os descritores de disponibilização do local de saída são sobregravados."},

			{"option-javaFileName",
			"O nome de um arquivo java que contém anotações."},

			{"option-lib",
			"Um diretório ou arquivo jar que contém classes que devem ser incluídas em um war gerado."},

			{"option-fetchWsdlImports",
			"Indica se o usuário deseja criar uma cópia local do wsdl e de tudo o que importar. Quando esta opção é verdadeira, o wsdl e tudo o que ele importa são copiados para o war. Quando esta opção é falsa, apenas o wsdl  especificado é copiado para o war."},

			{"option-httpProxyHost",
			"O nome do host proxy http."},

			{"option-httpNonProxyHosts",
			"O nome dos hosts que não utilizarão um proxy http. Se houver vários hosts proxy, eles deverão ser separados por '|'; por exemplo, localhost|127.0.0.1."},

			{"option-httpProxyPort",
			"O valor (número) da porta proxy http."},

			{"option-wsdlTimeout",
			"O valor deste argumento é usado para especificar o tempo máximo permitido para ficar sem uma resposta para uma solicitação referente a um recurso WSDL remoto. O valor do timeout é expresso em segundos."},

			{"option-genJUnitTest",
			"Indica se um teste JUnit deverá ser criado."},

			{"option-payloadBindingClassName",
			"O nome da Classe Java do Objeto de conteúdo javax.jmsObjectMessage se nenhuma associação de dados for usada. O conteúdo não é um Tipo de Valor Java, mas um fragmento de XML. Os únicos valores válidos são java.lan.String e Javax.xml.soap.SOAPElement."},

			{"option-genJmsPropertyHeader",
			"Por default, os Web Services de Ponto Final JMS publicam uma definição de Cabeçalho SOAP específica para JMS no WSDL gerado. Este argumento de linha de comando é usado para desativar esse recurso. Se esse recurso estiver desativado, o valor OracleJmsProperties na mensagem SOAP remota será ignorado."},

			{"option-linkReceiveWithReplyTo",
			"Liga a operação de recebimento ao destino para resposta. Quando este flag está ativado, a opção receber destino/factory de conexão ou responder a destino/factory de conexão deverá ser definida."},

			{"option-sendConnectionFactoryLocation",
			"O nome JNDI da Factory de Conexão utilizada para operações de envio. O tipo de Factory de Conexão deve ser consistente com o Destino do envio."},

			{"option-sendQueueLocation",
			"O nome da JNDI da Fila JMS utilizada para operações de envio. Os argumentos sendQueue e sendTopic são mutuamente exclusivos e não podem ser definidos ao mesmo tempo."},

			{"option-sendTopicLocation",
			"O nome da JNDI do Tópico JMS utilizado para operações de envio. Os argumentos sendQueue e sendTopic são mutuamente exclusivos e não podem ser definidos ao mesmo tempo."},

			{"option-replyToConnectionFactoryLocation",
			"O nome da JNDI da Fábrica de Conexão utilizada como destinatário default de todas as mensagens JMS de operações de envio. O tipo da Fábrica de Conexão deve ser consistente com o Destino da resposta."},

			{"option-replyToQueueLocation",
			"O nome da JNDI da Fila JMS utilizada como destinatário default para todas as mensagens JMS de operações de envio. Os argumentos replyToQueue e replyToTopic são mutuamente exclusivos e não podem ser definidos ao mesmo tempo."},

			{"option-replyToTopicLocation",
			"O nome da JNDI do Tópico JMS utilizada como destinatário default para todas as mensagens JMS de operações de envio. Os argumentos replyToQueue e replyToTopic são mutuamente exclusivos e não podem ser definidos ao mesmo tempo."},

			{"option-receiveConnectionFactoryLocation",
			"O nome da JNDI da Fábrica de Conexão utilizada para operações de recebimento. O tipo da Fábrica de Conexão deve ser consistente com o Destino do recebimento."},

			{"option-receiveQueueLocation",
			"O nome da JNDI da Fila JMS utilizada para operações de recebimento. Os argumentos receiveQueue e receiveTopic são mutuamente exclusivos e não podem ser definidos ao mesmo tempo."},

			{"option-receiveTopicLocation",
			"O nome da JNDI do Tópico JMS utilizada para operações de recebimento. Os argumentos receiveQueue e receiveTopic são mutuamente exclusivos e não podem ser definidos ao mesmo tempo."},

			{"option-topicDurableSubscriptionName",
			"O valor deste argumento é usado como uma identidade exclusiva para registrar uma inscrição durável para uma operação de recebimento de Tópico. Verifique a especificação JMS para obter detalhes da inscrição durável."},

			{"option-priority",
			"O valor deste argumento é usado para especificar o valor default do cabeçalho JMSPriority para as mensagens da operação de envio."},

			{"option-jmsTypeHeader",
			"O valor deste argumento é usado para especificar o valor default do cabeçalho JMSType para as mensagens da operação de envio."},

			{"option-timeToLive",
			"O valor deste argumento é usado para especificar o valor default do valor de tempo de vida de uma operação de envio. Quando uma mensagem é enviada, seu tempo de expiração é calculado como a soma do valor de tempo de vida especificado no método de envio de o valor GMT atual."},

			{"option-deliveryMode",
			"Especifique o valor default do campo de cabeçalho JMSDeliveryMode que contém o modo de entrega especificado quando a mensagem foi enviada. O valor deverá ser PERSISTENT ou NON_PERSISTENT."},

			{"option-receiveTimeout",
			"O valor deste argumento é usado para especificar o valor default do tempo que o método de recebimento permanecerá bloqueado para receber uma mensagem. O valor do timeout é expresso em segundos."},

			{"option-overwriteBeans",
			"Indica se beans deverão ser gerados para os tipos de esquema mesmo que a classe já exista no classpath."},

			{"option-dbUser",
			"O nome do usuário e a senha no formato de usuário/senha."},

			{"option-sysUser",
			"O nome do usuário e a senha com privilégios SYS no formato de sysuser/syspassword"},

			{"option-dbConnection",
			"A string de conexão do banco de dados."},

			{"option-sql",
			"o nome do package PL/SQL ou fila a ser publicado(a)."},
			
			{"option-sqlTimeout",
			"timeout da consulta.             "},

			{"option-sqlStatement",
			"uma instrução sql a ser publicada."},

			{"option-dbJavaClassName",
			"o nome da classe Java do servidor a ser publicada utilizando uma interface de chamada dinâmica fornecida pelo JPublisher."},

			{"option-jpubProp",
			"propriedade jpub no formato nome=valor."},

			{"option-dataSource",
			"Localização da JNDI da origem de dados."},

			{"option-aqConnectionLocation",
			"Localização da JNDI da factory de conexão."},

			{"option-aqConnectionFactoryLocation",
			"Localização da JNDI da factory de conexão da fila."},

			{"option-portName",
			"O nome de uma porta."},

			{"option-idljPath",
			"O caminho do compilador idl."},

			{"option-idlInterfaceName",
			"O nome da interface no idl com base no qual o Web service será gerado."},

			{"option-corbanameURL",
			"Um url para localizar o objeto corba utilizando um Serviço de Nomeação Corba."},

			{"option-corbaObjectPath",
			"Um caminho para o objeto corba."},

			{"option-idlFile",
			"O arquivo idl."},

			{"option-ORBInitialHost",
			"O nome do host do ORB."},

			{"option-ORBInitialPort",
			"A porta do ORB."},

			{"option-ORBInitRef",
			"Uma referência inicial ORB."},

			{"option-soapVersion", "Especifica a versão do soap a ser usada."},

			{"option-valueTypePackagePrefix", "O prefixo do nome do package para todos os tipos de valores criados com base em um wsdl. Todas as classes de tipo de valor começarão com o nome de package especificado. O nome do package especificado para os tipos de valor se baseia no namespace do tipo complexo no esquema. Esse argumento pode ser usado para prefixar o nome do package que é derivado do namespace. Observe que esse argumento será ignorado se houver um namespace para um mapeamento de package definido no arquivo de mapeamento jax rpc."},

			{"option-singleService",
			"Quando esta opção é verdadeira, um único serviço com várias portas (um para cada tipo de porta) é gerado. Quando esta opção é falsa (default), um serviço com uma única porta é criado para cada tipo de porta."},
			
			{"option-emptySoapAction",
			"Para cada associação de SOAP da operação no WSDL gerado, utiliza uma String vazia como valor do atributo soapAction. "},
			
			{"option-qualifiedElementForm",
			"Para cada esquema gerado no WSDL gerado, o valor de elementFormDefault será definido como \"qualified\" se este flag estiver ativo."},
			
			{"option-wsifJavaBinding",
			"Gera Associação de Java WSIF nativo além das associações de SOAP. "},
			
			{"option-wsifEjbBinding",
			"Gera Associação de EJB WSIF nativo além das associações de SOAP. "},
			
			{"option-wsifDbBinding",
			"Gera Associação de Banco de Dados WSIF nativo além das associações de SOAP. "},
			
			{"option-jndiName", "nome jndI para EJBs."},
			
			{"option-jndiProviderUrl",
			"URL para provedor JNDI."},

			{"option-initialContextFactory",
			"O nome da factory que fornecerá o contexto inicial."},

			{"option-j2ee13",
			"Se este flag for especificado, os Web services j2ee13 serão criados."},

			{"option-importAbstractWsdl",
					"Indica se o wsdl gerado importará o WSDL especificado no argumento WSDL. Se esta opção for verdadeira, o wsdl gerado importará o arquivo wsdl. Se for falsa, os elementos WSDL gerados e os elementos no WSDL original serão gravados em um único arquivo de saída. "},
					
		   {"option-strictJaxrpcValidation",
					"Indica se a validação da SEI, as exceções e os tipos de valores deverão ser validados usando todas as regras de validação do jaxrpc. Quando este argumento é definido como verdadeiro, a SEI é verificada para determinar se implementará java.rmi.Remote; todos os métodos deverão gerar java.rmi.RemoteException e todos os tipos de valores e propriedades nas exceções deverão seguir regras jaxrpc. Quando este argumento  é falso, uma SEI não precisa implementar java.rmi.Remote e os métodos não precisam gerar java.rmi.RemoteException. Além disso, quando este agumento é falso, os métodos que têm parâmetros ou exceções que não seguem regras jaxrpc serão ignorados e não serão processados."},

			{"option-bindingName", "O nome da associação a ser usada no wsdl gerado."},
			
			{"option-endpointAddress",
			"O valor do endereço de ponto final no proxy gerado. Quando este valor é especificado, o endereço de ponto final no wsdl é ignorado."},

			{"option-portTypeName", "O nome do tipo de porta a ser usado no wsdl gerado."},
			
			{"option-restSupport", "O flag para ativar mensagens de estilo REST para soap.ports."},

			{"option-searchSchema",
			"Este atributo é usado para indicar se todos os tipos nos esquemas no wsdl deverão ser processados. Quando o atributo é definido como verdadeiro, todos los tipos são processados, o que é útil durante a utilização de uma implementação que utiliza tipos encontrados nos esquemas, mas não são diretamente referenciados pelo wsdl. Quando o atributo é definido como falso, os tipos que não são referenciados pelo wsdl não são processados."},

			//Modes
			{"mode-version",
			"Exibe a versão da ferramenta"},

			{"mode-genValueTypes",
			"Gera Classes do Tipo de Valor JAX-RPC (Beans) com base no Esquema fornecido. Essa ferramenta tem a mesma limitação de recurso de processamento de esquema que todos os outros recursos WsdlToJava."},

			{"mode-analyze",
			"Determina se o wsdl especificado pode ser processado por esta versão do wsa."},

			{"mode-genConcreteWsdl",
			"Cria um wsdl concreto com base em um wsdl abstrato. Os componentes nos tipos de porta terão parse para determinar se os binds deverão ser um literal rpc ou um literal de documento."},

			{"mode-fetchWsdl",
			"Copia o wsdl e todas as importações para o diretório de saída especificado."},

			{"mode-genProxy",
			"Gera um proxy."},

			{"mode-genWsdl",
			"Gera um wsdl."},

			{"mode-genDDs",
			"Gera descritores de disponibilização web.xml, webservices.xml e oracle-webservices.xml"},

			{"mode-ejbAssemble",
			"Cria um jar ejb ou ear que pode expor um ejb como um Web service. O usuário deverá especificar um jar EJB 2.1 válido como entrada e o sistema criará um descritor de disponibilização patenteado. O valor do argumento de entrada é um arquivo jar ejb que contém o conteúdo de um jar ejb."},

			{"mode-topDownAssemble",
			"Cria um ear, war ou diretório que contém as classes e os descritores de disponibilização necessários. Você deverá especificar um valor para os argumentos 'input' ou 'classpath' para permitir a carga adequada da classe de implementação especificada."},

			{"mode-assemble",
			"Gera todos os arquivos necessários para criar um archive disponibilizável com base em uma classe java."},

			{"mode-genQosWsdl",
			"Coloca asserções de recursos definidas no descritor de disponibilização em um wsdl."},

			{"mode-genInterface", "Gera uma interface."},

			{"mode-help", "Imprime a ajuda."},

			{"mode-genApplicationDescriptor",
			"Cria um arquivo application.xml que pode ser usado durante a geração de um EAR. O argumento de entrada deverá ser um diretório que contém os wars e jars ejb que serão colocados no ear. O application.xml gerado conterá tags para cada um dos wars e dos ejbs encontrados no diretório de entrada especificado."},

			{"mode-annotationAssemble",
			"APENAS PARA USO INTERNO! ESTE COMANDO NÃO É SUPORTADO. Cria um archive que contém um serviço Web com base nas anotações do arquivo java especificado. Se a saída não for especificada, o diretório atual será usado como diretório de saída."},
			{"mode-plsqlAssemble",
			"Cria um Web service de banco de dados com base em functions e packages."},

			{"mode-sqlAssemble",
			"Cria um Web service de banco de dados com base em instruções SQL e DML."},

			{"mode-aqAssemble",
			"Cria um Web service de banco de dados com base em filas e tópicos AQ."},

			{"mode-dbJavaAssemble",
			"Cria um banco de dados de Web service de banco de dados com base nas classes Java."},

			{"mode-jmsAssemble",
			"Cria um diretório war ou ear de Web Service para Ponto Final JMS."},
  
			{"mode-corbaAssemble",
			"Cria um Ponto Final de Web Services CORBA."},      

	};
}
