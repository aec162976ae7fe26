/*
 * Holds one entity bean's commit and caching settings: the commit option, a bucket count, the
 * settings of the column named through useOCA, extra non-CMR fields to keep in the cache, and a
 * TTL. Option and bucket setters depend on each other, so the order of calls changes the result,
 * and setName, setDbNname and setType switch useOCA on. The two statement builders produce SQL
 * that reads that column for one row matched by the entity's primary key.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.database.TableIteration;

import java.util.ArrayList;

public final class CommitOptionDescriptor 
{
  public static final int k_I = 4;
  public static final int k_C = 3;
  public static final int k_B = 2;
  public static final int k_A = 1;

  /**
   * The default commit option is k_C and the default bucket count is 1001, so the settings are not
   * cacheable until the option is changed.
   */
  private int option = k_C;
  private int numberOfBuckets = 1001;
  private boolean useOCA = false;
  private String  name   = "oca";
  private String type   = "int";
  private String  dbNname   = "oca";
  /**
   * This default stays in place only when the lookup in the constructor fails; otherwise the
   * lookup result replaces it.
   */
  private String dbType = "INTEGER";
  private ContainerManagedField field = null;

  private ArrayList _nonCMRFields = new ArrayList();

  private int ttl = -1;

  public CommitOptionDescriptor( int option )
  {
    // The option is stored without the switch in setOption, so useOCA keeps its false default for
    // every option passed here.
    this.option = option;
    try {
    dbType = DatabaseSchema.getDatabaseType(type);
    }
    catch ( InstantiationException ie )
    {
      System.err.println("Unknown DB type for type " + type);
    }
  }

  public int getOption()
  {
    return option;
  }

  /**
   * Each call copies the list into a new array, so changes to the returned array do not affect the
   * stored fields.
   */
  public NonCMRField[] getNonCMRFields()
  {
    NonCMRField[] fields = new NonCMRField[_nonCMRFields.size()];
    for ( int x = 0; x < _nonCMRFields.size(); x++ )
    {
        NonCMRField o = (NonCMRField) _nonCMRFields.get(x);
        fields[x] = o;
    }

    return fields;
  }

  public boolean addNonCMRField( String name,
                              String type,
                              boolean clone)
  {
      return _nonCMRFields.add(new NonCMRField(name,type,clone));
  }

    /** Returns true if there is any data to save in the cache
     */
  public boolean hasNonCMRFields()
  {
      return _nonCMRFields.size() > 0;
  }

  /**
   * Letters are matched ignoring case; an unknown letter is only printed to standard error and
   * leaves the option and useOCA unchanged.
   */
  public void setOption(String option, boolean isContainerManaged)
  {
    if (option.equalsIgnoreCase("C"))
    {
      setOption(k_C, isContainerManaged);
    }
    else if (option.equalsIgnoreCase("B"))
    {
      setOption(k_B, isContainerManaged);
    }
    else if (option.equalsIgnoreCase("A"))
    {
      setOption(k_A, isContainerManaged);
    }
    else if (option.equalsIgnoreCase("I"))
    {
      setOption(k_I, isContainerManaged);
    }
    else
    {
      System.err.println("unknown commit-option " + option);
    }

  }

  public void setOption(int option, boolean isContainerManaged)
  {
    this.option = option;
    switch (option)
    {

    case k_A:
    case k_C:
      useOCA = false;
      break;

    case k_I:
    case k_B:
      useOCA = isContainerManaged;
      break;

    }
  }

  public int getNumberOfBuckets()
  {
      return numberOfBuckets;
  }

  public boolean isCacheable()
  {
      // Caching needs a nonzero bucket count and an option other than k_C; e.g. option k_B with
      // 1001 buckets is cacheable, while k_C is never cacheable.
      return (numberOfBuckets != 0 ) && ( getOption() != k_C );
  }

  public void setNumberOfBuckets( int numberOfBuckets )
  {
    // Zero is accepted only when the option is already k_C, so setOption must run first; e.g. with
    // k_A, a value of 0 is ignored and 1001 stays. A negative value prints a warning and keeps the
    // current count.
    if ( numberOfBuckets == 0 )
    {
      if (option == k_C)
      {
        this.numberOfBuckets = numberOfBuckets;
      }
    }
    else if (numberOfBuckets > 0)
    {
      this.numberOfBuckets = numberOfBuckets;
    }
    else
    {
      System.err.println("Warning: number-of-buckets value in the orion-ejb-jar.xml is negative, default value will be used.");
    }
  }

  public boolean useOCA()
  {
      return useOCA;
  }

  public void useOCA( boolean useOCA )
  {
    this.useOCA = useOCA;
  }

  public String getName()
  {
      return name;
  }

  public void setName( String name )
  {
      this.name = name;
      useOCA( true );
  }

  public String getDbNname()
  {
      return dbNname;
  }

  public void setDbNname( String dbNname )
  {
      this.dbNname = dbNname;
      useOCA( true );
  }

  public String getDbType()
  {
      return dbType;
  }


  public String getType()
  {
      return type;
  }

  public void setType( String type )
  {

      // Any value other than "long", in any case, becomes "int"; e.g. "LONG" gives "long" and
      // "short" gives "int". dbType is then looked up from the normalized value.
      if (type.equalsIgnoreCase("long")) {
          this.type = "long";
      } else {
          this.type = "int";
      }

      try {
      dbType = DatabaseSchema.getDatabaseType(this.type);
      }
      catch ( InstantiationException ie )
      {
        System.err.println("Unknown DB type for type " + type);
      }

      useOCA( true );
  }

  /**
   * Builds "select T.col from T where (...)", where T is the entity's table, col is getDbNname()
   * and the parentheses hold the primary key fields appended in APPENDMODE_SETTER_AND mode.
   */
  public StringBuffer getOCASelectStatement( EntityBeanDescriptor desc )  throws CompilationException
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("select ");
    
    buffer.append(desc.getTableName()+"." +getDbNname());
    buffer.append(" from ");
    buffer.append(desc.getTableName());
    buffer.append(" where (");
    
    desc.getPrimaryKey().appendFieldNames(buffer,
                new TableIteration(),
                 ContainerManagedField.APPENDMODE_SETTER_AND,
                true);
    
    buffer.append(")");

    return buffer;
  }

  /**
   * Needs setField to have been called first, because both the selected column and the extra
   * condition come from getField(). One TableIteration is shared by the key append and the field
   * append, and " for update" is added after the closing parenthesis.
   */
  public StringBuffer getOCASelectForUpdateStatement( EntityBeanDescriptor desc )  throws CompilationException
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("select ");
    
    buffer.append(desc.getTableName()+"." +getField().getDatabaseName());

    buffer.append(" from ");
    buffer.append(desc.getTableName());
    buffer.append(" where (");
    
    TableIteration ti = new TableIteration();
    desc.getPrimaryKey().appendFieldNames(buffer,
            ti,
             ContainerManagedField.APPENDMODE_SETTER_AND,
            true);
    getField().appendFieldNames(buffer,
            ti,
             ContainerManagedField.APPENDMODE_SETTER_AND,
            true);
    
    buffer.append(")");
    buffer.append(" for update");

    return buffer;
  }

    public String getOptionStr()
    {
        switch( option )
        {
        case k_A:return "A";
        case k_B:return "B";
        case k_C:return "C";
        case k_I:return "I";
        default: 
            // Any value that is not one of the four constants is reported as "C".
            return "C";
        }
    }

    public void setField(ContainerManagedField field)
    {
        this.field = field;
    }
    public ContainerManagedField getField()
    {
        return field;
    }

    /**
     * The -1 default is only stored and returned here; nothing in this class interprets it.
     */
    public int getTTL()
    {
        return ttl;
    }

    public void setTTL(int ttl)
    {
        this.ttl = ttl;
    }

    /**
     * An inner class, so each instance belongs to a CommitOptionDescriptor; name and type are
     * public fields, while clone is reachable only through getClone.
     */
    public class NonCMRField
    {
        public String name;
        public String type;
        private boolean clone;
        public NonCMRField( String name,
                            String type,
                            boolean clone)
        {
            this.name = name;
            this.type = type;
            this.clone = clone;
        }

        public String getName()
        {
            return name;
        }
        public String getType()
        {
            return type;
        }
        public boolean getClone()
        {
            return clone;
        }

    } // end of NonCMRField class

    public boolean isCacheableOptionA()
    {
        // Like isCacheable, but true only for option k_A with a nonzero bucket count.
        return (numberOfBuckets != 0 ) && ( getOption() == k_A );

    }
}
