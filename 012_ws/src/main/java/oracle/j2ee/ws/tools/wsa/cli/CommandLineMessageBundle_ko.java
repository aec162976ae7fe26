/*
 * Supplies Korean help text for a web-services command-line tool as a standard Java
 * ListResourceBundle. Entries are keyed by "option-" plus an argument name, or by "mode-" plus a
 * command name. ResourceBundle.getBundle selects this class for a Korean locale because of the _ko
 * suffix on its base name. The single static table is the only state: getContents hands it to the
 * inherited ListResourceBundle code, which reads it on the first lookup. areMessagesFormatted adds
 * a constant flag that is not part of the standard bundle API.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass the class only has to supply getContents; handleGetObject,
 * getKeys and containsKey are inherited and work over the map built from that table.
 * ResourceBundle.getBundle creates bundles by reflection through a public no-argument constructor,
 * which here is the implicit one. Keys missing from this table resolve through the parent chain
 * that getBundle sets up, which normally ends at the bundle with no locale suffix, so an
 * untranslated key still yields that bundle's text instead of a MissingResourceException.
 */
public class CommandLineMessageBundle_ko extends ListResourceBundle {

    /**
     * Each row is a two-element pair, key first and message second. The inherited loader casts the
     * first element to String and rejects null keys and values, so a malformed row fails on the
     * first lookup rather than at class load. Keys fall into two families: option-X describes the
     * command-line argument X, and mode-Y describes the command Y, so the text for the wsdl
     * argument sits under option-wsdl and the text for the genProxy command under mode-genProxy.
     * If a key appeared twice, the later row would replace the earlier one in the lookup map. Row
     * order otherwise has no effect on lookups.
     */
    static final Object[][] contents = {        
        { "option-valueTypeClassName", "Collection 또는 Map에서 사용되는 JAX-RPC 값 유형의 전체 클래스 이름입니다." },
        { "option-schema", "XML 스키마 문서에 대한 상대 경로 또는 URL입니다." },
        { "option-wsdl", "WSDL 문서에 대한 상대 경로 또는 URL입니다." },
        { "option-packageName", "패키지 이름이 jax rpc 매핑 파일(지정된 경우)에서 선언되지 않을 경우 생성된 클래스에 사용할 패키지 이름입니다. 패키지 이름은 WSDL 정의의 targetNamespace에서 파생됩니다. 지정된 스키마가 targetNamespace를 정의하지 않을 경우 genValueTypes 명령에 이 인수가 필요합니다." },
        { "option-dataBinding", "데이터 바인딩입니다." },
        
        { "option-output", "생성된 파일을 작성할 위치입니다. 파일을 필요로 하는 genConcreteWsdl과 함께 사용되는 경우를 제외하고 일반적으로 디렉토리입니다." },         
        { "option-debug", "모든 로그 메시지가 출력되어야 하는지 여부를 나타냅니다." },   
        { "option-interfaceName", "SEI(Service Endpoint Interface)의 이름입니다." },   
        { "option-interfaceFileName", "SEI(Service Endpoint Interface) 소스 코드의 경로명입니다." },   
        { "option-classpath", "WSA에 제공된 사용자 생성 클래스를 포함하는 클래스 경로입니다. 이 클래스 경로를 지정하는 한 가지 이유는 이미 일부 값 유형 클래스를 가지고 있거나 예외 사항이 생성되고 WSA가 이러한 클래스를 겹쳐 쓰지 않도록 하기 위함입니다. assemble과 같이 WAR 파일을 생성하는 명령의 경우 이 인수를 사용하여 웹 서비스가 종속성을 가진 클래스를 가리킴으로써 생성된 WAR 파일에 배치되지 않도록 할 수 있습니다. 런타임 또는 배치 시 필요한 클래스는 WAR 또는 EAR에 수동으로 복사하거나 서버 구성 옵션을 사용하여 애플리케이션 서버 클래스 경로에서 사용할 수 있도록 해야 합니다." },
        { "option-mappingFileName", "JAX RPC 매핑 파일을 가리키는 파일 위치입니다." },
        { "option-serviceName", "서비스 이름을 지정합니다. 상향식 웹 서비스 어셈블리에서 serviceName 인수는 생성된 WSDL 파일(serviceName.wsdl) 및 매핑 파일(serviceName-java-wsdl-mapping.xml)의 이름을 지정하는 데 사용됩니다. 또한 이 인수는 서비스 이름=\"...\" WSDL 요소에 대한 값을 제공합니다. 이 인수가 하향식 웹 서비스 및 Proxy 어셈블리에서 사용되는 경우 WSDL이 이 이름을 가진 서비스를 찾게 됩니다. 이 경우 서비스 이름=\"...\" WSDL 요소에 대한 값은 변경되지 않습니다." },
        { "option-targetNamespace", "생성된 WSDL에서 사용된 대상 네임스페이스입니다." },
        { "option-typeNamespace", "생성된 WSDL의 스키마 유형에서 사용된 유형 네임스페이스입니다." },
        { "option-use", "생성된 WSDL에서 사용된 메시지 형식의 사용 부분입니다." },
        { "option-style", "생성된 WSDL에서 사용된 메시지 형식의 스타일 부분입니다. 문서의 값은 document-wrapped와 동일하게 취급됩니다." },
        { "option-className", "검증 또는 WSDL 생성을 위해 WSA가 읽어야 하는 클래스 또는 인터페이스의 이름입니다." },
        { "option-ddFileName", "사용자가 웹 서비스에 대해 원하는 설정을 포함하는 oracle-webservices.xml 파일입니다." }, 
        { "option-genQos", "Qos 정보가 WSDL에 포함되어야 하는지 여부를 나타냅니다." },
        { "option-createOneWayOperations", "void를 반환하는 지정된 메소드에 응답 메시지가 없을 경우 지정되지 않으면 응답 메시지는 비어 있게 됩니다." },
        { "option-context", "웹 응용 프로그램에 대한 루트 컨텍스트입니다. EJB의 경우 oracle-webservices.xml에 있으며, 웹 응용 프로그램의 경우 이 값은 application.xml에 위치합니다. 명령에서 appName 인수를 지원하면 이 컨텍스트의 기본값은 appName 인수의 값이 되고, 그렇지 않으면 기본값은 WSDL의 첫번째 서비스 이름이 됩니다. 명령에서 WSDL을 사용하지 않을 경우(예: genApplicationDescriptor) 기본값은 -web.war 또는 .war 확장자가 없는 WAR의 이름입니다." },        
        { "option-help", "명령 및 인수를 표시합니다." },
        { "option-uri", "웹 서비스에 사용할 상대 URI입니다. EJB의 경우 oracle-webservices.xml의 <endpoint-address-uri> 설정에서 사용됩니다. 기타의 경우 web.xml의 <url-pattern> 설정에서 사용됩니다. 웹 서비스에 접속하기 위한 전체 URL은 URI와 컨텍스트 인수의 조합입니다. 기본값은 appName 인수의 값입니다." },
        { "option-war", "생성할 WAR의 이름입니다. 파일이 지정된 경우 .war로 끝나야 합니다. 디렉토리가 지정된 경우 WAR의 내용은 지정된 디렉토리에 기록됩니다." },        
        { "option-ear", "생성할 EAR의 이름과 위치입니다. 파일이 지정된 경우 .ear로 끝나야 합니다. 디렉토리가 지정된 경우 EAR의 내용은 지정된 디렉토리에 기록됩니다." },        
        { "option-useDimeEncoding", "첨부 파일에 대해 mime 대신 dime 인코딩을 사용하도록 지정합니다." },
        { "option-mapHeadersToParameters", "WSDL에서 정의된 헤더가 생성된 JAVA 코드의 각 메소드에 대한 매개변수로 매핑되어야 하는지 여부를 나타냅니다." },
        { "option-unwrapParameters", "이 인수는 Document-Literal 작업에 대해서만 설정할 수 있으며 다른 메시지 형식의 경우 무시됩니다. 일반적으로 Document-Literal 작업에는 단일 입력 스키마 유형과 단일 출력 스키마 유형이 있습니다. 스키마 유형을 래퍼라고도 합니다. unwrapParameters가 false로 설정되면 생성된 SEI(Service Endpoint Interface)는 입력 매개변수 및 반환 유형에서 래퍼를 사용하여 생성됩니다." },
        { "option-appName", "응용 프로그램의 이름입니다. 일반적으로 ear, war, 컨텍스트 및 uri와 같이 다른 매개변수에 대한 기본 값으로 사용됩니다." },
        { "option-classFileName", "className 인수에 지정된 구현 클래스의 Java 파일 이름입니다. 필요한 경우 이 파일은 어셈블리 중에 컴파일됩니다." },
        { "option-input", "ejbAssemble 및 genApplicationDescriptor를 제외한 모든 명령의 경우, 생성된 WAR의 WEB-INF/클래스 디렉토리에 복사해야 하는 클래스를 포함하는 디렉토리 또는 JAR입니다. 이 인수는 어셈블러에서 사용한 클래스 경로에 추가됩니다. ejbAssemble 명령에서는 입력 값이 ejb jar 파일 또는 ejb jar의 내용을 포함하는 디렉토리라고 간주합니다. genApplicationDescriptor 명령에서는 값이 EAR에 포함될 war 및 ejb jar를 포함하는 디렉토리라고 간주합니다." },
        { "option-ejbName", "웹 서비스로 표시될 EJB의 이름입니다." },
        { "option-callScope", "servant가 호출 때마다 생성되고 각 호출 이후 불필요한 servant가 수집되도록 지정합니다." },
        { "option-session", "servant가 \"http\" 세션에 저장되도록 지정합니다. servant는 http 전송 동안에만 유효합니다. 세션 시간 초과는 시간 초과 인수로 튜닝할 수 있습니다." },
        { "option-timeout", "시간 초과되기 전 세션이 지속되어야 하는 시간(초)입니다. 이 인수가 지정될 경우 세션 플래그는 자동으로 true로 설정됩니다." },
        { "option-recoverable", "상태를 저장하는 응용 프로그램을 배포할 수 있는지 여부를 나타냅니다. 기본값은 true입니다. true인 경우 배포 가능 플래그가 web.xml에 추가되고, 그렇지 않으면 배포 가능 플래그가 추가되지 않습니다." },
        { "option-appendToExistingDDs", "true인 경우 출력 위치의 모든 배치 기술자가 새 서비스에 필요한 항목으로 갱신됩니다. false인 경우 출력 위치의 기존 배치 기술자가 겹쳐 쓰여집니다." },
        { "option-javaFileName", "주석을 포함하는 java 파일의 이름입니다." },
        { "option-lib", "생성된 war에 포함되어야 하는 클래스를 포함하는 디렉토리 또는 jar 파일입니다." },
        { "option-fetchWsdlImports", "사용자가 wsdl 및 임포트하는 모든 항목에 대한 로컬 복사본을 만들고자 하는지 여부를 나타냅니다. true인 경우 지정된 wsdl 및 임포트하는 모든 항목이 war에 복사됩니다. false인 경우 지정된 wsdl만 war에 복사됩니다." },
        { "option-httpProxyHost", "Http Proxy 호스트의 이름입니다." },
        { "option-httpNonProxyHosts", "Http Proxy를 사용하면 안되는 호스트의 이름입니다. 다중 호스트가 있는 경우 '|'를 사용하여 구분해야 합니다(예: localhost|127.0.0.1)." },
        { "option-httpProxyPort", "Http Proxy 포트의 값(번호)입니다." },
        { "option-wsdlTimeout", "이 인수의 값은 원격 WSDL 리소스의 요청에 대한 응답 없이 전달될 수 있는 최대 시간을 지정하는 데 사용됩니다. 시간 초과 값은 초 단위로 표현됩니다." },
        { "option-genJUnitTest", "JUnit 테스트를 생성해야 하는지 여부를 나타냅니다." },
        { "option-payloadBindingClassName", "no-databinding이 사용된 경우 javax.jms.ObjectMessage 인스턴스의 컨텐트 객체에 대한 JAVA 클래스 이름입니다. 컨텐트는 Java 값 유형이 아니라 XML 부분입니다. 적합한 값은 오직 java.lang.String 및 javax.xml.soap.SOAPElement입니다." },
        { "option-genJmsPropertyHeader", "기본적으로 JMS 끝점 웹 서비스에서는 언제나 생성된 WSDL에 JMS 특정 SOAP 헤더 정의를 게시합니다. 이 명령행 인수는 이 기능을 비활성화하는 데 사용됩니다. 이 기능이 비활성화되면 전송 중인 SOAP 메시지의 OracleJmsProperties가 무시됩니다." },
        { "option-linkReceiveWithReplyTo", "수신 작업을 회신 대상에 링크합니다. 이 플래그가 설정되면 수신 대상/접속 팩토리 또는 회신 대상/접속 팩토리를 설정해야 합니다." },
        { "option-sendConnectionFactoryLocation", "전송 작업에 사용된 JMS ConnectionFactory의 JNDI 이름입니다. ConnectionFactory의 유형은 전송 대상과 일관성이 있어야 합니다." },
        { "option-sendQueueLocation", "전송 작업에 사용된 JMS 대기열의 JNDI 이름입니다. sendQueue 및 sendTopic 인수는 상호 배타적이며 동시에 설정할 수 없습니다." },
        { "option-sendTopicLocation", "전송 작업에 사용된 JMS 항목의 JNDI 이름입니다. sendQueue 및 sendTopic 인수는 상호 배타적이며 동시에 설정할 수 없습니다." },
        { "option-replyToConnectionFactoryLocation", "모든 전송 작업 JMS 메시지의 기본 회신 대상으로 사용된 JMS ConnectionFactory의 JNDI 이름입니다. ConnectionFactory의 유형은 회신 대상과 일관성이 있어야 합니다." },
        { "option-replyToQueueLocation", "모든 전송 작업 JMS 메시지의 기본 회신 대상으로 사용된 JMS 대기열의 JNDI 이름입니다. replyToQueue 및 replyToTopic 인수는 상호 배타적이며 동시에 설정할 수 없습니다." },
        { "option-replyToTopicLocation", "모든 전송 작업 JMS 메시지의 기본 회신 대상으로 사용된 JMS 항목의 JNDI 이름입니다. replyToQueue 및 replyToTopic 인수는 상호 배타적이며 동시에 설정할 수 없습니다." },
        { "option-receiveConnectionFactoryLocation", "수신 작업에 사용된 JMS ConnectionFactory의 JNDI 이름입니다. ConnectionFactory의 유형은 수신 대상과 일관성이 있어야 합니다." },
        { "option-receiveQueueLocation", "수신 작업에 사용된 JMS 대기열의 JNDI 이름입니다. receiveQueue 및 receiveTopic 인수는 상호 배타적이며 동시에 설정할 수 없습니다." },
        { "option-receiveTopicLocation", "수신 작업에 사용된 JMS 항목의 JNDI 이름입니다. receiveQueue 및 receiveTopic 인수는 상호 배타적이며 동시에 설정할 수 없습니다." },
        { "option-topicDurableSubscriptionName", "이 인수의 값은 항목 수신 작업에 대해 지속 가입을 등록하기 위한 고유 ID로 사용됩니다. 지속 가입에 대한 자세한 내용은 JMS 사양을 참조하십시오." },
        { "option-priority", "이 인수의 값은 전송 작업 메시지에 대한 JMSPriority 헤더 필드의 기본값을 지정하는 데 사용됩니다." },
        { "option-jmsTypeHeader", "이 인수의 값은 전송 작업 메시지에 대한 JMSType 헤더 필드의 기본값을 지정하는 데 사용됩니다." },
        { "option-timeToLive", "이 인수의 값은 전송 작업의 TTL 값에 대한 기본값을 지정하는 데 사용됩니다. 메시지가 전송될 때 만기 시간은 전송 메소드에 지정된 TTL 값과 현재 GMT 값의 합으로 계산됩니다." },
        { "option-deliveryMode", "JMSDeliveryMode 헤더 필드의 기본값이 메시지가 전송되었을 때 지정된 전달 모드를 포함하도록 지정합니다. 값은 PERSISTENT 또는 NON_PERSISTENT여야 합니다." },
        { "option-receiveTimeout", "이 인수의 값은 메시지를 가져올 수 있는 수신 메소드가 차단되는 시간의 기본값을 지정하는 데 사용됩니다. 시간 초과 값은 초 단위로 표현됩니다." },
        { "option-overwriteBeans", "클래스가 클래스 경로에 존재하더라도 스키마 유형에 대해 Bean이 생성되어야 하는지 여부를 나타냅니다." },
        { "option-dbUser", "user/password 형식의 사용자 이름과 암호입니다." },
        { "option-sysUser", "sysuser/syspassword 형식의 SYS 권한을 가진 사용자 이름과 암호입니다." },
        { "option-dbConnection", "데이터베이스 접속 문자열입니다." },
        { "option-sql", "게시될 PL/SQL 패키지 또는 대기열의 이름입니다." },
        { "option-sqlTimeout", "질의 시간 초과입니다." },
        { "option-sqlStatement", "게시될 SQL 문입니다." },
        { "option-dbJavaClassName", "JPublisher에서 제공한 동적 호출 인터페이스를 사용하여 게시될 서버측 Java 클래스의 이름입니다." },
        { "option-jpubProp", "name=value 형식의 jpub 속성입니다." },
        { "option-dataSource", "데이터 소스의 JNDI 위치입니다." },
        { "option-aqConnectionLocation", "대기열 접속의 JNDI 위치입니다." },
        { "option-aqConnectionFactoryLocation", "대기열 접속 팩토리의 JNDI 위치입니다." },
        { "option-portName", "포트의 이름입니다." },        
        { "option-idljPath", "idl 컴파일러에 대한 경로입니다." },        
        { "option-idlInterfaceName", "웹 서비스가 생성될 idl의 인터페이스 이름입니다." }, 
        { "option-corbanameURL", "Corba 이름 지정 서비스를 사용하여 corba 객체를 찾기 위한 URL입니다." },        
        { "option-corbaObjectPath", "Corba 객체에 대한 경로입니다." },        
        { "option-idlFile", "idl 파일입니다." },        
        { "option-ORBInitialHost", "ORB의 호스트 이름입니다." },        
        { "option-ORBInitialPort", "ORB의 포트입니다." },        
        { "option-ORBInitRef", "ORB 초기 참조입니다." },        
        { "option-soapVersion", "사용할 SOAP 버전을 지정합니다." },        
        { "option-valueTypePackagePrefix", "WSDL에서 생성된 모든 값 유형에 대한 패키지 이름 접두어입니다. 모든 값 유형 클래스는 지정된 패키지 이름으로 시작됩니다. 값 유형에 대한 패키지 이름은 스키마에서 복합 유형의 네임스페이스를 기준으로 합니다. 이 인수는 네임스페이스에서 파생된 패키지 이름의 접두어를 지정하는 데 사용할 수 있습니다. jax rpc 매핑 파일에 정의된 패키지 매핑에 대한 네임스페이스가 있을 경우 이 인수는 무시됩니다." },                
        { "option-singleService", "true일 경우 다중 포트를 가진 단일 서비스(각 포트 유형마다 하나씩)가 생성됩니다. false(기본값)일 경우 각 포트 유형마다 단일 포트를 가진 서비스가 생성됩니다." }, 
        { "option-emptySoapAction", "생성된 WSDL에서 각 작업 SOAP 바인딩에 대해 빈 문자열을 soapAction 속성의 값으로 사용합니다." },
        { "option-qualifiedElementForm", "이 플래그가 설정된 경우 생성된 WSDL에서 생성된 각 스키마에 대해 elementFormDefault의 값은 \"qualified\"로 설정됩니다." },        
        { "option-wsifJavaBinding", "SOAP 바인딩 이외에 고유 WSIF Java 바인딩을 생성합니다." },        
        { "option-wsifEjbBinding", "SOAP 바인딩 이외에 고유 WSIF EJB 바인딩을 생성합니다." },        
        { "option-wsifDbBinding", "SOAP 바인딩 이외에 고유 WSIF 데이터베이스 바인딩을 생성합니다." },        
        { "option-jndiName", "EJB의 JNDI 이름입니다." },        
        { "option-jndiProviderUrl", "JNDI 제공자에 대한 URL입니다." },        
        { "option-initialContextFactory", "초기 컨텍스트를 제공할 팩토리의 이름입니다." },        
        { "option-j2ee13", "이 플래그가 지정되면 j2ee13 웹 서비스가 생성됩니다." },        
        { "option-importAbstractWsdl", "생성된 WSDL이 WSDL 인수에 지정된 WSDL을 임포트할지 여부를 나타냅니다. true일 경우 생성된 WSDL이 WSDL 파일을 임포트합니다. false일 경우 생성된 WSDL 요소 및 원본 WSDL의 요소가 단일 출력 파일에 기록됩니다." },        
        { "option-strictJaxrpcValidation", "SEI 위반, 예외 사항 및 값 유형이 모든 jaxrpc 검증 규칙을 사용하여 검증되어야 하는지 여부를 나타냅니다. 이 인수가 true로 설정되면 SEI를 확인하여 java.rmi.Remote를 구현하는지 여부, 모든 메소드가 java.rmi.RemoteException을 발생시켜야 하는지 여부 및 예외 사항의 모든 값 유형과 속성이 jaxrpc 규칙을 따라야 하는지 여부를 결정합니다. 이 인수가 false이면 SEI가 java.rmi.Remote를 구현할 필요가 없고, 메소드가 java.rmi.RemoteException을 발생시킬 필요가 없습니다. 또한 false일 경우 jaxrpc 규칙을 따를 필요가 없는 매개변수 또는 예외 사항을 가진 메소드는 무시되고 처리되지 않습니다." },        
        { "option-bindingName", "생성된 WSDL에서 사용할 바인딩의 이름입니다." },        
        { "option-endpointAddress", "생성된 Proxy에서 사용할 끝점 주소의 값입니다. 이 값이 지정될 경우 WSDL의 끝점 주소는 무시됩니다." },        
        { "option-portTypeName", "생성된 WSDL에서 사용할 포트 유형의 이름입니다." },        
        { "option-restSupport", "soap:ports에 대해 REST 스타일 메시지를 활성화하기 위한 플래그입니다." },        
        { "option-searchSchema", "이 속성은 WSDL에 있는 스키마의 모든 유형을 처리해야 하는지 여부를 나타내는 데 사용됩니다. true로 설정되면 모든 유형이 처리되며, 스키마에서 발견되었지만 WSDL에서 직접 참조하지 않는 유형을 사용하는 웹 서비스 구현을 사용할 때 유용합니다. false로 설정되면 WSDL에서 참조하지 않는 유형은 처리되지 않습니다." }, 
        
        { "mode-version", "툴의 버전을 표시합니다." },
        { "mode-genValueTypes", "제공된 스키마에서 JAX-RPC 값 유형 클래스(Bean)를 생성합니다. 이 툴에는 다른 모든 WsdlToJava 기능과 동일한 스키마 처리 기능 제한이 있습니다." },
        { "mode-analyze", "지정된 WSDL을 이 버전의 WSA에서 처리할 수 있는지 여부를 결정합니다." },
        { "mode-genConcreteWsdl", "추상 WSDL에서 구체화된 WSDL을 생성합니다. 포트 유형의 부분이 구문 분석되어 바인딩이 rpc literal 또는 document literal이어야 하는지 여부를 결정합니다." },
        { "mode-fetchWsdl", "WSDL 및 모든 임포트 항목을 지정된 출력 디렉토리에 복사합니다." },
        { "mode-genProxy", "Proxy를 생성합니다." },
        { "mode-genWsdl", "WSDL을 생성합니다." }, 
        { "mode-genDDs", "배치 기술자 web.xml, webservices.xml 및 oracle-webservices.xml을 생성합니다." }, 
        { "mode-ejbAssemble", "ejb를 웹 서비스로 표시할 수 있는 ear 또는 ejb jar를 생성합니다. 사용자는 적합한 EJB 2.1 jar를 입력으로 지정해야 하고 시스템은 WSDL 및 고유의 배치 기술자를 생성합니다. 입력 인수의 값은 ejb jar 파일 또는 ejb jar의 내용을 포함하는 디렉토리입니다." },
        { "mode-topDownAssemble", "필요한 클래스 및 배치 기술자를 포함하는 ear, war 또는 디렉토리를 생성합니다. 지정된 구현 클래스의 올바른 로딩을 위해서는 'input' 또는 'classpath' 인수의 값을 지정해야 합니다." },
        { "mode-assemble", "java 클래스에서 배치 가능한 아카이브를 생성하는 데 필요한 모든 파일을 생성합니다." },
        { "mode-genQosWsdl", "배치 기술자에서 정의된 기능 증명을 WSDL에 배치시킵니다." },
        { "mode-genInterface", "인터페이스를 생성합니다." },
        { "mode-help", "도움말을 출력합니다." },
        { "mode-genApplicationDescriptor", "EAR를 생성할 때 사용할 수 있는 application.xml 파일을 생성합니다. 입력 인수는 ear에 위치할 war 및 ejb jar를 포함하는 디렉토리여야 합니다. 생성된 application.xml은 지정된 입력 디렉토리에서 발견된 각 war 및 ejb jar에 대한 태그를 포함합니다." },
        { "mode-annotationAssemble", "내부 전용! 이 명령은 지원되지 않음! 지정된 Java 파일의 주석을 기반으로 하는 웹 서비스를 포함하는 아카이브를 생성합니다. 출력이 지정되지 않으면 현재 디렉토리가 출력 디렉토리로 사용됩니다." },
        { "mode-plsqlAssemble", "함수 및 패키지에서 데이터베이스 웹 서비스를 생성합니다." },
        { "mode-sqlAssemble", "SQL 문 및 DML 문에서 데이터베이스 웹 서비스를 생성합니다." },
        { "mode-aqAssemble", "AQ 항목 및 대기열에서 데이터베이스 웹 서비스를 생성합니다." },
        { "mode-dbJavaAssemble", "Java 클래스에서 데이터베이스 웹 서비스 데이터베이스를 생성합니다." },
        { "mode-jmsAssemble", "JMS 끝점 웹 서비스 ear 또는 war 디렉토리를 생성합니다." },
        { "mode-corbaAssemble", "CORBA 웹 서비스 끝점을 생성합니다." },
    };

    /**
     * Returns the array object held in contents itself, not a copy. ListResourceBundle calls this
     * once, lazily, when the first key is requested, and copies every pair into its own HashMap.
     * From then on, changes to the array do not affect lookups on that bundle instance, although a
     * bundle built later would see them. Because the method is protected, code outside the package
     * that is not a subclass reaches the text only through getString, getObject or getKeys.
     */
    protected Object[][] getContents() { 
        // Returning the shared static table means every instance of this bundle starts from the
        // same data. The per-instance lookup map is the only thing rebuilt for each instance.
        return contents;
    }

    /**
     * This method is not declared by ResourceBundle, so only code that holds this class, or a type
     * that declares the same method, can call it. Returning false marks the values as literal text
     * that is meant to be printed as is, not as MessageFormat patterns. The difference matters for
     * one entry: the httpNonProxyHosts text contains '|'. Passed through MessageFormat, the single
     * quotes would be treated as quoting and dropped, leaving a bare |. None of the values contain
     * {0}-style placeholders, so nothing here needs argument substitution.
     */
    public boolean areMessagesFormatted() {
        // The flag is fixed for every key in the bundle and cannot be set per message. A text
        // added with {0} placeholders would therefore be shown with the braces intact to any
        // caller that honours this flag. Such a text would need a different mechanism or a
        // different bundle.
        return false;
    }
}
