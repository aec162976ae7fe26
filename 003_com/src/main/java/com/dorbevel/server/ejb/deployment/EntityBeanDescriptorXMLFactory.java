/*
 * Reads and writes the entity-bean part of two deployment descriptors: the standard ejb-jar XML
 * and a vendor XML whose elements and attributes tune persistence. Each parse method gets one DOM
 * node or one attribute name and value, sets the matching field on an EntityBeanDescriptor, and
 * returns true when it handled the name; any other name goes to the
 * ExposableBeanDescriptorXMLFactory superclass. The write methods go the other way and emit tags
 * and attributes from the same descriptor. Isolation, locking mode and clustering schema are
 * converted by paired parse and to-string helpers. Whether the vendor output holds native mapping
 * elements or persistence-manager class names depends on whether the bean is container managed
 * with a non-native persistence manager.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.cache.CacheManagerTask;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.util.EJBProperties;
import com.dorbevel.xml.XMLUtils;
import com.oracle.server.ejb.container.deployment.ContainerEntityDescriptor;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.Iterator;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stateless apart from the static shared instance, so one object serves every entity bean being
 * parsed or written.
 */
public class EntityBeanDescriptorXMLFactory extends ExposableBeanDescriptorXMLFactory {
   private static EntityBeanDescriptorXMLFactory instance = new EntityBeanDescriptorXMLFactory();

   /**
    * Private so that getInstance is the only way to reach the factory.
    */
   private EntityBeanDescriptorXMLFactory() {
   }

   public static EntityBeanDescriptorXMLFactory getInstance() {
      return instance;
   }

   /**
    * Handles the ejb-jar elements specific to entity beans and returns true once a name is
    * consumed; any other element is delegated to the superclass, and its return value is passed
    * back unchanged.
    */
   protected boolean parseEJBJarXMLNode(BeanDescriptor desc, Node node) throws InstantiationException {
      EntityBeanDescriptor descriptor = (EntityBeanDescriptor)desc;
      String name = node.getNodeName();
      String value = XMLUtils.getStringValue(node);
      if (name.equals("persistence-type")) {
         // The comparison ignores case, so "bean" also selects bean-managed persistence;
         // "Container" or any other text clears the flag.
         descriptor.setIsBMP("Bean".equalsIgnoreCase(value));
      } else if (!name.equals("primkey-class") && !name.equals("prim-key-class")) {
         if (name.equals("reentrant")) {
            descriptor.setIsReentrant(XMLUtils.parseBoolean(name, value));
         } else if (name.equals("cmp-field")) {
            // Each cmp-field element adds one more field, so the descriptor collects them in
            // document order.
            descriptor.addContainerManagedField(new ContainerManagedField(null, descriptor, node, true));
         } else if (name.equals("primkey-field")) {
            descriptor.setPrimaryKeyFieldName(XMLUtils.getStringValue(node));
         } else if (name.equals("cmp-version")) {
            String versionName = XMLUtils.getStringValue(node);
            // Only 1.x and 2.x are accepted, in any case, and the version is stored in its
            // lowercase form; for example "2.X" is stored as "2.x", and "3.0" aborts deployment
            // with an InstantiationException.
            if (versionName.equalsIgnoreCase("1.x")) {
               descriptor.setVersion("1.x");
            } else {
               if (!versionName.equalsIgnoreCase("2.x")) {
                  throw new InstantiationException("Unsupported cmp-version: " + versionName + ", supported versions in this container are '1.x' and '2.x' as defined in the EJB 2.1 specification");
               }

               descriptor.setVersion("2.x");
            }
         } else if (name.equals("abstract-schema-name")) {
            descriptor.setAbstractSchemaName(XMLUtils.getStringValue(node));
         } else {
            if (!name.equals("query")) {
               return super.parseEJBJarXMLNode(descriptor, node);
            }

            descriptor.addQuery(new EJBQuery(node));
         }
      } else {
         descriptor.setPrimaryKeyClassName(value);
      }

      return true;
   }

   /**
    * Maps each vendor attribute on the entity-deployment element to a descriptor setter. Boolean
    * and number values go through XMLUtils parsers that are given the attribute name, and names
    * not listed here fall through to the superclass.
    */
   protected boolean parseOracleEJBJarXMLAttribute(BeanDescriptor desc, String name, String value) throws InstantiationException {
      EntityBeanDescriptor descriptor = (EntityBeanDescriptor)desc;
      if (name.equals("data-source")) {
         descriptor.setDataSourceName(value);
      } else if (name.equals("table")) {
         descriptor.setTableName(value);
      } else if (name.equals("clustering-schema")) {
         descriptor.setClusteringSchema(this.parseClusteringSchema(value));
      } else if (name.equals("isolation")) {
         descriptor.setIsolationLevel(this.parseIsolationLevel(value));
      } else if (name.equals("validity-timeout")) {
         descriptor.setValidityTimeout(XMLUtils.parseLong("validity-timeout", value));
      } else if (name.equals("exclusive-write-access")) {
         descriptor.setExclusiveWriteAccess(XMLUtils.parseBoolean("exclusive-write-access", value));
      } else if (name.equals("do-select-before-insert")) {
         descriptor.setSelectBeforeInsert(XMLUtils.parseBoolean("do-select-before-insert", value));
      } else if (name.equals("data-synchronization-option")) {
         descriptor.setDataSynchronizationOption(new DataSynchronizationOptionDescriptor(value));
      } else if (name.equals("locking-mode")) {
         descriptor.setLockingMode(this.parseLockingMode(value, descriptor));
      } else if (name.equals("update-changed-fields-only")) {
         descriptor.setUpdateChangedFieldsOnly(XMLUtils.parseBoolean("update-changed-fields-only", value));
      } else if (name.equals("force-update")) {
         descriptor.setForceUpdate(XMLUtils.parseBoolean("force-update", value));
      } else if (name.equals("delay-updates-until-commit")) {
         descriptor.setDelayUpdatesUntilCommit(XMLUtils.parseBoolean("delay-updates-until-commit", value));
      } else if (name.equals("batch-size")) {
         descriptor.setBatchSize(XMLUtils.parseInt("batch-size", value));
      } else if (name.equals("pm-name")) {
         // The value of pm-name is not stored; its only effect is a deployment warning naming the
         // bean.
         EJBDeploymentMessages.warningPMName(descriptor);
      } else if (name.equals("concrete-bean-class")) {
         descriptor.setConcreteBeanClassName(value);
      } else if (name.equals("home-wrapper-name")) {
         descriptor.setRemoteHomeWrapperName(value);
      } else if (name.equals("local-home-wrapper-name")) {
         descriptor.setLocalHomeWrapperName(value);
      } else {
         if (!name.equals("findByPrimaryKey-lazy-loading")) {
            return super.parseOracleEJBJarXMLAttribute(descriptor, name, value);
         }

         descriptor.setFindByPrimaryKeyLazyLoading(XMLUtils.parseBoolean("findByPrimaryKey-lazy-loading", value));
      }

      return true;
   }

   /**
    * Only the exact, case-sensitive strings "default" and "asynchronous-cache" are accepted;
    * anything else stops deployment.
    */
   private int parseClusteringSchema(String value) throws InstantiationException {
      if (value.equals("default")) {
         return EntityBeanDescriptor.CLUSTERING_DEFAULT;
      } else if (value.equals("asynchronous-cache")) {
         return EntityBeanDescriptor.CLUSTERING_ASYNCHRONOUS_CACHE;
      } else {
         throw new InstantiationException("Unknown clustering-schema value: " + value);
      }
   }

   /**
    * Turns the isolation text into a java.sql.Connection constant, ignoring case. Both "none" and
    * "default" come back as TRANSACTION_READ_COMMITTED rather than TRANSACTION_NONE. Written back
    * out, a descriptor parsed with "none" therefore shows isolation="committed".
    */
   private int parseIsolationLevel(String value) throws InstantiationException {
      if (!value.equalsIgnoreCase("none") && !value.equalsIgnoreCase("default")) {
         if (value.equalsIgnoreCase("serializable")) {
            return Connection.TRANSACTION_SERIALIZABLE;
         } else if (value.equalsIgnoreCase("uncommitted")) {
            return Connection.TRANSACTION_READ_UNCOMMITTED;
         } else if (value.equalsIgnoreCase("committed")) {
            return Connection.TRANSACTION_READ_COMMITTED;
         } else if (value.equalsIgnoreCase("repeatable_read")) {
            return Connection.TRANSACTION_REPEATABLE_READ;
         } else {
            throw new InstantiationException("Invalid isolation attribute value specified, valid values are: serializable, committed, uncommitted, repeatable_read: '" + value + "'");
         }
      } else {
         return Connection.TRANSACTION_READ_COMMITTED;
      }
   }

   /**
    * Matching ignores case for the three current modes. "old_pessimistic" must match exactly; it
    * logs a warning and becomes optimistic locking, not pessimistic, so "Old_Pessimistic" fails
    * with InstantiationException.
    */
   private int parseLockingMode(String value, EntityBeanDescriptor descriptor) throws InstantiationException {
      if (value.equalsIgnoreCase("pessimistic")) {
         return EntityBeanDescriptor.LOCKING_MODE_PESSIMISTIC;
      } else if (value.equalsIgnoreCase("optimistic")) {
         return EntityBeanDescriptor.LOCKING_MODE_OPTIMISTIC;
      } else if (value.equalsIgnoreCase("read-only")) {
         return EntityBeanDescriptor.LOCKING_MODE_READ_ONLY;
      } else if (value.equals("old_pessimistic")) {
         EJBDeploymentMessages.warningOldPessimisticLockingMode(descriptor);
         return EntityBeanDescriptor.LOCKING_MODE_OPTIMISTIC;
      } else {
         throw new InstantiationException("Illegal locking-mode specified : " + value);
      }
   }

   /**
    * Parses vendor child elements. finder-method, cmp-field-mapping, primkey-mapping and
    * commit-option each have a helper here, and other names go to the superclass. A guard can skip
    * a mapping element and still return true, which marks it handled without reading it.
    */
   protected boolean parseOracleEJBJarXMLNode(BeanDescriptor desc, Node node) throws InstantiationException {
      EntityBeanDescriptor descriptor = (EntityBeanDescriptor)desc;
      String name = node.getNodeName();
      // The guard lets a mapping element through when Orion CMP is forced, or when there is no
      // persistence manager and the descriptor is not in the ejb-jar, or when the manager is the
      // Orion one. commit-option is only guarded for container-managed beans. For example, with no
      // manager, the descriptor in the ejb-jar and no forcing, a finder-method node is skipped.
      PersistenceManagerDescriptor pm = desc.getEJBPackage().getPersistenceManagerDescriptor();
      // Mapping elements are ignored when a non-Orion persistence manager handles the bean
      if ((EJBUtils.isOrionCmpForced() || (pm == null || pm.isOrionPM()) && (pm != null || !desc.getEJBPackage().isDescriptorInEJBJar())) || (!name.equals("finder-method") && !name.equals("cmp-field-mapping") && !name.equals("primkey-mapping") && (!name.equals("commit-option") || !descriptor.isContainerManaged()))) {
         XMLUtils.getStringValue(node);
         if (name.equals("finder-method")) {
            descriptor.addFinderMethod(new FinderMethod(node));
            return true;
         } else if (name.equals("cmp-field-mapping")) {
            this.parseCMPFieldMapping(descriptor, node);
            return true;
         } else if (name.equals("primkey-mapping")) {
            this.parsePrimaryKeyMapping(descriptor, node);
            return true;
         } else if (name.equals("commit-option")) {
            this.parseCommitOption(descriptor, node);
            return true;
         } else {
            return super.parseOracleEJBJarXMLNode(descriptor, node);
         }
      } else {
         return true;
      }
   }

   /**
    * A mapping without a name attribute, or naming a field that was never declared as a cmp-field,
    * is ignored quietly. The cmp-field elements from ejb-jar XML must therefore be parsed first,
    * or the mapping has nothing to attach to.
    */
   private void parseCMPFieldMapping(EntityBeanDescriptor descriptor, Node parent) throws InstantiationException {
      String fieldName = XMLUtils.getNodeAttribute(parent, "name");
      if (fieldName != null) {
         ContainerManagedField field = descriptor.getContainerManagedField(fieldName, descriptor);
         if (field != null) {
            field.parseOrionXML(parent, descriptor.getEJBPackage());
         }
      }

   }

   private void parsePrimaryKeyMapping(EntityBeanDescriptor descriptor, Node parent) throws InstantiationException {
      // Only cmp-field-mapping children count. Each one first updates the declared field of that
      // name, then installs a fresh primary key field with an empty name and parses the same node
      // into it, so the key gets its own copy of the mapping.
      NodeList nodes = parent.getChildNodes();
      if (nodes != null) {
         for(int i = 0; i < nodes.getLength(); ++i) {
            Node node = nodes.item(i);
            String name = node.getNodeName();
            if (name.equals("cmp-field-mapping")) {
               this.parseCMPFieldMapping(descriptor, node);
               descriptor.setPrimaryKeyField(new ContainerManagedField(null, descriptor, ""));
               descriptor.getPrimaryKey().parseOrionXML(node, descriptor.getEJBPackage());
            }
         }
      }

   }

   /**
    * Reads every commit-option attribute first, because the OCA field built next takes its name,
    * database type and persistence name from values that parsing has just set.
    */
   private void parseCommitOption(EntityBeanDescriptor descriptor, Node parent) {
      this.parseCommitOptionNodes(descriptor, parent);
      CommitOptionDescriptor commitOption = descriptor.getCommitOption();
      if (commitOption.useOCA()) {
         // The synthetic field joins the normal container-managed fields and is also linked back
         // to the commit option, so both the field list and the commit option reach the same
         // object.
         ContainerManagedField field = new ContainerManagedField(null, descriptor, commitOption.getName());
         field.setDatabaseType(commitOption.getDbType());
         field.setDatabaseName(commitOption.getDbNname());
         field.setPersistenceType(ContainerManagedField.PERSISTENCE_DEFAULT);
         field.isOCA(true);
         descriptor.addContainerManagedField(field);
         commitOption.setField(field);
      }

   }

   /**
    * Recursive: the attributes of the commit-option element and of any nested oca-field-mapping
    * element all write into the one CommitOptionDescriptor. So name, type and persistence-name are
    * read from the nested element, in the same layout writeOracleEJBJarXML produces.
    */
   private void parseCommitOptionNodes(EntityBeanDescriptor descriptor, Node parent) {
      CommitOptionDescriptor commitOption = descriptor.getCommitOption();
      NamedNodeMap attrs = parent.getAttributes();
      if (attrs != null) {
         for(int i = 0; i < attrs.getLength(); ++i) {
            Node node = attrs.item(i);
            String name = node.getNodeName();
            if (name.equals("mode")) {
               // The container-managed flag is passed so that the commit option can judge the mode
               // against the kind of bean.
               commitOption.setOption(node.getNodeValue(), descriptor.isContainerManaged());
            } else if (name.equals("number-of-buckets")) {
               // Integer.parseInt throws NumberFormatException for non-numeric text such as "ten",
               // which is not caught here.
               commitOption.setNumberOfBuckets(Integer.parseInt(node.getNodeValue()));
            } else if (name.equals("ttl")) {
               commitOption.setTTL(Integer.parseInt(node.getNodeValue()));
               // The TTL is also pushed to the shared CacheManagerTask instance, so this attribute
               // affects cache timing outside this descriptor.
               CacheManagerTask.instance().updateTTL(commitOption.getTTL());
            } else if (name.equals("name")) {
               commitOption.setName(node.getNodeValue());
            } else if (name.equals("type")) {
               commitOption.setType(node.getNodeValue());
            } else if (name.equals("persistence-name")) {
               commitOption.setDbNname(node.getNodeValue());
            } else {
               // Unknown attributes are only reported on standard error; parsing goes on and
               // nothing fails.
               System.err.println("Invalid Option " + name);
            }
         }
      }

      NodeList nodes = parent.getChildNodes();
      if (nodes != null) {
         for(int i = 0; i < nodes.getLength(); ++i) {
            Node node = nodes.item(i);
            String name = node.getNodeName();
            // Comment and ID nodes are filtered out by name before any element is matched.
            if (!XMLUtils.isCommentOrID(name)) {
               if (name.equals("oca-field-mapping")) {
                  this.parseCommitOptionNodes(descriptor, node);
               }

               if (name.equals("non-cmr-field")) {
                  this.parseCommitOptionNonCMRNodes(descriptor, node);
               }
            }
         }
      }

   }

   /**
    * Reads one non-cmr-field element. name is required; type may stay null, and clone is true only
    * when its text equals "true" ignoring case, so "yes" yields false.
    */
   private void parseCommitOptionNonCMRNodes(EntityBeanDescriptor descriptor, Node parent) {
      NamedNodeMap attrs = parent.getAttributes();
      String cname = null;
      String ctype = null;
      boolean cclone = false;
      if (attrs != null) {
         for(int i = 0; i < attrs.getLength(); ++i) {
            Node node = attrs.item(i);
            String name = node.getNodeName();
            if (name.equals("name")) {
               cname = node.getNodeValue();
            } else if (name.equals("type")) {
               ctype = node.getNodeValue();
            } else if (name.equals("clone")) {
               cclone = node.getNodeValue().equalsIgnoreCase("true");
            } else {
               System.err.println("Invalid Option " + name);
            }
         }
      }

      // A field with no name is reported on standard error and not added; the other non-cmr-field
      // siblings are still handled.
      if (cname != null) {
         descriptor.getCommitOption().addNonCMRField(cname, ctype, cclone);
      } else {
         System.err.println("invalid non-cmr-field");
      }

   }

   /**
    * The superclass writes the shared bean tags inside the entity element, and that includes the
    * entity-specific tags from writeBeanSpecificEJBJarXMLTags.
    */
   public void writeEJBJarXML(BeanDescriptor descriptor, PrintWriter out, String indentation) throws IOException {
      out.println(indentation + "<" + "entity" + ">");
      super.writeEJBJarXML(descriptor, out, indentation);
      out.println(indentation + "</" + "entity" + ">");
   }

   /**
    * Writes the entity-deployment element. A container-managed bean with a non-native persistence
    * manager gets only the superclass content. Any other bean gets the primary key mapping, the
    * field mappings, the finder methods, the superclass content and then the commit option, in
    * that order.
    */
   public void writeOracleEJBJarXML(BeanDescriptor desc, PrintWriter out, String indentation) throws IOException {
      EntityBeanDescriptor descriptor = (EntityBeanDescriptor)desc;
      out.println(indentation + "<" + "entity-deployment" + this.getOracleEJBJarXMLAttributes(desc) + ">");
      if (descriptor.isContainerManaged() && descriptor.hasNonNativeOC4JPM()) {
         super.writeOracleEJBJarXML(desc, out, indentation);
      } else {
         if (descriptor.getPrimaryKey() != null) {
            out.println(indentation + "\t<" + "primkey-mapping" + ">");
            descriptor.getPrimaryKey().writeOrionXML(out, indentation + "\t\t");
            out.println(indentation + "\t</" + "primkey-mapping" + ">");
         }

         if (descriptor.getContainerManagedFields() != null) {
            Iterator iterator = descriptor.getContainerManagedFields().iterator();

            while(iterator.hasNext()) {
               ((ContainerManagedField)iterator.next()).writeOrionXML(out, indentation + "\t");
            }
         }

         if (descriptor.getFinderMethods() != null) {
            Iterator iterator = descriptor.getFinderMethods().iterator();

            while(iterator.hasNext()) {
               ((FinderMethod)iterator.next()).writeOrionXML(out, indentation + "\t");
            }
         }

         super.writeOracleEJBJarXML(desc, out, indentation);
         CommitOptionDescriptor commitOption = descriptor.getCommitOption();
         // A commit option equal to k_C produces no element. Otherwise mode is always written, and
         // each attribute goes on its own line.
         if (commitOption.getOption() != CommitOptionDescriptor.k_C) {
            out.println(indentation + "<" + "commit-option" + " ");
            out.println(indentation + "mode=\"" + commitOption.getOptionStr() + "\" ");
            // number-of-buckets is written only for a cacheable option, and ttl only when it is
            // also not -1. For example, a non-cacheable option with ttl 30 writes neither.
            if (commitOption.isCacheable()) {
               out.println(indentation + "number-of-buckets=\"" + commitOption.getNumberOfBuckets() + "\" ");
               if (commitOption.getTTL() != -1) {
                  out.println(indentation + "ttl=\"" + commitOption.getTTL() + "\" ");
               }
            }

            out.println(indentation + " >");
            // The OCA values go in a nested oca-field-mapping element, which
            // parseCommitOptionNodes reads again by recursion.
            if (commitOption.useOCA()) {
               out.println(indentation + "<oca-field-mapping ");
               out.println(indentation + "name=\"" + commitOption.getName() + "\" ");
               out.println(indentation + "type=\"" + commitOption.getType() + "\" ");
               out.println(indentation + "persistence-name=\"" + commitOption.getDbNname() + "\" ");
               out.println(indentation + " />");
            }

            if (commitOption.hasNonCMRFields()) {
               CommitOptionDescriptor.NonCMRField[] fields = commitOption.getNonCMRFields();

               for(int idx = 0; idx < fields.length; ++idx) {
                  CommitOptionDescriptor.NonCMRField o = fields[idx];
                  out.println(indentation + "<non-cmr-field ");
                  out.println(indentation + "name=\"" + o.getName() + "\" ");
                  // type is left out when null and clone when false, matching the defaults used
                  // when parseCommitOptionNonCMRNodes reads the element back.
                  if (o.getType() != null) {
                     out.println(indentation + "type=\"" + o.getType() + "\" ");
                  }

                  if (o.getClone()) {
                     out.println(indentation + "clone=\"" + o.getClone() + "\" ");
                  }

                  out.println(indentation + " />");
               }
            }

            out.println(indentation + "</" + "commit-option" + ">");
         }
      }

      out.println(indentation + "</" + "entity-deployment" + ">");
   }

   /**
    * Builds the attribute string for the entity-deployment tag: the superclass attributes first,
    * then either the persistence-manager set or the native set, then the two wrapper attributes,
    * which are appended in either case.
    */
   protected String getOracleEJBJarXMLAttributes(BeanDescriptor desc) {
      EntityBeanDescriptor descriptor = (EntityBeanDescriptor)desc;
      StringBuffer attributes = new StringBuffer(super.getOracleEJBJarXMLAttributes(desc));
      if (descriptor.isContainerManaged() && descriptor.hasNonNativeOC4JPM()) {
         attributes.append(this.getPersistenceManagerCMPOracleEJBJarXMLAttributes(descriptor));
      } else {
         attributes.append(this.getNativeCMPOracleEJBJarXMLAttributes(descriptor));
      }

      appendAttribute("wrapper", descriptor.getRemoteHomeWrapperName(), attributes);
      appendAttribute("local-wrapper", descriptor.getLocalHomeWrapperName(), attributes);
      return attributes.toString();
   }

   /**
    * Writes only the attributes that differ from a known default, except exclusive-write-access,
    * locking-mode, update-changed-fields-only, delay-updates-until-commit and
    * findByPrimaryKey-lazy-loading, which are always written.
    */
   private String getNativeCMPOracleEJBJarXMLAttributes(EntityBeanDescriptor descriptor) {
      StringBuffer attributes = new StringBuffer();
      if (descriptor.getTableName() != null) {
         appendAttribute("table", descriptor.getTableName(), attributes);
      }

      if (!descriptor.getDataSynchronizationOption().isUnknown()) {
         appendAttribute("data-synchronization-option", descriptor.getDataSynchronizationOption().toString(), attributes);
      }

      // Zero is the TRANSACTION_NONE constant in java.sql.Connection; a level that was never set
      // therefore writes no isolation attribute.
      if (descriptor.getIsolationLevel() != 0) {
         appendAttribute("isolation", this.getIsolationLevelAsString(descriptor.getIsolationLevel()), attributes);
      }

      if (descriptor.getDataSourceName() != null) {
         appendAttribute("data-source", descriptor.getDataSourceName(), attributes);
      }

      appendAttribute("exclusive-write-access", String.valueOf(descriptor.hasExclusiveWriteAccess()), attributes);
      // Only the false value is written, so a true value here means the attribute was absent or
      // explicitly true.
      if (!descriptor.getSelectBeforeInsert()) {
         appendAttribute("do-select-before-insert", String.valueOf(descriptor.getSelectBeforeInsert()), attributes);
      }

      if (descriptor.getValidityTimeout() != EntityBeanDescriptor.DEFAULT_VALIDITY_TIMEOUT) {
         appendAttribute("validity-timeout", String.valueOf(descriptor.getValidityTimeout()), attributes);
      }

      appendAttribute("locking-mode", this.getLockingModeAsString(descriptor.getLockingMode()), attributes);
      if (descriptor.getForceUpdate()) {
         appendAttribute("force-update", String.valueOf(descriptor.getForceUpdate()), attributes);
      }

      appendAttribute("update-changed-fields-only", String.valueOf(descriptor.getUpdateChangedFieldsOnly()), attributes);
      appendAttribute("delay-updates-until-commit", String.valueOf(descriptor.getDelayUpdatesUntilCommit()), attributes);
      // The batch size is compared with the default from EJBProperties rather than a constant, so
      // the result depends on that setting when writing.
      if (descriptor.getBatchSize() != EJBProperties.getDefaultBatchSize()) {
         appendAttribute("batch-size", String.valueOf(descriptor.getBatchSize()), attributes);
      }

      appendAttribute("findByPrimaryKey-lazy-loading", String.valueOf(descriptor.getFindByPrimaryKeyLazyLoading()), attributes);
      if (descriptor.getClusteringSchema() != EntityBeanDescriptor.DEFAULT_CLUSTERING_SCHEMA) {
         appendAttribute("clustering-schema", getClusteringSchemaAsString(descriptor.getClusteringSchema()), attributes);
      }

      return attributes.toString();
   }

   /**
    * Any value other than the asynchronous-cache constant becomes "default", including values that
    * parseClusteringSchema would never produce.
    */
   private static String getClusteringSchemaAsString(int type) {
      switch(type) {
      case EntityBeanDescriptor.CLUSTERING_ASYNCHRONOUS_CACHE:
         return "asynchronous-cache";
      default:
         return "default";
      }
   }

   /**
    * The inverse of parseIsolationLevel for the four JDBC levels; any other value yields null.
    */
   private String getIsolationLevelAsString(int level) {
      switch(level) {
      case Connection.TRANSACTION_READ_UNCOMMITTED:
         return "uncommitted";
      case Connection.TRANSACTION_READ_COMMITTED:
         return "committed";
      case Connection.TRANSACTION_REPEATABLE_READ:
         return "repeatable_read";
      case Connection.TRANSACTION_SERIALIZABLE:
         return "serializable";
      default:
         return null;
      }
   }

   /**
    * Returns null for an unknown mode, and that null is still passed to appendAttribute for
    * locking-mode.
    */
   private String getLockingModeAsString(int mode) {
      switch(mode) {
      case EntityBeanDescriptor.LOCKING_MODE_PESSIMISTIC:
         return "pessimistic";
      case EntityBeanDescriptor.LOCKING_MODE_OPTIMISTIC:
         return "optimistic";
      case EntityBeanDescriptor.LOCKING_MODE_READ_ONLY:
         return "read-only";
      default:
         return null;
      }
   }

   /**
    * Used for container-managed beans with a non-native persistence manager, whose entity
    * descriptor must already exist; without one it throws IllegalStateException. The concrete bean
    * class is always written, and each wrapper class name only when present.
    */
   private String getPersistenceManagerCMPOracleEJBJarXMLAttributes(EntityBeanDescriptor descriptor) {
      StringBuffer attributes = new StringBuffer();
      ContainerEntityDescriptor ed = descriptor.getEntityDescriptor();
      if (ed == null) {
         throw new IllegalStateException("ed is null, EntityBeanDescriptor[" + this + "]");
      } else {
         appendAttribute("concrete-bean-class", ed.getConcreteBeanClassName(), attributes);
         if (ed.getLocalImplClassName() != null) {
            appendAttribute("local-wrapper-name", ed.getLocalImplClassName(), attributes);
         }

         if (ed.getRemoteImplClassName() != null) {
            appendAttribute("remote-wrapper-name", ed.getRemoteImplClassName(), attributes);
         }

         if (ed.getLocalHomeImplClassName() != null) {
            appendAttribute("local-home-wrapper-name", ed.getLocalHomeImplClassName(), attributes);
         }

         if (ed.getHomeImplClassName() != null) {
            appendAttribute("home-wrapper-name", ed.getHomeImplClassName(), attributes);
         }

         if (descriptor.getDataSourceName() != null) {
            appendAttribute("data-source", descriptor.getDataSourceName(), attributes);
         }

         return attributes.toString();
      }
   }

   /**
    * Runs after the superclass tags and writes the entity tags in a fixed order. cmp-version is
    * left out for packages at EJB 3.0 compatibility or above.
    */
   protected void writeBeanSpecificEJBJarXMLTags(BeanDescriptor descriptor, PrintWriter out, String indentation) throws IOException {
      super.writeBeanSpecificEJBJarXMLTags(descriptor, out, indentation);
      EntityBeanDescriptor entityDescriptor = (EntityBeanDescriptor)descriptor;
      writeTag("persistence-type", entityDescriptor.isBMP() ? "Bean" : "Container", out, indentation);
      writeTag("prim-key-class", entityDescriptor.getPrimaryKeyClassName(), out, indentation);
      writeTag("reentrant", String.valueOf(entityDescriptor.isReentrant()), out, indentation);
      if (descriptor.getEJBPackage().getCompatibility() < EJBPackage.EJB_3_0) {
         writeTag("cmp-version", entityDescriptor.getVersion(), out, indentation);
      }

      writeTag("abstract-schema-name", entityDescriptor.getAbstractSchemaName(), out, indentation);
      if (entityDescriptor.getContainerManagedFields() != null) {
         // Field elements are written one level deeper than the surrounding tags.
         XMLUtils.writeAll(entityDescriptor.getContainerManagedFields(), out, indentation + "\t");
      }

      writeTag("primkey-field", entityDescriptor.getPrimaryKeyFieldName(), out, indentation);
   }
}
