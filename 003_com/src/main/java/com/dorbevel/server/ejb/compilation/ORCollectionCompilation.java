/*
 * Generates the source of an ORCollection class that stores an entity bean's collection-valued
 * field in its own table. init must run first to load the collection mapping. compile() may run
 * only once and appends the class's members in a fixed order. The generated persist() depends on
 * the mapping's role. For a one-to-many bidirectional slave it issues no SQL and only resolves the
 * pending in-memory changes. In every other case it prepares a delete and an insert statement and
 * replays each ChangedValue entry as SQL. An IllegalArgumentException raised during generation is
 * reported as a CompilationException that names the field.
 */
package com.dorbevel.server.ejb.compilation;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.database.TableIteration;
import com.dorbevel.server.ejb.deployment.CollectionORMapping;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;

import java.util.Iterator;
import java.util.Vector;

public class ORCollectionCompilation extends ORCompilation
{
    /**
     * Set by init from the field's OR mapping; the generation methods below assume it is non-null.
     */
    protected CollectionORMapping mapping;
    private boolean compiled;

    /**
     * The single-argument form always marks the compilation as local; the two-argument form lets
     * the caller choose.
     */
    public ORCollectionCompilation(ORCompilation slave)
    {
        super(slave);
        local = true;
    }

    public ORCollectionCompilation(ORCompilation slave, boolean _local)
    {
        super(slave);
        local = _local;
    }

    public ORCollectionCompilation()
    {
    }

    /**
     * The cast fails with a ClassCastException if the field's mapping is not a collection mapping.
     */
    public boolean init()
            throws CompilationException
    {
        this.mapping = (CollectionORMapping)this.orField.getORMapping();

        return super.init("ORCollection");
    }

    protected void createTable()
            throws CompilationException
    {
        // Only a mapping that is not a slave creates the table
        if (!this.mapping.isManyToManySlave() && !this.mapping.isOneToManyBiSlave())
        {
            this.compilation.createTable(getNonPrimaryKeyTable());
        }
    }

    /**
     * The generated code merges the pending added values into found and then clears added, so a
     * later call does not append them again.
     */
    public void appendGetObjectsEndInterceptor()
    {
        this.source.append(
            "if(this.added != null)\n" +
            "{\n" +

            "found.addAll(java.util.Arrays.asList(this.added));\n" +
            "added = null;\n" +
            "}\n");
    }

    public void compile()
            throws CompilationException
    {
        // Guards against appending a second class body to the same source buffer.
        if(this.compiled)
            throw new InternalError("Already compiled");

        this.compiled = true;

        try
        {
            appendImports();
            appendClassStart("ORCollection");
            appendGetObjectsMethod();
            appendPersistMethod();
            addDeleteEntriesMethod();
            appendIsValueImmutable();
            appendInitializeObject();
            appendGetTransaction();

            this.source.append("}\n");
        }
        catch(IllegalArgumentException e)
        {
            throw new CompilationException("Error in collection-mapping '" + this.orField.getName() + "': " + e.getMessage());
        }
    }

    public void appendPersistMethod()
        throws CompilationException
    {
        this.source.append(
            "public void persist(DataSourceConnection connection) throws java.sql.SQLException\n" +
            "{\n" +
            "this.checkScope();\n");

        // In the slave case each ChangedValue holding a new value is replaced in the array by that
        // value. When there is no transaction, the value is also registered as out-of-transaction
        // dirty on the owning bean. A removal only calls updateFieldsBeforeLoadState on the old
        // value. The generated method then clears dirty and returns before any statement code.
        if(this.mapping.isOneToManyBiSlave())
        {
            this.source.append(
                "if(this.objects != null)\n" +
                "{\n" +
                "int length = objects.length;\n" +
                "for(int i = 0; i < objects.length; i++)\n" +
                "{\n" +
                "if(!(objects[i] instanceof ChangedValue))\n" +
                "continue;\n\n" +

                "ChangedValue change = (ChangedValue)objects[i];\n" +
                this.valueTypeName + " value = (" + this.valueTypeName + ")change.newValue;\n" +

                "\n" +
                "if(value != null)\n" +
                "{\n" +
                "objects[i] = value;\n" +
                "if ( " + EJBCompilationUtils.getTransactionEqualsNullString() + " ) {\n" +
                getCoreSetCode() +
                "}\n" +
                "}\n" +

                "else if(change.oldValue != null)\n" +
                "{\n" +
                "((com.dorbevel.server.ejb.EntityEJBObject) change.oldValue).updateFieldsBeforeLoadState();\n" +
                "}\n" +

                "}\n" +
                "clearRemoved();\n" +
                "}\n" +

                "dirty = false;\n" +
                "return;\n" +
                "}\n\n");
        }

        else
        {
            // The statements are declared outside the try so that the generated finally block can
            // close them.
            this.source.append(
                "PreparedStatement deleteStatement = null;\n" +
                "PreparedStatement insertStatement = null;\n");

            this.source.append(
                "try\n" +
                "{\n" +
                "if(this.objects != null)\n" +
                "{\n");

            appendDefinePrimaryKey();

            this.source.append("deleteStatement = EJBPrivileged.getCustomStatement(connection, \"");

            // Append the prepared delete statement
            EntityBeanDescriptor bean = this.compilation.descriptor;
            this.source.append( this.nonPrimaryKeyTable.getPreparedDeleteStatement(false, true), true );
            this.source.append("\"");

            // Batched delete
            if(bean.getBatchSize() > 1)
            {
                 this.source.append("," + bean.getBatchSize() + ",false");
            }
            this.source.append(");\n");

            this.source.append("insertStatement = EJBPrivileged.getCustomStatement(connection, \"");

            // Append the prepared insert statement
            this.source.append( this.nonPrimaryKeyTable.getPreparedInsertStatement(false), true);
            this.source.append("\"");

            // Batched insert
            if(bean.getBatchSize() > 1)
            {
                 this.source.append("," + bean.getBatchSize() + ",false");
            }
            this.source.append(");\n");

            // Only ChangedValue entries need database work; plain entries already match the stored
            // rows.
            this.source.append(
                "int length = objects.length;\n" +
                "for(int i = 0; i < objects.length; i++)\n" +
                "{\n" +
                "if(!(objects[i] instanceof ChangedValue))\n" +
                "continue;\n\n" +

                "ChangedValue change = (ChangedValue)objects[i];\n" +
                this.valueTypeName + " value = (" + this.valueTypeName + ")change.newValue;\n" +

                "\n" +
                "if(value == null)\n" +
                "{\n" +
                "value = (" + this.valueTypeName + ")change.oldValue;\n");

            // Each statement gets a fresh TableIteration, so binding its parameters starts
            // independently of the other statement.
            TableIteration deleteIteration = new TableIteration();

            // Set the parameters of the delete statement
            Iterator fields = this.getPrimaryKeysTable().getPrimaryKey().getPropertyFields().iterator();
            // Binds each primary-key column of the key table other than the mapping's key field
            // from the value, and then binds the owner's key __thePrimaryKey.
            while(fields.hasNext())
            {
                Object field = fields.next();
                if(field == this.mapping.getKeyField())
                    continue;

                this.getPrimaryKeysTable().appendPreparedSet(this.source, false,
                    "deleteStatement", this.mapping.getValueField().getType(),
                    deleteIteration, "value", this.mapping.getValueField(), "context", true);
            }

            this.getPrimaryKeysTable().appendPreparedSet(
                this.source,
                false,
                "deleteStatement",
                this.mapping.getPrimaryKey().getType(),
                deleteIteration,
                "__thePrimaryKey",
                this.mapping.getPrimaryKey(),
                "context", true);

            // The delete can remove several identical rows. If it reports 3, the while loop runs
            // twice (3→2, 2→1), re-inserting two rows, so the net effect is that one row is
            // removed.
            this.source.append(
                "int deleteResult = deleteStatement.executeUpdate();\n" +

                "\n" +
                "if(deleteResult > 1)\n" +
                "{\n" +
                "while(--deleteResult > 0)\n" +
                "{\n");

            TableIteration insertIteration = new TableIteration();

            // Re-insert the surplus rows removed by the delete
            this.getNonPrimaryKeyTable().appendPreparedSet(
                this.source,
                false,
                "insertStatement",
                this.mapping.getValueField().getType(),
                insertIteration,
                "value",
                this.mapping.getValueField(),
                "context", true);

            this.getNonPrimaryKeyTable().appendPreparedSet(
                this.source,
                false,
                "insertStatement",
                this.mapping.getPrimaryKey().getType(),
                insertIteration,
                "__thePrimaryKey",
                this.mapping.getPrimaryKey(),
                "context", true);

            this.source.append(
                "insertStatement.executeUpdate();\n" +

                "objects[i] = value;\n" +
                "}\n" +
                "}\n" +
                "}\n" +

                "else if(change.oldValue == null)\n" +
                "{\n");

            // A new iteration is needed because the insert parameters were already bound once in
            // the generated re-insert loop.
            insertIteration = new TableIteration();

            // Insert a row for a newly added value
            this.getNonPrimaryKeyTable().appendPreparedSet(
                this.source,
                false,
                "insertStatement",
                this.mapping.getValueField().getType(),
                insertIteration,
                "value",
                this.mapping.getValueField(),
                "context", true);

            this.getNonPrimaryKeyTable().appendPreparedSet(
                this.source,
                false,
                "insertStatement",
                this.mapping.getPrimaryKey().getType(),
                insertIteration,
                "__thePrimaryKey",
                this.mapping.getPrimaryKey(),
                "context", true);

            this.source.append(
                "insertStatement.executeUpdate();\n" +

                "objects[i] = value;\n" +
                "}\n" +
                "}\n" +

                "clearRemoved();\n" +
                "}\n" +

                "else if(this.added != null)\n" +
                "{\n" +
                "Object[] objects = (Object[])this.added;\n");

            appendDefinePrimaryKey();

            appendInsertObjects();

            this.source.append(
                "}\n" +
                "}\n" +

                getCatches() +

                "finally\n" +
                "{\n" +
                "dirty = false;\n" +
                "added = null;\n" +
                "if(deleteStatement != null) {\n try {\n deleteStatement.close();\n } catch(java.sql.SQLException e) {}\n }\n" +
                "if(insertStatement != null) {\n try {\n insertStatement.close();\n } catch(java.sql.SQLException e) {}\n }\n" +
                "}\n" +
                "}\n" +
                "\n");
        }
    }

    /**
     * Builds a statement that casts the context's local object to this bean's generated class. It
     * then registers value, cast to the generated class of the peer role's source bean, as an
     * out-of-transaction dirty EJB.
     */
    private String getCoreSetCode() throws CompilationException
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("( (").append( this.compilation.className ).append(") context.getEJBLocalObject() )" );
        buffer.append("._getObject().addOutOfTransDirtyEjb ( (");
        buffer.append( this.compilation.compilation.getCompilation(this.mapping.peer.getRoleSource().getName()).className );
        buffer.append(") value );\n");
        return( buffer.toString() );
    }

    /**
     * Returns null rather than an empty Vector, so callers have to handle null.
     */
    public Vector getDependentClasses()
    {
        return null;
    }
}
