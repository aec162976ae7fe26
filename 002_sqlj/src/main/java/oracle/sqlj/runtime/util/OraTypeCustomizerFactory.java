/*
 * Builds the full chain of type customizers as one nested OraTypeCustomizerGroup. The chain holds
 * a Datum-only subgroup, then customizers for object, LOB, stream, index-by table, BigDecimal,
 * ResultSet and iterator types, and ends with a customizer that records parameter sizes. Several
 * entries are anonymous groups or customizers whose customizeType tests the Java type first and
 * returns null to decline. The iterator customizer receives the top group itself, so iterator
 * columns are customized by this same chain. FACTORY holds one shared instance, and each
 * newTypeCustomizer call builds a fresh chain.
 */
package oracle.sqlj.runtime.util;

import oracle.sqlj.mesg.OraCustomizerErrors;
import oracle.sqlj.runtime.OraConsts;
import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.mesg.JavaVersion;
import sqlj.runtime.profile.TypeInfo;

/**
 * Constructs the Oracle-specific type customizers.
 */
class OraTypeCustomizerFactory implements OraConsts
{
  public static final OraTypeCustomizerFactory FACTORY = 
    new OraTypeCustomizerFactory();

  private static final String SQL_NAME_FIELD = "_SQLName";
  
  public OraTypeCustomizer newTypeCustomizer()
  {
    OraTypeCustomizerGroup top = new OraTypeCustomizerGroup();
    
    /* Construct group for Datum subtypes: */
    {
      // group Datum-type stuff separately, so we can add "is a Datum" check
      OraTypeCustomizerGroup datumGroup = new OraTypeCustomizerGroup() {
          // Overriding customizeType lets the whole subgroup be skipped with one instanceOf test:
          // a type not assignable to oracle.sql.Datum gets null without any child being consulted.
          public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor) 
          {
            return ProfileTypeDescriptor.instanceOf(typeDescriptor.getJavaType(), 
                              "oracle.sql.Datum") ? 
              super.customizeType(typeDescriptor) : null;
          }
        };
      top.addCustomizer(datumGroup);
      
      // These three, and the TIMESTAMP variants below, require MIN_ORACLE82; the others use the
      // three-argument addDatum, which defaults to MIN_ORACLE81.
      addDatum(datumGroup, "oracle.sql.NCHAR", 31,
               OraCompatibility.MIN_ORACLE82);
      addDatum(datumGroup, "oracle.sql.NCLOB", 32,
               OraCompatibility.MIN_ORACLE82);
      addDatum(datumGroup, "oracle.sql.OPAQUE", 37,
               OraCompatibility.MIN_ORACLE82);
      addDatum(datumGroup, "oracle.sql.BLOB", 11);
      addDatum(datumGroup, "oracle.sql.CLOB", 12);
      addDatum(datumGroup, "oracle.sql.BFILE", 13);
      addDatum(datumGroup, "oracle.sql.ROWID", 14);
      addDatum(datumGroup, "oracle.sql.NUMBER", 15);
      addDatum(datumGroup, "oracle.sql.DATE", 16);
      addDatum(datumGroup, "oracle.sql.CHAR", 17);
      addDatum(datumGroup, "oracle.sql.RAW", 18);
      addDatum(datumGroup, "oracle.sql.STRUCT", 20);
      addDatum(datumGroup, "oracle.sql.ARRAY", 21);
      addDatum(datumGroup, "oracle.sql.REF", 19);
      addDatum(datumGroup, "oracle.sql.TIMESTAMP", 41, OraCompatibility.MIN_ORACLE82);
      addDatum(datumGroup, "oracle.sql.TIMESTAMPTZ", 42, OraCompatibility.MIN_ORACLE82);
      addDatum(datumGroup, "oracle.sql.TIMESTAMPLTZ", 43, OraCompatibility.MIN_ORACLE82);
    }
    
    top.addCustomizer(new OraJavaStructTypeCustomizer());
    top.addCustomizer(new OraORADataTypeCustomizer());
    top.addCustomizer(new OraCustomDatumTypeCustomizer());
    top.addCustomizer(new OraBasicTypeCustomizer("oracle.sql.NString", 
      35, OraCompatibility.MIN_ORACLE82));

    // The java.sql Blob, Clob, Struct, Array and Ref customizers and the SQLData customizer are
    // added only when JavaVersion reports a version of at least 12; otherwise they are absent from
    // the chain.
    if (JavaVersion.getJavaVersion() >= 12)
    {
      top.addCustomizer(new OraBasicTypeCustomizer("java.sql.Blob", 
        25, OraCompatibility.MIN_ORACLE81));
      top.addCustomizer(new OraBasicTypeCustomizer("java.sql.Clob", 
        26, OraCompatibility.MIN_ORACLE81));
      top.addCustomizer(new OraBasicTypeCustomizer("java.sql.Struct", 
        28, OraCompatibility.MIN_ORACLE81));
      top.addCustomizer(new OraBasicTypeCustomizer("java.sql.Array", 
        29, OraCompatibility.MIN_ORACLE81));
      top.addCustomizer(new OraBasicTypeCustomizer("java.sql.Ref", 
        27, OraCompatibility.MIN_ORACLE81));
      
      top.addCustomizer(new OraSQLDataTypeCustomizer());
    }

    top.addCustomizer(getPlsqlIndexTableCustomizer());
    top.addCustomizer(new OraSerializableTypeCustomizer());

    top.addCustomizer(new OraBasicTypeCustomizer("oracle.sqlj.runtime.NcharAsciiStream", 
      33, OraCompatibility.MIN_ORACLE82));
    top.addCustomizer(new OraBasicTypeCustomizer("oracle.sqlj.runtime.NcharCharacterStream", 
      40, OraCompatibility.MIN_ORACLE82));
    top.addCustomizer(new OraBasicTypeCustomizer("oracle.sqlj.runtime.NcharUnicodeStream", 
      34, OraCompatibility.MIN_ORACLE82));
    top.addCustomizer(new OraBasicTypeCustomizer("sqlj.runtime.CharacterStream", 
      39, OraCompatibility.MIN_ORACLE81));

    // In some cases, StreamWrapper reverts to the stream types:
    OraTypeCustomizerGroup streamWrapperCustomizer = new OraTypeCustomizerGroup()
      {
        // Children are consulted only for StreamWrapper types whose type role is 2 and whose
        // TypeInfo mode is not 1; in every other case this group returns null without asking them.
        public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
        {
          Class profileClass = typeDescriptor.getJavaType();
          if (ProfileTypeDescriptor.instanceOf(profileClass, "sqlj.runtime.StreamWrapper") &&
              typeDescriptor.getTypeRole() == 2 &&
              typeDescriptor.getTypeInfo().getMode() != 1)
            return super.customizeType(typeDescriptor);
          return null;
        }
      };

    top.addCustomizer(streamWrapperCustomizer);
    // The ASCII, binary and Unicode stream customizers are added only inside this group, so they
    // apply only under the StreamWrapper condition above.
    streamWrapperCustomizer.addCustomizer(
      new OraBasicTypeCustomizer("sqlj.runtime.AsciiStream", 
        2, OraCompatibility.MIN_ORACLE7));
    streamWrapperCustomizer.addCustomizer(
      new OraBasicTypeCustomizer("sqlj.runtime.BinaryStream", 
        4, OraCompatibility.MIN_ORACLE7));
    streamWrapperCustomizer.addCustomizer(
      new OraBasicTypeCustomizer("sqlj.runtime.UnicodeStream", 
        3, OraCompatibility.MIN_ORACLE7));

    // These BLOB, CLOB and BFILE entries use ONLY_ORACLE80, unlike the Datum-group entries for the
    // same classes, which use MIN_ORACLE81. ROWID uses MIN_ORACLE7 with MIN_ORACLE81 disallowed.
    OraCompatibility only80 = OraCompatibility.ONLY_ORACLE80;
    top.addCustomizer(new OraBasicTypeCustomizer(
      "oracle.sql.BLOB", 8, only80));
    top.addCustomizer(new OraBasicTypeCustomizer(
      "oracle.sql.CLOB", 9, only80));
    top.addCustomizer(new OraBasicTypeCustomizer(
      "oracle.sql.BFILE", 10, only80));
    top.addCustomizer(new OraBasicTypeCustomizer(
      "oracle.sql.ROWID", 
      5, 
      OraCompatibility.MIN_ORACLE7.disallow(OraCompatibility.MIN_ORACLE81)));

    top.addCustomizer(getBigDecimalCustomizer());   
    top.addCustomizer(getResultSetCustomizer());

    // Passing top lets iterator columns be customized by this whole chain, including the iterator
    // customizer itself. OraIterTypeCustomizer caches results per iterator class and logs an error
    // when an iterator refers to itself recursively.
    top.addCustomizer(new OraIterTypeCustomizer(top));

    // records parameter size definitions
    top.addCustomizer(new OraTypeCustomizerImpl(
      OraCustomizerErrors.parameter_size_definition(), OraCompatibility.ALL)
      {
        // Never returns null. Without optimized parameters, or with a zero type size, it returns
        // an OraTypeInfo with row profile 0 and size 0. Only a nonzero size is counted and, in
        // verbose mode, logged.
        public OraTypeInfo customizeType(ProfileTypeDescriptor type)
        {
          int size = type.isOptParams() ? type.getTypeSize() : 0;
          
          if (size != 0) 
          {
            addTypeCount();
            if (type.isVerbose())
            {
              int t = type.getTypeNum();
              // For an entry whose role is 5, type numbers shift down by one. Type number 1
              // becomes 0 and is reported as the left-hand side instead of #0, while type 3 is
              // printed as #2.
              if (type.getEntryInfo().getRole() == 5)
                t--;
              String s = t != 0 ? ("#" + t) 
                                : ("<" + OraCustomizerErrors.left_hand_side() + ">");
              TypeInfo ti = type.getTypeInfo();
              type.logInfo(
                OraCustomizerErrors.define_parameter(
                  ti.getJavaTypeName() + " " + (ti.getName() == null ? s : ti.getName()),
                  TypeInfo.SQLTypeToString(ti.getSQLType()) + "(" + size + ")"));
            }
          }

          return new OraTypeInfo(type.getTypeInfo(), 
            0, size);
        }
      });

    return top;
  }
  
  private void addDatum(OraTypeCustomizerGroup group, String name, int rowProfile)
  {
    // A Datum customizer given without an explicit compatibility defaults to MIN_ORACLE81.
    addDatum(group, name, rowProfile, OraCompatibility.MIN_ORACLE81);
  }
  
  private void addDatum(OraTypeCustomizerGroup group, String name, int rowProfile, OraCompatibility compat)
  {
    group.addCustomizer(new OraBasicTypeCustomizer(name, rowProfile, compat));
  }
  
  private OraTypeCustomizer getBigDecimalCustomizer()
  {
    return new OraTypeCustomizerImpl(
      OraCustomizerErrors.big_decimal_out(), OraCompatibility.ALL)
      {

        public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor) 
        {
          TypeInfo typeInfo = typeDescriptor.getTypeInfo();
          // SQL type 2 is java.sql.Types.NUMERIC. The customizer applies when the type role is 1
          // or the mode is anything but 1, and it returns row profile 1 with the declared type
          // size.
          if (typeInfo.getSQLType() == 2 &&
            (typeDescriptor.getTypeRole() == 1 || 
             typeInfo.getMode() != 1))
          {
            addTypeCount();
            return new OraTypeInfo(typeDescriptor.getTypeInfo(),
                                   1, 
                                   typeDescriptor.getTypeSize());
          }
          return null;
        }
      };
  }
  
  /**
   * Customizes java.sql.ResultSet.
   */
  private OraTypeCustomizer getResultSetCustomizer()
  {
    return new OraTypeCustomizerImpl("java.sql.ResultSet", 
      OraCompatibility.MIN_ORACLE7)
      {
        public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
        {
          Class profileClass = typeDescriptor.getJavaType();
          // A type that is not a ResultSet, or that is flagged by isCurrentOfIter, is declined;
          // any other ResultSet type gets row profile 7 and its type size.
          if (!ProfileTypeDescriptor.instanceOf(profileClass, getTypeName()) ||
              typeDescriptor.isCurrentOfIter())
            return null;
            
          addTypeCount();
          return new OraTypeInfo(typeDescriptor.getTypeInfo(),
                                 7, 
                                 typeDescriptor.getTypeSize());
        }
      };
  }

  /**
   * Deal with scalar index-by table arrays of
   *   String, CHAR, BigDecimal, NUMBER, int, long, float, double, short.
   * The maximum element size is packed into the string to indicate that
   * it was present.
   */
  private OraTypeCustomizer getPlsqlIndexTableCustomizer()
  {
    return new OraTypeCustomizerImpl("scalar PL/SQL index-by table", 
      OraCompatibility.MIN_ORACLE82)
      {
        public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
        {
          // Only arrays qualify, and the component's class name decides the data type. String and
          // oracle.sql.CHAR give 1, and the listed numeric and primitive number types give 2. Any
          // other component, such as byte or Integer, makes the customizer decline.
          if (!typeDescriptor.getJavaType().isArray())
            return null;
          String componentType = typeDescriptor.getJavaType().getComponentType().getName();
          
          int dataType = 0;
          if (componentType.equals("java.lang.String") || 
              componentType.equals("oracle.sql.CHAR"))
            dataType = 1;
          else if (componentType.equals("java.math.BigDecimal") || 
                   componentType.equals("oracle.sql.NUMBER") || 
                   componentType.equals("int") || 
                   componentType.equals("long") || 
                   componentType.equals("float") || 
                   componentType.equals("double") || 
                   componentType.equals("short"))
            dataType = 2;
          else
            return null;
          int maxSize = 0;
          // A non-positive type length or type size is treated as absent and stays 0.
          if (typeDescriptor.getTypeLength() > 0)
            maxSize = typeDescriptor.getTypeLength();
          int maxElementSize = 0;
          if (typeDescriptor.getTypeSize() > 0)
            maxElementSize = typeDescriptor.getTypeSize();
          String encodedMaxElementSize = null;
          if (maxElementSize > 0)
          {
            // A character element size is stored as base-65536 digits, least significant first,
            // one char per digit. A size of 100 becomes a single char of value 100, and 70000
            // becomes chars 4464 then 1, since 70000 = 1*65536 + 4464. For numeric components the
            // hint only triggers a warning, and the encoded string stays null.
            if (dataType == 1)
            {
              encodedMaxElementSize = "";
              int i = maxElementSize;
              while (i > 0)
              {
                char digit = (char) (i % 65536);
                encodedMaxElementSize += digit;
                i /= 65536;
              }
            }
            else
            {
              typeDescriptor.logWarning(
                OraCustomizerErrors.elementSizeHintIgnored(
                  maxElementSize+"", typeDescriptor.getTypeNum()+"",
                  typeDescriptor.getJavaType().getComponentType().getName()));
            }
          }

          addTypeCount();
          // The verbose message shows the component type, the array length in brackets when one is
          // given, and the maximum element size when one is given.
          if (typeDescriptor.isVerbose())
          {
            int t = typeDescriptor.getTypeNum();
            TypeInfo ti = typeDescriptor.getTypeInfo();
            typeDescriptor.logInfo(OraCustomizerErrors.plsqlIndexTable() 
                                   + componentType + "["
                                   + (maxSize > 0 ? (maxSize+"") : "")
                                   + "]" 
                                   + (maxElementSize > 0 ? (" (" + 
                                      maxElementSize + OraCustomizerErrors.maxElementSize() + ")") : ""));
          }

          // maxSize is passed negated, so a length of 10 is passed as -10 and an absent length as
          // 0.
          return new OraTypeInfo(typeDescriptor.getTypeInfo(),
                                 44, 
                                 dataType, encodedMaxElementSize, -maxSize);
        }
      };
  }
}
