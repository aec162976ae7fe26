/*
 * Holds string constants naming the XML elements and attributes, plus a few fixed attribute
 * values, for the server-specific EJB deployment descriptor. Interface fields are implicitly
 * public, static and final, so every class that implements or references this interface reads the
 * same strings. The constants are grouped by descriptor kind: common bean attributes, environment
 * reference mappings, generated class names, session, entity, message-driven and resource-adapter
 * message-driven deployments.
 */
package com.dorbevel.server.ejb.deployment;

/**
 * Interface for local storage of XML tags
 *
 *
 */
public interface OracleEJBJarXMLTags
{
  // attributes
  public final static String NAME_ATTR = "name";
  /**
   * LOCATION_ATTR and LOCAL_LOCATION_ATTR differ only by the "local-" prefix. XML attribute names
   * are case- and spelling-sensitive, so a lookup matches only the exact string.
   */
  public final static String LOCATION_ATTR = "location";
  public final static String LOCAL_LOCATION_ATTR = "local-location";
  public final static String MAX_TX_RETRIES_ATTR = "max-tx-retries";
  public final static String TX_RETRY_WAIT_ATTR = "tx-retry-wait";
  public final static String MAX_INSTANCES_ATTR = "max-instances";
  public final static String MIN_INSTANCES_ATTR = "min-instances";
  public final static String POOL_CACHE_TIMEOUT_ATTR = "pool-cache-timeout";
  /**
   * NEVER holds the value "never" rather than a name carrying an _ATTR or _TAG suffix, so it is
   * compared against attribute values, not attribute names.
   */
  public final static String NEVER = "never";
  public final static String COPY_BY_VALUE_ATTR = "copy-by-value";
  public final static String CALL_TIMEOUT_ATTR = "call-timeout";

  // environment mapping tags
  public final static String EJB_REF_MAPPING_TAG = "ejb-ref-mapping";
  public final static String SERVICE_REF_MAPPING_TAG = "service-ref-mapping";
  public final static String RESOURCE_REF_MAPPING_TAG = "resource-ref-mapping";
  public final static String RESOURCE_ENV_REF_MAPPING_TAG = "resource-env-ref-mapping";
  public final static String MESSAGE_DEST_REF_MAPPING_TAG = "message-destination-ref-mapping";
  public final static String ENV_ENTRY_MAPPING_TAG = "env-entry-mapping";

  public final static String IOR_SECURITY_CONFIG_TAG = "ior-security-config";

  /**
   * REMOTE_HOME_WRAPPER_ATTR is "wrapper", while REMOTE_HOME_WRAPPER_NAME_ATTR further down is
   * "home-wrapper-name". They are distinct strings despite the similar constant names.
   */
  public final static String REMOTE_HOME_WRAPPER_ATTR = "wrapper";
  public final static String LOCAL_HOME_WRAPPER_ATTR = "local-wrapper";

  // generated class names
  public final static String GENERATED_REMOTE_NAME_ATTR = "remote";
  /**
   * The generated-name pair uses the bare words "remote" and "local", unlike the hyphenated
   * "remote-wrapper-name" pair below.
   */
  public final static String GENERATED_LOCAL_NAME_ATTR = "local";

  // generated wrapper class names
  public final static String REMOTE_WRAPPER_NAME_ATTR = "remote-wrapper-name";
  public final static String LOCAL_WRAPPER_NAME_ATTR = "local-wrapper-name";


  // SessionDeploymentDescriptor
  public final static String SESSION_DEPLOYMENT_TAG = "session-deployment";
  public final static String REPLICATION_ATTR = "replication";
  /**
   * REPLICATION_TRIGGER_INHERITED is a value ("inherited") placed among the session attribute
   * names.
   */
  public final static String REPLICATION_TRIGGER_INHERITED = "inherited";
  public final static String TIMEOUT_ATTR = "timeout";
  public final static String PERSISTENCE_FILENAME_ATTR = "persistence-filename";
  public final static String IDLETIME_ATTR = "idletime";
  public final static String MEMORY_THRESHOLD_ATTR = "memory-threshold";
  public final static String MAX_INSTANCES_THRESHOLD_ATTR = "max-instances-threshold";
  public final static String RESOURCE_CHECK_INTERVAL_ATTR = "resource-check-interval";
  public final static String PASSIVATE_COUNT_ATTR = "passivate-count";

  // EntityDeploymentDescriptor
  public static final String DEPRECATED_HOME_ATTR = "home";
  public static final String ENTITY_DEPLOYMENT_TAG = "entity-deployment";
  public final static String DATA_SOURCE_ATTR = "data-source";
  public final static String TABLE_ATTR = "table";


  // local clustering
  public final static String CLUSTERING_SCHEMA_ATTR = "clustering-schema";
  /**
   * CLUSTERING_SCHEMA_DEFAULT and ISOLATION_DEFAULT are both "default", so a value alone does not
   * show which attribute it came from. The attribute name has to be checked first.
   */
  public final static String CLUSTERING_SCHEMA_DEFAULT = "default";
  public final static String CLUSTERING_SCHEMA_ASYNC = "asynchronous-cache";


  public final static String ISOLATION_ATTR = "isolation";
  public final static String ISOLATION_NONE = "none";
  public final static String ISOLATION_DEFAULT = "default";
  public final static String ISOLATION_SERIALIZABLE = "serializable";
  public final static String ISOLATION_COMMITTED = "committed";
  public final static String ISOLATION_UNCOMMITTED = "uncommitted";
  /**
   * ISOLATION_REPEATABLE_READ uses an underscore ("repeatable_read") where the other multi-word
   * strings here use hyphens, so matching needs that exact spelling.
   */
  public final static String ISOLATION_REPEATABLE_READ = "repeatable_read";
  public final static String VALIDITY_TIMEOUT_ATTR = "validity-timeout";
  public final static String EXCLUSIVE_WRITE_ACCESS_ATTR = "exclusive-write-access";
  public final static String SELECT_BEFORE_INSERT_ATTR = "do-select-before-insert";

  public final static String DATA_SYNC_OPTION_ATTR = "data-synchronization-option";

  public final static String LOCKING_MODE_ATTR = "locking-mode";
  public final static String LOCKING_MODE_PESSIMISTIC = "pessimistic";
  public final static String LOCKING_MODE_OPTIMISTIC = "optimistic";
  public final static String LOCKING_MODE_READ_ONLY = "read-only";

  public final static String UPDATE_CHANGED_FIELDS_ONLY_ATTR = "update-changed-fields-only";
  public final static String FORCE_UPDATE_ATTR = "force-update";
  public final static String DELAY_UPDATES_UNTIL_COMMIT_ATTR = "delay-updates-until-commit";
  public final static String BATCH_SIZE_ATTR = "batch-size";
  public final static String PM_NAME_ATTR = "pm-name";

  public final static String CONCRETE_BEAN_CLASS_ATTR = "concrete-bean-class";

  public final static String REMOTE_HOME_WRAPPER_NAME_ATTR = "home-wrapper-name";
  public final static String LOCAL_HOME_WRAPPER_NAME_ATTR = "local-home-wrapper-name";

  /**
   * This name mixes upper and lower case. Because XML names are case-sensitive, only
   * "findByPrimaryKey-lazy-loading" written exactly this way matches.
   */
  public final static String FIND_BY_PK_LAZY_LOADING_ATTR = "findByPrimaryKey-lazy-loading";

  public final static String FINDER_METHOD_TAG = "finder-method";
  public final static String PRIMKEY_MAPPING_TAG = "primkey-mapping";
  public final static String CMP_FIELD_MAPPING_TAG = "cmp-field-mapping";
  public final static String COMMIT_OPTION_TAG = "commit-option";

  // Message Driven deployment
  public static final String MESSAGE_DRIVEN_DEPLOYMENT_TAG = "message-driven-deployment";
  public static final String CACHE_TIMEOUT_ATTR = "cache-timeout";
  public static final String DEST_LOCATION_ATTR = "destination-location";
  public static final String CONN_FACTORY_ATTR = "connection-factory-location";
  public static final String RES_USER_ATTR = "res-user";
  public static final String RES_PASSWORD_ATTR = "res-password";
  public static final String SUBSCRIPTION_NAME_ATTR = "subscription-name";
  public static final String LISTENER_THREADS_ATTR = "listener-threads";
  public static final String DEQUEUE_RETRY_COUNT_ATTR = "dequeue-retry-count";
  public static final String DEQUEUE_RETRY_INTERVAL_ATTR = "dequeue-retry-interval";
  public static final String TX_TIMEOUT_ATTR = "transaction-timeout";
  public static final String WRAPPER_CLASS_ATTR = "wrapper-class";

  // MDB-JCA
  public static final String RESOURCE_ADAPTER_ATTR = "resource-adapter";
  public static final String ENABLED_ATTR = "enabled";
  public static final String MAX_DELIVERY_COUNT_ATTR = "max-delivery-count";
  /**
   * CONFIG_PROPERTY_TAG carries the _TAG suffix of an element name, while the rest of the MDB-JCA
   * group carry _ATTR.
   */
  public static final String CONFIG_PROPERTY_TAG = "config-property";
}
