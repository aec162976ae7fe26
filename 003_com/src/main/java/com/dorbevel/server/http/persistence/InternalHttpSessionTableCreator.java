/*
 * Builds a schema-framework TableCreator named InternalPersistenceMW that holds three table
 * definitions: OC4J_EJB_SESSION, OC4J_HTTP_SESSION and OC4J_HTTP_SESSION_VALUE. Each builder
 * method creates a fresh TableDefinition, adds one FieldDefinition per column with its type, size,
 * key and null settings, and returns it. The constructor registers the three results in a fixed
 * order. No foreign keys are declared, so the tables carry no constraints between one another. The
 * HTTP session table's columns line up by name with the fields of InternalHttpSessionObject, and
 * the value table holds one row per ID and KEY_FIELD pair.
 */
package com.dorbevel.server.http.persistence;

import oracle.toplink.tools.schemaframework.FieldDefinition;
import oracle.toplink.tools.schemaframework.TableCreator;
import oracle.toplink.tools.schemaframework.TableDefinition;

public class InternalHttpSessionTableCreator extends TableCreator {
    /**
     * Each build method returns a new TableDefinition per call, so constructing this creator twice
     * yields independent definitions.
     */
    public InternalHttpSessionTableCreator() {
        setName("InternalPersistenceMW");
        // Tables are added in this order; nothing in the definitions makes one depend on another.
        addTableDefinition(buildOC4J_EJB_SESSIONTable());
        addTableDefinition(buildOC4J_HTTP_SESSIONTable());
        addTableDefinition(buildOC4J_HTTP_SESSION_VALUETable());
    }

    /**
     * Describes a table of session rows keyed by a numeric ID, with timing columns, two short text
     * columns, a raw value column and SFSB_ID.
     */
    public TableDefinition buildOC4J_EJB_SESSIONTable() {
        TableDefinition table = new TableDefinition();
        table.setName("OC4J_EJB_SESSION");
        FieldDefinition fieldCHECKSUM = new FieldDefinition();
        fieldCHECKSUM.setName("CHECKSUM");
        fieldCHECKSUM.setTypeName("NUMBER");
        // Size 38 with sub-size 0, repeated on every NUMBER column in this class, describes whole
        // numbers of up to 38 digits, far more than the 19 digits of a Java long.
        fieldCHECKSUM.setSize(38);
        fieldCHECKSUM.setSubSize(0);
        fieldCHECKSUM.setIsPrimaryKey(false);
        fieldCHECKSUM.setIsIdentity(false);
        fieldCHECKSUM.setUnique(false);
        // Every column except the primary key is nullable and not unique, so a row may be written
        // with only its key filled in.
        fieldCHECKSUM.setShouldAllowNull(true);
        table.addField(fieldCHECKSUM);
        FieldDefinition fieldCREATION_TIME = new FieldDefinition();
        fieldCREATION_TIME.setName("CREATION_TIME");
        fieldCREATION_TIME.setTypeName("NUMBER");
        fieldCREATION_TIME.setSize(38);
        fieldCREATION_TIME.setSubSize(0);
        fieldCREATION_TIME.setIsPrimaryKey(false);
        fieldCREATION_TIME.setIsIdentity(false);
        fieldCREATION_TIME.setUnique(false);
        fieldCREATION_TIME.setShouldAllowNull(true);
        table.addField(fieldCREATION_TIME);
        FieldDefinition fieldID = new FieldDefinition();
        fieldID.setName("ID");
        fieldID.setTypeName("NUMBER");
        fieldID.setSize(38);
        fieldID.setSubSize(0);
        // ID is the only primary key here and the only column that forbids null; setUnique(false)
        // does not weaken it, since a primary key is unique by definition.
        fieldID.setIsPrimaryKey(true);
        fieldID.setIsIdentity(false);
        fieldID.setUnique(false);
        fieldID.setShouldAllowNull(false);
        table.addField(fieldID);
        FieldDefinition fieldLAST_ACCESSED = new FieldDefinition();
        fieldLAST_ACCESSED.setName("LAST_ACCESSED");
        fieldLAST_ACCESSED.setTypeName("NUMBER");
        fieldLAST_ACCESSED.setSize(38);
        fieldLAST_ACCESSED.setSubSize(0);
        fieldLAST_ACCESSED.setIsPrimaryKey(false);
        fieldLAST_ACCESSED.setIsIdentity(false);
        fieldLAST_ACCESSED.setUnique(false);
        fieldLAST_ACCESSED.setShouldAllowNull(true);
        table.addField(fieldLAST_ACCESSED);
        FieldDefinition fieldLOCATION = new FieldDefinition();
        fieldLOCATION.setName("LOCATION");
        // LOCATION and USER_NAME are VARCHAR2 of 50 characters; longer strings will not fit.
        fieldLOCATION.setTypeName("VARCHAR2");
        fieldLOCATION.setSize(50);
        fieldLOCATION.setSubSize(0);
        fieldLOCATION.setIsPrimaryKey(false);
        fieldLOCATION.setIsIdentity(false);
        fieldLOCATION.setUnique(false);
        fieldLOCATION.setShouldAllowNull(true);
        table.addField(fieldLOCATION);
        FieldDefinition fieldMAX_INACTIVE_TIME = new FieldDefinition();
        fieldMAX_INACTIVE_TIME.setName("MAX_INACTIVE_TIME");
        fieldMAX_INACTIVE_TIME.setTypeName("NUMBER");
        fieldMAX_INACTIVE_TIME.setSize(38);
        fieldMAX_INACTIVE_TIME.setSubSize(0);
        fieldMAX_INACTIVE_TIME.setIsPrimaryKey(false);
        fieldMAX_INACTIVE_TIME.setIsIdentity(false);
        fieldMAX_INACTIVE_TIME.setUnique(false);
        fieldMAX_INACTIVE_TIME.setShouldAllowNull(true);
        table.addField(fieldMAX_INACTIVE_TIME);
        FieldDefinition fieldPASSIVATE = new FieldDefinition();
        // PASSIVATE is a plain numeric column like the others, not a boolean type.
        fieldPASSIVATE.setName("PASSIVATE");
        fieldPASSIVATE.setTypeName("NUMBER");
        fieldPASSIVATE.setSize(38);
        fieldPASSIVATE.setSubSize(0);
        fieldPASSIVATE.setIsPrimaryKey(false);
        fieldPASSIVATE.setIsIdentity(false);
        fieldPASSIVATE.setUnique(false);
        fieldPASSIVATE.setShouldAllowNull(true);
        table.addField(fieldPASSIVATE);
        FieldDefinition fieldUSER_NAME = new FieldDefinition();
        fieldUSER_NAME.setName("USER_NAME");
        fieldUSER_NAME.setTypeName("VARCHAR2");
        fieldUSER_NAME.setSize(50);
        fieldUSER_NAME.setSubSize(0);
        fieldUSER_NAME.setIsPrimaryKey(false);
        fieldUSER_NAME.setIsIdentity(false);
        fieldUSER_NAME.setUnique(false);
        fieldUSER_NAME.setShouldAllowNull(true);
        table.addField(fieldUSER_NAME);
        FieldDefinition fieldVALUE_FIELD = new FieldDefinition();
        fieldVALUE_FIELD.setName("VALUE_FIELD");
        // VALUE_FIELD is the one LONG RAW column and the only one sized 0; it holds raw bytes with
        // no length given here.
        fieldVALUE_FIELD.setTypeName("LONG RAW");
        fieldVALUE_FIELD.setSize(0);
        fieldVALUE_FIELD.setSubSize(0);
        fieldVALUE_FIELD.setIsPrimaryKey(false);
        fieldVALUE_FIELD.setIsIdentity(false);
        fieldVALUE_FIELD.setUnique(false);
        fieldVALUE_FIELD.setShouldAllowNull(true);
        table.addField(fieldVALUE_FIELD);
        FieldDefinition fieldSFSB_ID = new FieldDefinition();
        fieldSFSB_ID.setName("SFSB_ID");
        fieldSFSB_ID.setTypeName("NUMBER");
        fieldSFSB_ID.setSize(38);
        fieldSFSB_ID.setSubSize(0);
        fieldSFSB_ID.setIsPrimaryKey(false);
        fieldSFSB_ID.setIsIdentity(false);
        fieldSFSB_ID.setUnique(false);
        fieldSFSB_ID.setShouldAllowNull(true);
        table.addField(fieldSFSB_ID);
        return table;
    }

    /**
     * Describes one row per HTTP session, keyed by a VARCHAR2(100) ID rather than the number used
     * in OC4J_EJB_SESSION; session ids longer than 100 characters will not fit.
     */
    public TableDefinition buildOC4J_HTTP_SESSIONTable() {
        TableDefinition table = new TableDefinition();
        table.setName("OC4J_HTTP_SESSION");
        FieldDefinition fieldAPPLICATION_ID = new FieldDefinition();
        fieldAPPLICATION_ID.setName("APPLICATION_ID");
        fieldAPPLICATION_ID.setTypeName("VARCHAR2");
        // APPLICATION_ID allows 100 characters and null, so a session row can be stored before an
        // application id is set.
        fieldAPPLICATION_ID.setSize(100);
        fieldAPPLICATION_ID.setSubSize(0);
        fieldAPPLICATION_ID.setIsPrimaryKey(false);
        fieldAPPLICATION_ID.setIsIdentity(false);
        fieldAPPLICATION_ID.setUnique(false);
        fieldAPPLICATION_ID.setShouldAllowNull(true);
        table.addField(fieldAPPLICATION_ID);
        FieldDefinition fieldCREATION_TIME = new FieldDefinition();
        fieldCREATION_TIME.setName("CREATION_TIME");
        fieldCREATION_TIME.setTypeName("NUMBER");
        fieldCREATION_TIME.setSize(38);
        fieldCREATION_TIME.setSubSize(0);
        fieldCREATION_TIME.setIsPrimaryKey(false);
        fieldCREATION_TIME.setIsIdentity(false);
        fieldCREATION_TIME.setUnique(false);
        fieldCREATION_TIME.setShouldAllowNull(true);
        table.addField(fieldCREATION_TIME);
        FieldDefinition fieldID = new FieldDefinition();
        fieldID.setName("ID");
        fieldID.setTypeName("VARCHAR2");
        fieldID.setSize(100);
        fieldID.setSubSize(0);
        fieldID.setIsPrimaryKey(true);
        fieldID.setIsIdentity(false);
        fieldID.setUnique(false);
        fieldID.setShouldAllowNull(false);
        table.addField(fieldID);
        FieldDefinition fieldIP = new FieldDefinition();
        fieldIP.setName("IP");
        // IP is numeric, matching the int that InternalHttpSessionObject keeps for the address.
        fieldIP.setTypeName("NUMBER");
        fieldIP.setSize(38);
        fieldIP.setSubSize(0);
        fieldIP.setIsPrimaryKey(false);
        fieldIP.setIsIdentity(false);
        fieldIP.setUnique(false);
        fieldIP.setShouldAllowNull(true);
        table.addField(fieldIP);
        FieldDefinition fieldLAST_ACCESSED = new FieldDefinition();
        fieldLAST_ACCESSED.setName("LAST_ACCESSED");
        fieldLAST_ACCESSED.setTypeName("NUMBER");
        fieldLAST_ACCESSED.setSize(38);
        fieldLAST_ACCESSED.setSubSize(0);
        fieldLAST_ACCESSED.setIsPrimaryKey(false);
        fieldLAST_ACCESSED.setIsIdentity(false);
        fieldLAST_ACCESSED.setUnique(false);
        fieldLAST_ACCESSED.setShouldAllowNull(true);
        table.addField(fieldLAST_ACCESSED);
        FieldDefinition fieldMAX_INACTIVE_TIME = new FieldDefinition();
        // MAX_INACTIVE_TIME holds whatever number the session stores; InternalHttpSessionObject
        // treats it as seconds.
        fieldMAX_INACTIVE_TIME.setName("MAX_INACTIVE_TIME");
        fieldMAX_INACTIVE_TIME.setTypeName("NUMBER");
        fieldMAX_INACTIVE_TIME.setSize(38);
        fieldMAX_INACTIVE_TIME.setSubSize(0);
        fieldMAX_INACTIVE_TIME.setIsPrimaryKey(false);
        fieldMAX_INACTIVE_TIME.setIsIdentity(false);
        fieldMAX_INACTIVE_TIME.setUnique(false);
        fieldMAX_INACTIVE_TIME.setShouldAllowNull(true);
        table.addField(fieldMAX_INACTIVE_TIME);
        FieldDefinition fieldUSER_NAME = new FieldDefinition();
        fieldUSER_NAME.setName("USER_NAME");
        fieldUSER_NAME.setTypeName("VARCHAR2");
        // USER_NAME is capped at 50 characters, half the width of ID and APPLICATION_ID.
        fieldUSER_NAME.setSize(50);
        fieldUSER_NAME.setSubSize(0);
        fieldUSER_NAME.setIsPrimaryKey(false);
        fieldUSER_NAME.setIsIdentity(false);
        fieldUSER_NAME.setUnique(false);
        fieldUSER_NAME.setShouldAllowNull(true);
        table.addField(fieldUSER_NAME);
        return table;
    }

    /**
     * Describes attribute rows: ID and KEY_FIELD together form the primary key, so each id may
     * have many rows but only one per key.
     */
    public TableDefinition buildOC4J_HTTP_SESSION_VALUETable() {
        TableDefinition table = new TableDefinition();
        table.setName("OC4J_HTTP_SESSION_VALUE");
        FieldDefinition fieldID = new FieldDefinition();
        fieldID.setName("ID");
        fieldID.setTypeName("VARCHAR2");
        fieldID.setSize(100);
        fieldID.setSubSize(0);
        // ID is a key part here, not a reference: no foreign key ties it to OC4J_HTTP_SESSION.ID,
        // although both columns share the VARCHAR2(100) type.
        fieldID.setIsPrimaryKey(true);
        fieldID.setIsIdentity(false);
        fieldID.setUnique(false);
        fieldID.setShouldAllowNull(false);
        table.addField(fieldID);
        FieldDefinition fieldKEY_FIELD = new FieldDefinition();
        fieldKEY_FIELD.setName("KEY_FIELD");
        fieldKEY_FIELD.setTypeName("VARCHAR2");
        fieldKEY_FIELD.setSize(100);
        fieldKEY_FIELD.setSubSize(0);
        // KEY_FIELD is the second key part and is also non-null; keys longer than 100 characters
        // will not fit.
        fieldKEY_FIELD.setIsPrimaryKey(true);
        fieldKEY_FIELD.setIsIdentity(false);
        fieldKEY_FIELD.setUnique(false);
        fieldKEY_FIELD.setShouldAllowNull(false);
        table.addField(fieldKEY_FIELD);
        FieldDefinition fieldVALUE_FIELD = new FieldDefinition();
        fieldVALUE_FIELD.setName("VALUE_FIELD");
        // VALUE_FIELD is nullable LONG RAW, as in the EJB table, and holds the value for its ID
        // and KEY_FIELD pair.
        fieldVALUE_FIELD.setTypeName("LONG RAW");
        fieldVALUE_FIELD.setSize(0);
        fieldVALUE_FIELD.setSubSize(0);
        fieldVALUE_FIELD.setIsPrimaryKey(false);
        fieldVALUE_FIELD.setIsIdentity(false);
        fieldVALUE_FIELD.setUnique(false);
        fieldVALUE_FIELD.setShouldAllowNull(true);
        table.addField(fieldVALUE_FIELD);
        return table;
    }
}
