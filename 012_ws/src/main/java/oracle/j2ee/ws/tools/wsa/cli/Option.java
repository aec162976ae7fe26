package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a command line option.
 *
 */
public class Option
{
  /**
   * This option accepts either a file or directory
   */
  public static final int FILE_OR_DIR = 0;
  
  /**
   * This option accepts only a file
   */
  public static final int FILE_ONLY = 1;
  
  /**
   * This option accepts only a directory
   */
  public static final int DIR_ONLY = 2;

  private String m_name;
  private String m_descriptionKey;
  private String m_value;
  private String m_default;
  private boolean m_flag;
  private boolean m_userSpecified;
  private boolean m_allowMultipleOccurrences;
  private boolean m_fileMustExist = false;
  private boolean m_integer;
  private int m_minInteger = Integer.MIN_VALUE;
  private int m_maxInteger = Integer.MAX_VALUE;
  private boolean m_internalUseOnly;
  private ArrayList m_values;
  private List m_enumerations;
  private int m_fileType = FILE_OR_DIR;
  
  /**
   * Returns true if this option was specified by the user and false if it
   * is one of the default values that was added.
   */
  public boolean isUserSpecified()
  {
      return m_userSpecified;
  }
  
  /**
   * Sets the flag indicating whether this option was user specified
   * (i.e. user provided) or was added as a default value
   * @param userSpecified
   */
  public void setUserSpecified(boolean userSpecified)
  {
      m_userSpecified = userSpecified;
  }

  
  public boolean isInteger()
  {
    return m_integer;
  }
  
  public void setInteger(boolean integer)
  {
    m_integer = integer;
  }
  
  /**
   * Returns a type of the file this option takes. 
   */
  public int getFileType()
  {
    return m_fileType;
  }
  
  /**
   * Sets a type of the file for this option to take as an Option.FILE_OR_DIR
   * or Option.FILE_ONLY or Option.DIR_ONLY
   * @param ftype
   */
  public void setFileType(int ftype)
  {
    // Values outside FILE_OR_DIR through DIR_ONLY are ignored silently and keep the previous type.
    if (ftype >= FILE_OR_DIR && ftype <= DIR_ONLY)
      m_fileType = ftype;
  }
  
  /**
   * Returns true if this option can occur more than one time on the
   * command line. 
   */
  public boolean isAllowMultipleOccurrences()
  {
      return m_allowMultipleOccurrences;
  }
  
  /**
   * Sets a flag indicating whether this option can occur more than one 
   * time on the command line
   * @param allowMultipleOccurrences
   */
  public void setAllowMultipleOccurrences(boolean allowMultipleOccurrences)
  {
      m_allowMultipleOccurrences = allowMultipleOccurrences;
  }
  
  /**
   * Returns true if we need to verify that a specified file or directory
   * actually exists.
   */
  public boolean isFileMustExist()
  {
      return m_fileMustExist;
  }
  
  /**
   * Sets a flag indicating whether to verify that the value of this option
   * is an existing file or directory. The default value is false.
   * @param fileMustExist
   */
  public void setFileMustExist(boolean fileMustExist)
  {
      m_fileMustExist = fileMustExist;
  }
  
  public boolean isFlag()
  {
      return m_flag;
  }
  
  public void setFlag(boolean flag)
  {
      m_flag = flag;
  }
  
  public Option()
  {
  }
  
  public Option(String name, String descriptionKey)
  {
    m_name = name;
    m_descriptionKey = descriptionKey;
  }
  
  public Option(String name, String descriptionKey, List enumerations)
  {
    m_name = name;
    m_descriptionKey = descriptionKey;
    m_enumerations = enumerations;
  }
  
  /**
   * Copies the definition but not the value, the values list, the default or userSpecified. The
   * enumerations list is shared with the source, not duplicated.
   */
  public Option(Option option)
  {
    super();
    m_name = option.getName();
    m_descriptionKey = option.getDescriptionKey();
    m_allowMultipleOccurrences = option.isAllowMultipleOccurrences();
    m_enumerations = option.getEnumerations();
    m_integer = option.isInteger();
    m_flag = option.isFlag();
    m_internalUseOnly = option.isInternalUseOnly();
    m_fileMustExist = option.isFileMustExist();
    m_minInteger = option.getMinInteger();
    m_maxInteger = option.getMaxInteger();
    m_fileType = option.getFileType();
  }
  
  public String getDescriptionKey()
  {
    return m_descriptionKey;
  }
  
  public void setDescriptionKey(String descriptionKey)
  {
    m_descriptionKey = descriptionKey;
  }
  
  public String getName()
  {
    return m_name;
  }
  
  public void setName(String name)
  {
    m_name = name;
  }
  
  public String getDefault()
  {
    return m_default;
  }
  
  public void setDefault(String aDefault)
  {
    m_default = aDefault;
  }
  
  /**
   * Returns the value of this option. If no single value is set, this
   * returns the first of the added values, or null if there are none.
   */
  public String getValue()
  {
      // The first added value is cached here, so later addValue calls do not change what this
      // returns.
      if (m_value == null && m_values != null && m_values.size() > 0)
          m_value = (String) m_values.get(0);
    return m_value;
  }
  
  /**
   * Validation may rewrite the value: enumerations are normalised to their declared case, a
   * leading "+" is stripped from integers, and flag values are converted. On failure the invalid
   * value remains set.
   */
  public void setValue(String value)
    throws CommandLineException
  {
    m_value = value;
    validate();
  }
  
  public int getMinInteger()
  {
    return m_minInteger;
  }
  
  public void setMinInteger(int minInteger)
  {
    m_minInteger = minInteger;
  }
  
  public int getMaxInteger()
  {
    return m_maxInteger;
  }
  
  public void setMaxInteger(int maxInteger)
  {
    m_maxInteger = maxInteger;
  }

  private void validate()
    throws CommandLineException
  {    
      // Null is always accepted, which lets an option with no default be assigned.
      if (m_value == null)
        return;

      boolean valid = true;
      
      // With enumerations, only case-insensitive matches are accepted, and the stored value takes
      // the enumeration's own spelling. For example, "TRUE" against ["true","false"] becomes
      // "true".
      if (m_enumerations != null)
      {
          valid = false;
          
          for (int i = 0; i < m_enumerations.size(); i++)
          {
              String enumeration = (String)m_enumerations.get(i);
              
              if (m_value.equalsIgnoreCase(enumeration))
              {
                  m_value = enumeration;
                  valid = true;
              }
          }
      }
      
      if (!valid)
      {
          String values = getEnumerationsString();
          String message = "Invalid value '" + getValue() + "' for argument " 
            + "named " + getName() + ". Valid values are " + values;
          throw new CommandLineException(message,
            CommandLineException.INVALID_OPTION_VALUE);
      }
      if (isInteger())
      {
          if (getValue() != null)
          {
              try
              {
                  // need to first check for a leading '+'
                  if (getValue().startsWith("+"))
                    m_value = getValue().substring(1);
                  
                  int value = Integer.parseInt(getValue());

                  // The bounds are inclusive, and by default they span the full int range, so only
                  // a parse failure rejects a value.
                  if (value < m_minInteger ||
                      value > m_maxInteger)
                  {
                      String message = "Invalid value '" + 
                        getValue() + "' for argument named " + getName() + ". " +
                            "An integer number within [" + m_minInteger + "," + 
                            m_maxInteger + "] must be specified.";
                      throw new CommandLineException(message, 
                        CommandLineException.INVALID_OPTION_VALUE);                      
                  }
              }
              catch (NumberFormatException e)
              {
                  String message = "Invalid value '" + 
                    getValue() + "' for argument named " + getName() + ". " +
                    "An integer number must be specified.";
                  throw new CommandLineException(message, 
                    CommandLineException.INVALID_OPTION_VALUE);
              }
          }
      }
      if (m_flag)
      {
          // Flag conversion runs last, after enumeration and integer checks, on the already
          // normalised value.
          m_value = Options.getFlagValue(m_value, m_name);
      }
      
      return;
  }

  private String getEnumerationsString()
  {
    StringBuffer b = new StringBuffer();
    
    if (m_enumerations != null)
    {
        for (int i = 0; i < m_enumerations.size(); i++)
        {
            b.append(m_enumerations.get(i));
            if (i+1 < m_enumerations.size())
                b.append(", ");
        }
    }
      
      return b.toString();
  }
  
  public boolean isInternalUseOnly()
  {
      return m_internalUseOnly;
  }
  
  public void setInternalUseOnly(boolean internalUseOnly)
  {
      m_internalUseOnly = internalUseOnly;
  }
  
  public void addValue(String value)
  {
      if (m_values == null)
          m_values = new ArrayList();
      m_values.add(value);
  }
  
  /**
   * Returns the added values when any exist, and otherwise wraps the single value. It returns null
   * only when neither was ever set.
   */
  public String[] getValues()
  {
      if (m_values == null)
      {
          if (m_value == null) 
              return null;
          else
          {
              String[] ret = new String[1];
              ret[0] = m_value;
              return ret;
          }
      }
      else
          return (String[])(m_values.toArray(new String[]{}));
  }
  
  public List getEnumerations()
  {
      return m_enumerations;
  }
  
  public void setEnumerations(List enumerations)
  {
      m_enumerations = enumerations;
  }  
}
