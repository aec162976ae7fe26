/*
 * Gathers the element names and fixed element values of the EJB deployment descriptor as String
 * constants. Tag constants end in _TAG. The others are the allowed texts of an element, such as
 * session types, transaction attributes, persistence types, CMP versions, acknowledge modes and
 * durabilities, plus the property names used inside activation-config. ContainerTransaction
 * matches and writes the six transaction attribute values through these constants. The readers
 * shown for relations, transactions and queries compare element names against their own string
 * literals, so editing a tag here does not change how they parse.
 */
package com.dorbevel.server.ejb.deployment;

public interface EJBJarXMLTags
{
  public static final String DESCRIPTION_TAG                   = "description";
  public static final String DISPLAY_NAME_TAG                  = "display-name";
  public static final String SMALL_ICON_TAG                    = "small-icon";
  public static final String LARGE_ICON_TAG                    = "large-icon";
  public static final String EJB_NAME_TAG                      = "ejb-name";
  public static final String EJB_CLASS_TAG                     = "ejb-class";
  public static final String SECURITY_IDENTITY_TAG             = "security-identity";
  public static final String SECURITY_ROLE_REF_TAG             = "security-role-ref";
  public static final String TIMEOUT_METHOD_TAG                = "timeout-method";
  public static final String METHOD_NAME_TAG                   = "method-name";
  public static final String METHOD_PARAMS_TAG                 = "method-params";
  public static final String METHOD_PARAM_TAG                  = "method-param";
  public static final String CALLBACK_LISTENER_TAG             = "callback-listener";
  public static final String CALLBACK_LISTENER_CLASS_TAG       = "callback-listener-class";
  public static final String POST_CONSTRUCT_TAG                = "post-construct-method";
  public static final String PRE_DESTROY_TAG                   = "pre-destroy-method";
  public static final String POST_ACTIVATE_TAG                 = "post-activate-method";
  public static final String PRE_PASSIVATE_TAG                 = "pre-passivate-method";
  public static final String INTERCEPTOR_TAG                   = "interceptor";
  public static final String INTERCEPTOR_CLASS_TAG             = "interceptor-class";
  public static final String AROUND_INVOKE_METHOD_TAG          = "around-invoke-method";

  /**
   * The remote home element is named just "home" and the remote component interface "remote",
   * while the local pair uses "local-home" and "local". The two business-* tags are separate
   * elements.
   */
  public static final String REMOTE_HOME_TAG                   = "home";
  public static final String REMOTE_INTF_TAG                   = "remote";
  public static final String BUSINESS_REMOTE_TAG               = "business-remote";
  public static final String LOCAL_HOME_TAG                    = "local-home";
  public static final String LOCAL_INTF_TAG                    = "local";
  public static final String BUSINESS_LOCAL_TAG                = "business-local";

  public static final String SESSION_TAG                       = "session";
  public static final String SESSION_TYPE_TAG                  = "session-type";
  public static final String SESSION_TYPE_STATEFUL             = "Stateful";
  public static final String SESSION_TYPE_STATELESS            = "Stateless";

  /**
   * transaction-type takes Bean or Container. It is separate from the six transaction attributes
   * that follow, which fill trans-attribute elements instead.
   */
  public static final String TX_TYPE_TAG                       = "transaction-type";
  public static final String TX_TYPE_BEAN                      = "Bean";
  public static final String TX_TYPE_CONTAINER                 = "Container";
  /**
   * ContainerTransaction.setTransactionType matches these ignoring case, and getTransactionName
   * returns them as spelled here. A "requiresnew" read from a descriptor is therefore written back
   * as "RequiresNew".
   */
  public static final String TX_TYPE_REQUIRED                  = "Required";
  public static final String TX_TYPE_REQUIRES_NEW              = "RequiresNew";
  public static final String TX_TYPE_MANDATORY                 = "Mandatory";
  public static final String TX_TYPE_SUPPORTS                  = "Supports";
  public static final String TX_TYPE_NOT_SUPPORTED             = "NotSupported";
  public static final String TX_TYPE_NEVER                     = "Never";

  public static final String SERVICE_ENDPOINT_TAG              = "service-endpoint";

  public static final String INIT_METHOD_TAG                   = "init-method";
  public static final String REMOVE_METHOD_TAG                 = "remove-method";
  public static final String BEAN_METHOD_TAG                   = "bean-method";
  public static final String RETAIN_IF_EXCEPTION_TAG           = "retain-if-exception";

  public static final String ENTITY_TAG                        = "entity";

  public static final String PERSISTENCE_TYPE_TAG              = "persistence-type";
  /**
   * Same texts as TX_TYPE_BEAN and TX_TYPE_CONTAINER, kept as separate constants for
   * persistence-type.
   */
  public static final String PERSISTENCE_TYPE_BEAN             = "Bean";
  public static final String PERSISTENCE_TYPE_CONTAINER        = "Container";

  public static final String CMP_VERSION_TAG                   = "cmp-version";
  public static final String CMP_VERSION_1_X                   = "1.x";
  public static final String CMP_VERSION_2_X                   = "2.x";
  
  /**
   * PRIMKEY_CLASS_TAG and PRIM_KEY_CLASS_TAG differ only by the hyphen after "prim".
   * PRIMKEY_CLASS_UNKNOWN is the name of java.lang.Object as a string, not a tag.
   */
  public static final String PRIMKEY_CLASS_TAG                 = "primkey-class";
  public static final String PRIMKEY_CLASS_UNKNOWN             = "java.lang.Object";

  public static final String PRIM_KEY_CLASS_TAG                = "prim-key-class";

  public static final String REENTRANT_TAG                     = "reentrant";

  public static final String CMP_FIELD_TAG                     = "cmp-field";

  public static final String PRIMKEY_FIELD_TAG                 = "primkey-field";

  public static final String ABSTRACT_SCHEMA_NAME_TAG          = "abstract-schema-name";

  /**
   * EJBQuery also accepts a child element with this same name inside a query element and stores
   * its text as the query string, just as it does for ejb-ql.
   */
  public static final String QUERY_TAG                         = "query";
  
  // For Message-Driven Beans
  public static final String MESSAGE_DRIVEN_TAG                = "message-driven";
  public static final String MESSAGE_SELECTOR_TAG              = "message-selector";
  public static final String ACKNOWLEDGE_MODE_TAG              = "acknowledge-mode";
  /**
   * The two acknowledge-mode values, hyphenated and with only the first letter capitalized.
   */
  public static final String AUTO_ACKNOWLEDGE                  = "Auto-acknowledge";
  public static final String DUPS_OK_ACKNOWLEDGE               = "Dups-ok-acknowledge";
  public static final String MESSAGE_DRIVEN_DESTINATION_TAG    = "message-driven-destination";
  public static final String DESTINATION_TYPE_TAG              = "destination-type";
  public static final String SUBSCRIPTION_DURABILITY_TAG       = "subscription-durability";
  /**
   * Allowed values of subscription-durability.
   */
  public static final String DURABLE                           = "Durable";
  public static final String NON_DURABLE                       = "NonDurable";

  public static final String MESSAGING_TYPE_TAG                = "messaging-type";
  public static final String MESSAGE_DESTINATION_TYPE_TAG      = "message-destination-type";
  public static final String MESSAGE_DESTINATION_LINK_TAG      = "message-destination-link";

  // activation config elements

   public static final String ACTIVATION_CONFIG_TAG             = "activation-config";
   public static final String ACTIVATION_CONFIG_PROPERTY_TAG    = "activation-config-property";
   /**
    * Property names use camelCase, unlike the hyphenated element names above. Several mirror an
    * element, e.g. messageSelector for message-selector and subscriptionDurability for
    * subscription-durability.
    */
   public static final String ACTIVATION_CONFIG_ACKNOWLEDGE_MODE = "acknowledgeMode";
   public static final String ACTIVATION_CONFIG_DESTINATION_TYPE = "destinationType";
   public static final String ACTIVATION_CONFIG_MESSAGE_SELECTOR = "messageSelector";
   public static final String ACTIVATION_CONFIG_SUBSCRIPTION_NAME = "subscriptionName";
   public static final String ACTIVATION_CONFIG_DURABILITY       = "subscriptionDurability";
   /**
    * subscriptionName and the names from destinationName down have no element constant counterpart
    * in this interface.
    */
   public static final String ACTIVATION_CONFIG_DESTINATION_NAME = "destinationName";
   public static final String ACTIVATION_CONFIG_CONNECTION_FACTORY = "connectionFactoryJndiName";
   public static final String ACTIVATION_CONFIG_MAX_DELIVERY_CNT = "maxDeliveryCnt";
   public static final String ACTIVATION_CONFIG_TRANSACTION_TIMEOUT = "transactionTimeout";
   public static final String ACTIVATION_CONFIG_RECEIVER_THREADS = "receiverThreads";
}
