/*
 * Element, attribute and value names that the persistence.xml parser matches, shared as interface
 * constants. PERSISTENCE_XML names the file in error reports and is not a tag. NAME_TAG is used
 * both for the unit's name attribute and for a property's name child.
 */
package com.dorbevel.server.ejb.persistence;

public interface PersistenceXMLTags {
    
    public static final String PERSISTENCE_XML = "persistence.xml";

    public static final String PERSISTENCE_TAG = "persistence";

    public static final String PERSISTENCE_UNIT_TAG = "persistence-unit";

    public static final String DESCRIPTION_TAG = "description";

    public static final String NAME_TAG = "name";

    public static final String PROVIDER_TAG = "provider";

    public static final String JTA_DATA_SOURCE_TAG = "jta-data-source";

    public static final String NON_JTA_DATA_SOURCE_TAG = "non-jta-data-source";

    public static final String JAR_FILE_TAG = "jar-file";

    public static final String MAPPING_FILE_TAG = "mapping-file";

    public static final String CLASS_TAG = "class";

    public static final String EXCLUDE_UNLISTED_CLASSES_TAG = "exclude-unlisted-classes";

    /* properties elem  - containing one or more property children */
    public static final String PROPERTIES_TAG = "properties";

    /* The property tag is repeated inside a properties element */
    public static final String PROPERTY_TAG = "property";

    public static final String VALUE_TAG = "value";


    public static final String TRANSACTION_TYPE_ATTR = "transaction-type";

    /**
     * The parser compares this value ignoring case and also joins it with RESOURCE_LOCAL to list
     * the accepted values in errors.
     */
    public static final String TRANSACTION_TYPE_JTA = "JTA";

    public static final String TRANSACTION_TYPE_RESOURCE_LOCAL = "RESOURCE_LOCAL";

}
