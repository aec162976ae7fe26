/*
 * Configures a JMS-backed web service endpoint during assembly. processJmsEndpoint forces
 * document/literal messages and picks a service endpoint interface class from the connection
 * factories that are set and from whether an explicit JMS property header is requested. With that
 * header it also builds Java-to-WSDL mapping metadata. It then converts the send, receive and
 * reply-to settings into runtime properties and resource references that are attached to the
 * ports. Server-side classes are loaded by name on first use and cached in static fields; the
 * mappingMetadata field collects entries from every generateMetadata call on the same instance.
 */
package oracle.j2ee.ws.tools.wsa.jms;

import java.util.ArrayList;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.mapping.MethodOperationMapping;
import oracle.j2ee.ws.common.mapping.PackageMapping;
import oracle.j2ee.ws.common.mapping.ParamPartMapping;
import oracle.j2ee.ws.common.mapping.ServiceEndpointInterfaceMapping;
import oracle.j2ee.ws.common.tools.api.JmsEndpointPortType;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.tools.wsa.AssemblerException;
import oracle.j2ee.ws.tools.wsa.WSAResourceRef;

/** This is a service assembler plugin for JmsService */
public class JmsServicePlugin
{
	/**
	 * Description text given to every WSAResourceRef created by setJMSProperties.
	 */
	public static final String RESOURCE_DES = "resource for jms-doc web service";

	/**
	 * Evaluated during class initialization, so the server port class must be loadable then; if it
	 * is not, loadClass throws NoClassDefFoundError and this class fails to initialize.
	 */
	public static final String INTF_NAME =
		getJmsDestinationPortClass().getName();

	public static final String IMPL_NAME =
		getJmsDestinationPortImplClass().getName();

	public static final String PORTTYPE_NAME = "JmsDestination";

	public static final String PORT_NAME = "JmsDestinationPort";

	public static final String BINDING_NAME = "JmsDestinationSoapHttp";

	public static final String OJMS_NS = "http://oracle.j2ee.ws/ns/OJMSProperties";

	/**
	 * Same value as RECEIVE_HEADER_NAME, so the send and receive mappings use one header part
	 * name.
	 */
	public static final String SEND_HEADER_NAME = "OracleJmsProperties";

	public static final String RECEIVE_HEADER_NAME = "OracleJmsProperties";

	public static final String WSA_INTERNAL_MAPPING_METADATA = "WSA_INTERNAL_MAPPING_METADATA";

	public static final String WSA_INTERNAL_SOAPELEMENT_TO_ANY = "WSA_INTERNAL_SOAPELEMENT_TO_ANY";

	/**
	 * Shared by all generateMetadata calls on this instance, and the same object is stored on the
	 * port type under WSA_INTERNAL_MAPPING_METADATA.
	 */
	private JavaWsdlMappingMetadata mappingMetadata = new JavaWsdlMappingMetadata();

	/**
	 * Writes string entries into runtimeProperties and appends a WSAResourceRef for each
	 * destination and connection factory that is used. If either argument is null, a local
	 * instance is created and only this method sees its contents.
	 */
	private void setJMSProperties(JmsEndpointPortType jms, Properties runtimeProperties, ArrayList resourceRefs) {
		if (resourceRefs == null) {
			resourceRefs = new ArrayList();
		}
		if (runtimeProperties == null) {
			runtimeProperties = new Properties();
		}
		runtimeProperties.setProperty("factoryType", "jms");

		// Set Send .... properties
		String sndConnFactoryType = null;
		// A topic and a queue together are rejected. A queue alone sets the factory type to
		// QueueConnectionFactory, and a topic alone sets it to TopicConnectionFactory.
		if (valid(jms.getSendTopic()) && valid(jms.getSendQueue())){
			throw new AssemblerException("Duplicate Send Destination.");
		}else if (valid(jms.getSendTopic())){
			runtimeProperties.setProperty("send-topic-resource-ref", jms.getSendTopic());
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, jms.getSendTopic(), "javax.jms.Topic"));
			sndConnFactoryType = "javax.jms.TopicConnectionFactory";
		}
		if (valid(jms.getSendQueue())){
			runtimeProperties.setProperty("send-queue-resource-ref", jms.getSendQueue());
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, jms.getSendQueue(), "javax.jms.Queue"));
			sndConnFactoryType = "javax.jms.QueueConnectionFactory";
		}
		// The send factory reference is added only when a send destination fixed its type; a
		// factory given without a destination is ignored here.
		if (valid(sndConnFactoryType)){
			runtimeProperties.setProperty("send-connection-factory-resource-ref", jms.getSendConnectionFactory());
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, jms.getSendConnectionFactory(), sndConnFactoryType));
		}

		// Set Receive .... properties
		String rcvConnFactoryType = null;
		String rcvConnFactory = jms.getReceiveConnectionFactory();
		String rcvQueue = jms.getReceiveQueue();
		String rcvTopic = jms.getReceiveTopic();

		String rptConnFactoryType = null;
		String rptConnFactory = jms.getReplyToConnectionFactory();
		String rptQueue = jms.getReplyToQueue();
		String rptTopic = jms.getReplyToTopic();

		// For each of queue, topic and factory, a null receive value takes the reply-to value;
		// otherwise the reply-to value is overwritten. Example: receive queue null and reply-to
		// queue Q1 gives Q1 for both, while receive Q2 and reply-to Q1 gives Q2 for both. The test
		// is for null, not valid(), so an empty receive value still overrides.
		if (jms.isLinkReceiveWithReplyTo()){
		    //If ReceiveDestination is not specified, then use ReplyTo Destination
		    if (rcvQueue == null)
		        rcvQueue = rptQueue;
		    else
		        rptQueue = rcvQueue;

		    if (rcvTopic == null)
		        rcvTopic = rptTopic;
		    else
		        rptTopic = rcvTopic;

		    if (rcvConnFactory == null)
		         rcvConnFactory = rptConnFactory;
		    else
		         rptConnFactory = rcvConnFactory;
		}

		// Runs after linking, so linking can create a conflict. For example, a receive queue with
		// no receive topic plus a reply-to topic copies the topic into rcvTopic, and this check
		// throws.
		if (valid(rcvQueue) && valid(rcvTopic)){
			throw new AssemblerException("Duplicate Receive Destination.");
		}else if (valid(rcvTopic)){
			runtimeProperties.setProperty("receive-topic-resource-ref", rcvTopic);
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rcvTopic, "javax.jms.Topic"));
			rcvConnFactoryType = "javax.jms.TopicConnectionFactory";
		}
		if (valid(rcvQueue)){
			runtimeProperties.setProperty("receive-queue-resource-ref", rcvQueue);
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rcvQueue, "javax.jms.Queue"));
			rcvConnFactoryType = "javax.jms.QueueConnectionFactory";
		}
		// The factory type comes from the receive destination chosen above; with no receive
		// destination it stays null.
		if (valid(rcvConnFactory)){
			runtimeProperties.setProperty("receive-connection-factory-resource-ref", rcvConnFactory);
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rcvConnFactory, rcvConnFactoryType));
		}

		// Set ReplyTo .... properties
		if (valid(rptQueue) && valid(rptTopic)){
			throw new AssemblerException("Duplicate ReplyTo Destination.");
		}else if (valid(rptTopic)){
			runtimeProperties.setProperty("reply-to-topic-resource-ref", rptTopic);
			// When linked, the reply-to values equal the receive values, which already have
			// resource refs. Only the properties are written here, so each JNDI name appears once
			// in resourceRefs.
			if (!jms.isLinkReceiveWithReplyTo())
				 resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rptTopic, "javax.jms.Topic"));
			rptConnFactoryType = "javax.jms.TopicConnectionFactory";
		}
		if (valid(rptQueue)){
			runtimeProperties.setProperty("reply-to-queue-resource-ref", rptQueue);
			if (!jms.isLinkReceiveWithReplyTo())
				 resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rptQueue, "javax.jms.Queue"));
			rptConnFactoryType = "javax.jms.QueueConnectionFactory";
		}
		if (valid(rptConnFactory)){
			runtimeProperties.setProperty("reply-to-connection-factory-resource-ref", rptConnFactory);
			if (!jms.isLinkReceiveWithReplyTo())
				 resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rptConnFactory, rptConnFactoryType));
		}

		// Set JMS Properties
		if (valid(jms.getPriority())){
			runtimeProperties.setProperty("jms-priority", jms.getPriority());
		}
		if (valid(jms.getJmsType())){
			runtimeProperties.setProperty("jms-message-type", jms.getJmsType());
		}
		// The delivery mode is an int, so a separate set flag decides whether it is written; it is
		// stored as a decimal string.
		if (jms.isDeliveryModeSet()){
			runtimeProperties.setProperty("jms-delivery-mode", Integer.toString(jms.getDeliveryMode()));
		}
		if (valid(jms.getTimeToLive())){
			runtimeProperties.setProperty("jms-expiration", jms.getTimeToLive());
		}
		// Set Receive Timeout
		if (valid(jms.getReceiveTimeout()))
			runtimeProperties.setProperty("receive-timeout", jms.getReceiveTimeout());
		// Set Subscription
		if (valid(jms.getTopicDurableSubscriptionName())) {
			runtimeProperties.setProperty("topic-subscription-name", jms.getTopicDurableSubscriptionName());
		}
	}

	/**
	 * Treats null, empty and whitespace-only strings alike as absent; " " returns false.
	 */
	private boolean valid(String s){
		if (s == null){
			return false;
		}else{
			return !(s.trim().equals(""));
		}
	}

	/**
	 * SEI choice: only a send factory gives a sender, only a receive factory gives a receiver, and
	 * both give a destination with mode "both". With the header flag, the Oracle variants are
	 * used. If neither factory is valid, the SEI is left as it was and the mode stays "send".
	 */
	public void processJmsEndpoint(JmsEndpointPortType jmsPortType, WsdlConfig wsdlConfig){
	    //set message format to document/literal.
		MessageFormat msgFormat = new MessageFormat();
		msgFormat.setStyle("document");
		msgFormat.setUse("literal");
		wsdlConfig.setMessageFormat(msgFormat);

		//map SOAP elements to any.
		jmsPortType.setProperty(WSA_INTERNAL_SOAPELEMENT_TO_ANY, Boolean.TRUE);

		// check whether jmsHeader is passed. If yes then use Oracle JMS sender and receiver.
		boolean header = jmsPortType.isExplicitJmsPropertyHeader();

		String operationMode = "send";
		// The implementation class is the same in every case; only the SEI varies.
		jmsPortType.setImpl(getJmsDestinationPortImplClass().getName());

		// handle send connection factory
		if (valid(jmsPortType.getSendConnectionFactory())) {
			if (header ) {
				jmsPortType.setSei(getOracleJmsSenderClass().getName());
			}else {
				jmsPortType.setSei(getJmsSenderClass().getName());
			}

			operationMode = "send";
		}

		// handle receive connection factory
		String rcvConnFactory = jmsPortType.getReceiveConnectionFactory();
		String rptConnFactory = jmsPortType.getReplyToConnectionFactory();
		boolean linkedRpt = jmsPortType.isLinkReceiveWithReplyTo();
		// A reply-to factory counts as a receive factory only when linked, because
		// setJMSProperties then copies it into the receive factory.
		if (valid(rcvConnFactory) || (valid(rptConnFactory) && linkedRpt)) {
			if ( valid(jmsPortType.getSendConnectionFactory())) {

				// A send factory is also present, so the SEI chosen above is replaced by the one
				// that offers both operations.
				if (header ) {
					jmsPortType.setSei(getOracleJmsDestinationClass().getName());
				}else {
					jmsPortType.setSei(getJmsDestinationClass().getName());
				}
				operationMode = "both";
			}
			else{
				if (header ) {
					jmsPortType.setSei(getOracleJmsReceiverClass().getName());
				}else {
					jmsPortType.setSei(getJmsReceiverClass().getName());
				}
				operationMode = "receive";
			}
		}

		// Must run after the SEI is set, because generateMetadata reads getSei to decide which
		// operations to map.
		if (header) {
		  //add java-wsdl mapping metadata.
			generateMetadata(wsdlConfig, jmsPortType);
			jmsPortType.setProperty(WSA_INTERNAL_MAPPING_METADATA, mappingMetadata);
		}

		// set JMS destination related properties
		Properties runtimeProperties = new Properties();
		ArrayList resourceRefs = new ArrayList();
		// Destination conflicts are detected here, after the SEI has already been set on the port
		// type; an AssemblerException stops the method before ports are updated.
		setJMSProperties( jmsPortType, runtimeProperties, resourceRefs);

		// set operational mode
		if (valid(operationMode)) {
			runtimeProperties.setProperty("operation", operationMode);
		}

		// add properties into all ports
		Port[] ports = jmsPortType.getPorts();
		if( ports != null ){
			// Every port receives the same Properties object, so a later change through one port
			// is seen by all of them.
			for (int i=0; i <ports.length; i++){
				ports[i].setProprietaryProperties(runtimeProperties);
				jmsPortType.setResourceRefs(resourceRefs);
			}
		}
	}

	/**
	 * Builds one SEI mapping whose port type and binding QNames use the WSDL target namespace. A
	 * sender SEI gets a send mapping, a receiver SEI gets a receive mapping, and a destination SEI
	 * gets both. It then maps the OJMS namespace to the package of the Oracle JMS properties
	 * class.
	 */
	private void generateMetadata(WsdlConfig wsdlConfig, JmsEndpointPortType jmsPortType) {
		String seiName = jmsPortType.getSei();

		// add service endpoint interface mapping
		ServiceEndpointInterfaceMapping seiMapping = new ServiceEndpointInterfaceMapping();

		seiMapping.setServiceEndpointInterface(seiName);
		seiMapping.setWsdlPortType(new QName(wsdlConfig.getTargetNamespace(), PORTTYPE_NAME));
		seiMapping.setWsdlBinding(new QName(wsdlConfig.getTargetNamespace(), BINDING_NAME));

		// build metadata for send operation
		if (seiName.equals(getOracleJmsSenderClass().getName())
		    ||seiName.equals(getOracleJmsDestinationClass().getName())) {
			MethodOperationMapping sendMapping = new MethodOperationMapping();
			sendMapping.setWrappedElement(true);
			sendMapping.setJavaMethodName("send");
			sendMapping.setWsdlOperation("send");

			ParamPartMapping sendHeader = new ParamPartMapping();
			sendHeader.setWsdlMessagePartName(SEND_HEADER_NAME);
			sendHeader.setSoapHeader(true);
			sendHeader.setParameterMode("IN");
			// The header is an IN parameter at position 1, passed alongside the message body.
			sendHeader.setParamPosition(1);
			sendHeader.setParamType(getOracleJmsPropertiesClass().getName());
			sendMapping.addParamPartMapping(sendHeader);

			seiMapping.addMethodOperationMapping(sendMapping);
		}

		// build metadata for receive operation
		if (seiName.equals(getOracleJmsReceiverClass().getName())
			||seiName.equals(getOracleJmsDestinationClass().getName())) {
			MethodOperationMapping receiveMapping = new MethodOperationMapping();
			receiveMapping.setWrappedElement(true);
			receiveMapping.setJavaMethodName("receive");
			receiveMapping.setWsdlOperation("receive");

			ParamPartMapping receiveHeader = new ParamPartMapping();
			receiveHeader.setWsdlMessagePartName(RECEIVE_HEADER_NAME);
			receiveHeader.setSoapHeader(true);
			// The receive header is returned through a holder type as an OUT parameter at position
			// 0, so its type is the holder class rather than the properties class.
			receiveHeader.setParameterMode("OUT");
			receiveHeader.setParamPosition(0);
			receiveHeader.setParamType(getOracleJmsPropertiesHolderClass().getName());
			receiveMapping.addParamPartMapping(receiveHeader);

			seiMapping.addMethodOperationMapping(receiveMapping);
		}

		mappingMetadata.addServiceEndpointInterfaceMapping(seiMapping);

		// add namespace to package mapping.
		PackageMapping pkgMapiing = new PackageMapping();
		pkgMapiing.setNamespaceURI(OJMS_NS);
		pkgMapiing.setPackageType(getOracleJmsPropertiesClass().getPackage().getName());
		mappingMetadata.addPackageMapping(pkgMapiing);
	}

	/**
	 * Each getter below loads its class on first call and returns the cached Class afterwards; the
	 * static fields start null because they have no initializer.
	 */
	static private Class jmsDestinationPortClass;
	static private Class getJmsDestinationPortClass() {
	   return jmsDestinationPortClass == null
	       ? (jmsDestinationPortClass = loadClass("oracle.j2ee.ws.server.jms.JmsDestinationPort"))
	       : jmsDestinationPortClass;
	}

	static private Class jmsDestinationPortImplClass;
	static private Class getJmsDestinationPortImplClass() {
	   return jmsDestinationPortImplClass == null
	       ? (jmsDestinationPortImplClass = loadClass("oracle.j2ee.ws.server.jms.JmsDestinationPortImpl"))
	       : jmsDestinationPortImplClass;
	}

	static private Class oracleJmsSenderClass;
	static private Class getOracleJmsSenderClass() {
	   return oracleJmsSenderClass == null
	       ? (oracleJmsSenderClass = loadClass("oracle.j2ee.ws.server.jms.OracleJmsSender"))
	       : oracleJmsSenderClass;
	}

	static private Class jmsSenderClass;
	static private Class getJmsSenderClass() {
	   return jmsSenderClass == null
	       ? (jmsSenderClass = loadClass("oracle.j2ee.ws.server.jms.JmsSender"))
	       : jmsSenderClass;
	}

	static private Class oracleJmsDestinationClass;
	static private Class getOracleJmsDestinationClass() {
	   return oracleJmsDestinationClass == null
	       ? (oracleJmsDestinationClass = loadClass("oracle.j2ee.ws.server.jms.OracleJmsDestination"))
	       : oracleJmsDestinationClass;
	}

	static private Class jmsDestinationClass;
	static private Class getJmsDestinationClass() {
	   return jmsDestinationClass == null
	       ? (jmsDestinationClass = loadClass("oracle.j2ee.ws.server.jms.JmsDestination"))
	       : jmsDestinationClass;
	}

	static private Class oracleJmsReceiverClass;
	static private Class getOracleJmsReceiverClass() {
	   return oracleJmsReceiverClass == null
	       ? (oracleJmsReceiverClass = loadClass("oracle.j2ee.ws.server.jms.OracleJmsReceiver"))
	       : oracleJmsReceiverClass;
	}

	static private Class jmsReceiverClass;
	static private Class getJmsReceiverClass() {
	   return jmsReceiverClass == null
	       ? (jmsReceiverClass = loadClass("oracle.j2ee.ws.server.jms.JmsReceiver"))
	       : jmsReceiverClass;
	}

	static private Class oracleJmsPropertiesClass;
	static private Class getOracleJmsPropertiesClass() {
	   return oracleJmsPropertiesClass == null
	       ? (oracleJmsPropertiesClass = loadClass("oracle.j2ee.ws.server.jms.OracleJmsProperties"))
	       : oracleJmsPropertiesClass;
	}

	static private Class oracleJmsPropertiesHolderClass;
	static private Class getOracleJmsPropertiesHolderClass() {
	   return oracleJmsPropertiesHolderClass == null
	       ? (oracleJmsPropertiesHolderClass = loadClass("oracle.j2ee.ws.server.jms.holders.OracleJmsPropertiesHolder"))
	       : oracleJmsPropertiesHolderClass;
	}

	/**
	 * Uses Class.forName with the calling class's loader. A ClassNotFoundException becomes a
	 * NoClassDefFoundError with the original as cause, so callers need no checked-exception
	 * handling.
	 */
	static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
	    }
	}
}
