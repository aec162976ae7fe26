/*
 * Parses the bytes of a persistence.xml into one PersistenceUnitInfoImpl per persistence-unit
 * element. parsePersistenceXML walks the root's children and passes each unit to
 * parsePersistenceUnit, which reads the unit's attributes and child elements. That method hands
 * the properties element to parseProperties and the transaction-type attribute to
 * parseTransactionType. An unexpected tag, attribute or transaction type aborts the whole parse
 * with a DeploymentException labelled with the given scope. The returned infos still lack data
 * sources, jar URLs and a class loader; PersistenceUnitInfoImpl.initialize fills those in later.
 */
package com.dorbevel.server.ejb.persistence;

import com.dorbevel.server.ejb.exception.DeploymentException;
import com.dorbevel.xml.XMLUtils;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.spi.PersistenceUnitInfo;
import javax.persistence.spi.PersistenceUnitTransactionType;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Oc4j-specific implementation of a parser of a persistence.xml file
 * that generates the corresponding PersistenceUnitInfos.
 */
public abstract class PersistenceUnitInfoXMLFactory {

    /**
     * The constructor is private and the class is abstract, so no instance can exist and every
     * entry point is static.
     */
    private PersistenceUnitInfoXMLFactory() {
		super();
	}


	/**
	 * The scope is used only to label errors, and content is the raw file bytes. The result is a
	 * raw List of PersistenceUnitInfo, which is empty when the root has no persistence-unit
	 * children.
	 */
	public static List parsePersistenceXML(String scope, byte content[]) {
        
        Node rootNode = null;
        try {
            rootNode =  XMLUtils.getRootNode
                (content, null,  PersistenceXMLTags.PERSISTENCE_XML);
        } catch (Exception e) {
            // A failure of any exception type while reading the root is rethrown as a deployment
            // error for persistence.xml in this scope.
            throw DeploymentException.exceptionParsingXml
                (scope, PersistenceXMLTags.PERSISTENCE_XML, e);
        }

        // One entry per persistence-unit element; the JPA spec does not
        // prohibit multiple PU XML elements in the same XML file.
        List persistenceUnitInfos = new ArrayList(1); 
        NodeList nodes = rootNode.getChildNodes();
        // The null check on nodes sits in the loop condition; when nodes is null the loop never
        // runs and an empty list is returned.
        for (int i = 0; nodes != null &&  i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Nodes that XMLUtils.isCommentOrID accepts by name are skipped before the tag check,
            // so they never raise the unknown-subtag error.
            if (XMLUtils.isCommentOrID(node.getNodeName())) {
                continue;
            }
            
            String name = node.getNodeName();
            if (name.equals(PersistenceXMLTags.PERSISTENCE_UNIT_TAG)) {
                persistenceUnitInfos.add(parsePersistenceUnit(scope, node));
            } else {
               // Any other top-level element stops the whole parse, and units already parsed are
               // discarded with it.
               throw DeploymentException.unknownXmlSubtag(scope, rootNode.getNodeName(),
                                                                 name,
                                                                 PersistenceXMLTags.PERSISTENCE_UNIT_TAG);
            }
        }
            
        return persistenceUnitInfos;
    }

    /**
     * Fields not set from the XML keep the defaults that PersistenceUnitInfoImpl sets, such as the
     * JTA transaction type and the default provider class name.
     */
    private static PersistenceUnitInfo parsePersistenceUnit(String scope, Node rootNode) {
        PersistenceUnitInfoImpl persistenceUnitInfo = new PersistenceUnitInfoImpl();

        NamedNodeMap attributes = rootNode.getAttributes(); 
        for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            // Only the name and transaction-type attributes are accepted. A unit without a name
            // attribute keeps a null name.
            if (name.equals(PersistenceXMLTags.NAME_TAG)) {
                persistenceUnitInfo.setPersistenceUnitName(attribute.getNodeValue());
            } else if (name.equals(PersistenceXMLTags.TRANSACTION_TYPE_ATTR)) {
                persistenceUnitInfo.setTransactionType
                    (parseTransactionType(scope, attribute.getNodeValue()));
            } else {
                throw DeploymentException.unknownXmlAttribute(scope, rootNode.getNodeName(), name);
            }
        }

        NodeList nodes = rootNode.getChildNodes();
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (XMLUtils.isCommentOrID(node.getNodeName())) {
                continue; // skip
            }
            String name = node.getNodeName();
            // The text value is read for every child, but the properties branch ignores it and
            // parses the node's children instead.
            String value = XMLUtils.getStringValue(node);
            // Repeatable elements (jar-file, mapping-file, class) append to lists. A repeated
            // description, provider or data source element overwrites the earlier value, so the
            // last one wins.
            if (name.equals(PersistenceXMLTags.DESCRIPTION_TAG)) {
                persistenceUnitInfo.setDescription(value);
            } else if (name.equals(PersistenceXMLTags.PROVIDER_TAG)) {
                persistenceUnitInfo.setPersistenceProviderClassName(value);
            } else if (name.equals(PersistenceXMLTags.JAR_FILE_TAG)) {
                persistenceUnitInfo.addJarFileUrlName(value);
            } else if (name.equals(PersistenceXMLTags.MAPPING_FILE_TAG)) {
                persistenceUnitInfo.addMappingFileName(value);
            } else if (name.equals(PersistenceXMLTags.CLASS_TAG)) {
                persistenceUnitInfo.addManagedClassName(value);
            } else if (name.equals(PersistenceXMLTags.EXCLUDE_UNLISTED_CLASSES_TAG)) {
                // Boolean.parseBoolean returns true only for the text true in any letter case, so
                // an empty element or any other text gives false.
                persistenceUnitInfo.setExcludeUnlistedClasses(Boolean.parseBoolean(value));
            } else if (name.equals(PersistenceXMLTags.PROPERTIES_TAG)) {
                parseProperties(scope, persistenceUnitInfo, node);
            } else if (name.equals(PersistenceXMLTags.JTA_DATA_SOURCE_TAG)) {
                persistenceUnitInfo.setJtaDataSourceName(value);
            } else if (name.equals(PersistenceXMLTags.NON_JTA_DATA_SOURCE_TAG)) {
                persistenceUnitInfo.setNonJtaDataSourceName(value);
            } else {
                throw DeploymentException.unknownXmlSubtag(scope, rootNode.getNodeName(), name);
            }
        }

        return persistenceUnitInfo;
    }

    /**
     * Stores each property child's name and value subnodes in the info's Properties. A repeated
     * name replaces the earlier value.
     */
    private static void parseProperties(String scope, PersistenceUnitInfoImpl persistenceUnitInfo,
                                        Node rootNode) {

        NodeList nodes = rootNode.getChildNodes();
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (XMLUtils.isCommentOrID(node.getNodeName())) {
                continue; // skip
            }
            String name = node.getNodeName();
            if (name.equals(PersistenceXMLTags.PROPERTY_TAG)) { 
                String propertyName = XMLUtils.getSubnodeValue(node, PersistenceXMLTags.NAME_TAG);
                String propertyValue = XMLUtils.getSubnodeValue(node, PersistenceXMLTags.VALUE_TAG);
                persistenceUnitInfo.addProperty(propertyName, propertyValue);
            } else {
                throw DeploymentException.unknownXmlSubtag(scope, rootNode.getNodeName(),
                                                                  name, PersistenceXMLTags.PROPERTY_TAG);
            }
        }
    }

    /**
     * Matching ignores case, so jta and Resource_Local are accepted. Any other value, including
     * null, is rejected and the error lists the accepted values.
     */
    private static PersistenceUnitTransactionType parseTransactionType(String scope, String type) {
        if (PersistenceXMLTags.TRANSACTION_TYPE_JTA.equalsIgnoreCase(type)) {
            return PersistenceUnitTransactionType.JTA;
        } else if (PersistenceXMLTags.TRANSACTION_TYPE_RESOURCE_LOCAL.equalsIgnoreCase(type)) {
            return PersistenceUnitTransactionType.RESOURCE_LOCAL;
        } else {
            // The accepted values are reported joined as JTA/RESOURCE_LOCAL.
            throw DeploymentException.unknownXmlValue(scope, PersistenceXMLTags.TRANSACTION_TYPE_ATTR, type,
                                  PersistenceXMLTags.TRANSACTION_TYPE_JTA + 
                                  "/" + 
                                  PersistenceXMLTags.TRANSACTION_TYPE_RESOURCE_LOCAL);
        }
    }
}
