/*
 * Represents one key/value pair that reads itself from, and writes itself to, an XML element whose
 * child elements hold the key and the value. parseXML passes the key and value children to setKey
 * and setValue and sends any other element to parseAdditionalField. writeXML emits the same shape
 * and calls writeAdditionalFields. Subclasses override these two hooks together. Equality and
 * hashing use the key alone.
 */
package com.dorbevel.xml;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public
class KeyValueMapping
  implements
    XMLizable,
    Map.Entry
{
  /**
   * Both start as empty strings, so a mapping made with the no-argument constructor writes empty
   * key and value elements.
   */
  private String key = "";
  private String value = "";

  public KeyValueMapping ()
  {
    // don't do anything here        
  }

  public KeyValueMapping (Node node,
                          String tag,
                          String keyElement,
                          String valueElement)
    throws
      InstantiationException
  {
    parseXML (node,tag,keyElement,valueElement);
  }

  public void parseXML (Node node,
                        String tag,
                        String keyElement,
                        String valueElement)
    throws
      InstantiationException
  {
    NodeList l = node.getChildNodes ();

    if (l!=null)
    {
      for (int i=0;i<l.getLength ();i++) 
      {
        String n = l.item (i).getNodeName ();

        if (!n.startsWith ("#")) //is it a child which is not a text node?
        {
          if (n.equals (keyElement)) 
          {
            setKey (XMLUtils.getStringValue (l.item (i)));
          }
          else
          {
            if (n.equals (valueElement)) 
            {
              setValue (XMLUtils.getStringValue (l.item (i)));
            } 
            else
            {
              parseAdditionalField (tag ,l.item (i));
            }
          }
        } // not text node
      }
    }

    if (key == null) 
    {
      throw new InstantiationException ("Missing '" + keyElement 
                                        + "' subtag in " + tag + " tag");
    }
    if (value == null) 
    {
      throw new InstantiationException ("Missing '" + valueElement 
                                        + "' subtag in " + tag + " tag");
    }
  }

  /**
   * By default this rejects every extra child element; a subclass that accepts extra subtags
   * overrides it together with writeAdditionalFields.
   */
  protected void parseAdditionalField (String elementName,
                                       Node n)
    throws
      InstantiationException
  {
      throw new InstantiationException (elementName+" with unknown subtag: "+
                                        n.getNodeName ());
  }

  public Object getKey ()
  {
    return key;
  }

  public void setKey (String key)
  {
    this.key = key;
  }

  public Object getValue ()
  {
    return value;
  }

  public Object setValue (Object value)
  {
    String old = this.value;
    // Stores value.toString(), so any object may be passed but the mapping keeps a String.
    this.value = value.toString ();
    return old;
  }

  public void writeXML (PrintWriter out,
                        String prefix,
                        String defaultKey,
                        String defaultValue,
                        String tag,
                        String keyElement,
                        String valueElement,
                        boolean writeValueFirst
                        )
  {
    // A null key or value is replaced by the given default, and the replacement stays in the field
    // after the call.
    if (key == null)
    {
      key = defaultKey;
    }

    if (value == null)
    {
      value = defaultValue;
    }

    out.println (prefix + "<" + tag + ">");
    // writeValueFirst only moves the value element ahead of the key element. With false, the
    // output is the opening tag, then the tab-indented key, then the value, then any extra fields,
    // then the closing tag.
    if (writeValueFirst) {
      out.println (prefix+"\t<"+valueElement+">" + XMLUtils.encode (value)
                   + "</" + valueElement + ">");
    }
    out.println (prefix+"\t<"+keyElement+">" + XMLUtils.encode (key) 
                 + "</" + keyElement + ">");
    if (!writeValueFirst) {
      out.println (prefix+"\t<"+valueElement+">" + XMLUtils.encode (value)
                   + "</" + valueElement + ">");
    }
    writeAdditionalFields (out, prefix);

    out.println (prefix + "</" + tag + ">");
  }

  public void writeXML (PrintWriter out,
                        String prefix)
    throws
      IOException
  {
    // Writes a mapping element with key then value children, and writes null parts as empty text.
    writeXML (out,prefix,"","","mapping","key","value",false);
  }

  /**
   * Only keys are compared and values are ignored, which matches hashCode, since it also hashes
   * the key alone.
   */
  public boolean equals (Object o)
  {
    if (!(o instanceof KeyValueMapping))
    {
      return false;
    }        
    
    return (((KeyValueMapping) o).key.equals (key));
  }

  public int hashCode ()
  {
    if (key == null)
    {
      return 0;
    }
    else
    {
      return key.hashCode ();
    }
  }
  
  /**
   * An empty hook, called after the key and value children and before the closing tag, for
   * subclasses to write extra child elements.
   */
  protected void writeAdditionalFields (PrintWriter out,
                                        String prefix)
  {
  }
  
  public String toString ()
  {
    return (getKey ()+"="+getValue ());
  }
}
