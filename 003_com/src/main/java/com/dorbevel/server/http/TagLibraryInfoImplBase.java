/*
 * Builds JSP tag library metadata by parsing a tag library descriptor (TLD) XML document as soon
 * as an instance is constructed. The constructor calls parse(), which gets a DOM from XMLUtils
 * with this object as entity resolver and hands each child of the taglib root to parseMainNode.
 * parseMainNode fills the library fields, instantiates any validator class, and builds TagInfo
 * objects through parseTag and parseAttribute, storing them with addTag. Because parse runs inside
 * the base constructor, subclass field initializers have not run yet, so overrides of parse or
 * parseMainNode cannot rely on them. The getters then serve the values collected during parsing.
 */
package com.dorbevel.server.http;

import com.dorbevel.xml.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TagLibraryValidator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class TagLibraryInfoImplBase extends TagLibraryInfo implements EntityResolver {

  protected String prefix;
  protected String shortname;
  protected String uri;
  /**
   * Kept when the TLD has no jspversion element; a jspversion element overwrites it.
   */
  private String jspversion = "1.2";
  protected String tlibversion;
  protected String urn;
  protected String info;
  protected TagLibraryValidator validator;
  private String listeners[];


  /**
   * Created lazily by addTag, so it stays null for a TLD without tag elements; the getters treat
   * null as no tags.
   */
  private Map tags; //<String, TagInfo>

  /**
   * Checked parse failures become unchecked exceptions. IllegalArgumentException thrown from the
   * parse methods (bad root, missing shortname, bad tei or validator class) passes through these
   * catch blocks untouched.
   */
  protected TagLibraryInfoImplBase(String prefix, String uri) {
    super(prefix, uri);
    this.prefix = prefix;
    this.uri = uri;
    try {
      parse();
    } catch (InstantiationException ie) {
      throw new RuntimeException("Error instantiating XML parser: " + ie.getMessage());
    } catch (SAXException se) {
      // Only the message is carried into the new exception, so the trace is printed here or it
      // would be lost.
      se.printStackTrace();
      throw new IllegalArgumentException("Error parsing tag-library " + uri + ": " + se.getMessage());
    } catch (java.io.IOException e) {
      throw new IllegalArgumentException("Error reading tag-library " + uri + ": " + e.getMessage());
    }
  }

  protected void parse() throws SAXException, java.io.IOException, InstantiationException {
    java.io.InputStream tldis = null;
    try {
      final InputSource is;
      // An archive subclass supplies its TLD stream through the static
      // TagLibraryArchive.currentIn, which must be set before construction; the finally block
      // closes that stream.
      if (this instanceof TagLibraryArchive) {
        tldis = TagLibraryArchive.currentIn;
        is = new InputSource(tldis);
      } else {
        is = new InputSource(this.urn);
      }
      is.setSystemId(System.getProperty("user.dir"));
      // Passing this as resolver routes DTD lookups to resolveEntity below.
      Document document = com.dorbevel.xml.XMLUtils.getDocument(is, null, this, false);

      if (document == null) {
        throw new IllegalArgumentException("Error parsing tag-library " + uri + ", empty document");
      }
      Element mainNode = document.getDocumentElement();
      if (mainNode == null) {
        throw new IllegalArgumentException("Error parsing tag-library " + uri + ", empty document");
      }

      // Only a taglib root is accepted; any other root is rejected before any field is set.
      if ((mainNode.getNodeName().equals("taglib")) == true) {
        NodeList nl = mainNode.getChildNodes();
        if (nl != null) {
          // Every child node, including whitespace text and comments, reaches parseMainNode, which
          // ignores names it does not know.
          for (int i = 0; i< nl.getLength(); i++) {
            parseMainNode(nl.item(i));
          }
        }
      } else {
        throw new IllegalArgumentException("Error parsing tag-library " + uri + ", the TLD was not of type taglib");
      }
      // With no uri element in the TLD, the constructor uri becomes the URN, so after a successful
      // parse urn is non-null whenever uri was.
      if (urn == null) urn = uri.toString();
      // Checked only after all children are read, so the position of shortname inside the TLD does
      // not matter.
      if (shortname == null) {
        throw new IllegalArgumentException("shortname not specified in TLD");
      }
    } finally {
      if (tldis != null) {
         tldis.close();
      }
    }
  }

  /**
   * Reads one tag element: each known child overwrites the previous value, so the last occurrence
   * wins, while attribute elements are collected in document order.
   */
  protected TagInfo parseTag(Node node) {
    final NodeList nl = node.getChildNodes();
    /* name of the tag */
    String name = null;
    /* tag implementation class */
    String tagclass = null;
    /* tag extra info class */
    String teiclass = null;
    /* body content */
    String bodycontent = null;
    /* tag info */
    String info = null;
    /* the attribute list */
    List attributes = null;
    /* tag id */
    String id = null;
    TagInfo rv;
    TagAttributeInfo attrInfo[];
    TagExtraInfo eInfo = null;

    if (nl != null) {
      for (int i = 0; i< nl.getLength(); i++) {
        final Node cnode = nl.item(i);
        final String nname = cnode.getNodeName();
        if (nname.equals("name")) {
          name = XMLUtils.getStringValue(cnode);
        } else if (nname.equals("tagclass")) {
          tagclass = XMLUtils.getStringValue(cnode);
        } else if (nname.equals("teiclass")) {
          teiclass = XMLUtils.getStringValue(cnode);
        } else if (nname.equals("bodycontent")) {
          bodycontent = XMLUtils.getStringValue(cnode);
        } else if (nname.equals("info")) {
          info = XMLUtils.getStringValue(cnode);
        } else if (nname.equals("id")) {
          id = XMLUtils.getStringValue(cnode);
        } else if (nname.equals("attribute")) {
          if (attributes == null) attributes = new ArrayList();
          attributes.add(TagLibraryInfoImplBase.parseAttribute(cnode));
        }
      }
    }
    // A tag with no attribute elements gets a null array, not an empty one.
    if (attributes == null) {
    	attrInfo = null;
    } else {
	    attrInfo = new TagAttributeInfo[attributes.size()];
    	attrInfo = (TagAttributeInfo[])attributes.toArray(attrInfo);
    }

    // The tei class is loaded through the thread context class loader and created with its
    // no-argument constructor; every failure becomes an IllegalArgumentException naming the class.
    if (teiclass != null) {
      try {
        Class teiClass = Class.forName(teiclass, true, Thread.currentThread().getContextClassLoader());
        eInfo = (TagExtraInfo)teiClass.newInstance();
      } catch (ClassNotFoundException cnfe) {
        throw new IllegalArgumentException("Class " + teiclass + " not found");
      } catch (ClassCastException cce) {
        throw new IllegalArgumentException("Class " + teiclass + " wasnt an instance of a TagExtraInfo");
      } catch (InstantiationException ie) {
        throw new IllegalArgumentException("Unable to instantiate " + teiclass + ": " + ie.getMessage());
      } catch (IllegalAccessException iae) {
        throw new IllegalArgumentException("Unable to instantiate " + teiclass + ": " + iae.getMessage());
      }
    }
    // This library is passed as the owner even though later TLD elements, such as a shortname
    // after the tag, have not been read yet.
    rv = new TagInfo(name, tagclass, bodycontent,
                     info,
                     this,
                     eInfo,
                     attrInfo);
		return rv;
  }

  public TagLibraryValidator getTagLibraryValidator() {
    return validator;
  }

  /**
   * Reads one attribute element; required and rtexprvalue default to false when their elements are
   * absent.
   */
  protected static TagAttributeInfo parseAttribute(Node node) {
    final NodeList nl = node.getChildNodes();
    /* name of the attribute */
    String name = null;
    /* if attribute is required, default is false */
    boolean required = false;
    /* if attribute's value can be a request time value */
    boolean rtexprvalue = false;
    /* the attribute type */
    String type = null;
    /* the id */
    String id = null;

    if (nl != null) {
      for (int i = 0; i< nl.getLength(); i++) {
        final Node cnode = nl.item(i);
        final String nname = cnode.getNodeName();
        if (nname.equals("name")) {
          name = XMLUtils.getStringValue(cnode);
        } else if (nname.equals("required")) {
          // Only "yes" or "true" in any case count as true: "TRUE" gives true, while "1" or "on"
          // give false.
          required = "yes".equalsIgnoreCase(XMLUtils.getStringValue(cnode)) || "true".equalsIgnoreCase(XMLUtils.getStringValue(cnode));
        } else if (nname.equals("rtexprvalue")) {
          rtexprvalue = "yes".equalsIgnoreCase(XMLUtils.getStringValue(cnode)) || "true".equalsIgnoreCase(XMLUtils.getStringValue(cnode));
        } else if (nname.equals("type")) {
          type = XMLUtils.getStringValue(cnode);
        } else if (nname.equals("id")) {
          id = XMLUtils.getStringValue(cnode);
        }
      }
    }
    return new TagAttributeInfo(name,required,type,rtexprvalue);
  }

  /**
   * Dispatches on the child's node name; each scalar element overwrites any earlier value, and
   * unmatched names such as #text nodes do nothing.
   */
  protected void parseMainNode(Node node) {
    String name = node.getNodeName();
    if (name.equals("tlibversion")) {
      tlibversion = XMLUtils.getStringValue(node);
    } else if (name.equals("jspversion")) {
      jspversion = XMLUtils.getStringValue(node);
    } else if (name.equals("shortname")) {
      shortname = XMLUtils.getStringValue(node);
    } else if (name.equals("uri")) {
      // The TLD uri element goes into urn; the uri field keeps the value given to the constructor.
      urn = XMLUtils.getStringValue(node);
    } else if (name.equals("info")) {
      info = XMLUtils.getStringValue(node);
    } else if (name.equals("tag")) {
      addTag(parseTag(node));
    } else if (name.equals("validatorclass")) {
      String vclasse = XMLUtils.getStringValue(node);
      // The validator is created immediately during parsing, through the thread context class
      // loader and its no-argument constructor.
      if (vclasse != null) {
        try {
          Class validatorClass = Class.forName(vclasse, true, Thread.currentThread().getContextClassLoader());
          validator = (TagLibraryValidator)validatorClass.newInstance();
        } catch (ClassNotFoundException cnfe) {
          throw new IllegalArgumentException("Class " + vclasse + " not found");
        } catch (ClassCastException cce) {
          throw new IllegalArgumentException("Class " + vclasse + " wasnt an instance of a TagLibraryValidator");
        } catch (InstantiationException ie) {
          throw new IllegalArgumentException("Unable to instantiate " + vclasse + ": " + ie.getMessage());
        } catch (IllegalAccessException iae) {
          throw new IllegalArgumentException("Unable to instantiate " + vclasse + ": " + iae.getMessage());
        }
      }
    }
  }

  public  String getInfoString() {
    return info;
  }

  public String getPrefixString() {
	// Falls back to the TLD shortname when no prefix was given to the constructor.
	if (prefix == null) return shortname;
    return prefix;
  }

  /**
   * Prefers the URN read from the TLD, otherwise the constructor uri.
   */
  public String getReliableURN() {
    if (urn == null) return uri;
    return urn;
  }

  public String getRequiredVersion() {
    return jspversion;
  }

  public String getShortName() {
    return shortname;
  }

  public TagInfo getTag(String shortname) {
    if (tags==null) return null;
	// The parameter shadows the shortname field; lookup is by tag name as stored by addTag.
	return (TagInfo)tags.get(shortname);
  }

  public TagInfo[] getTags() {
    // Without tags an empty array is returned; otherwise the order is that of the HashMap's
    // values.
    if (tags == null) return new TagInfo[0];
    TagInfo r[] = new TagInfo[tags.values().size()];
    return (TagInfo[])tags.values().toArray(r);
  }

  public String getURI() {
    return uri;
  }

  /**
   * Provides a customized resolution of entities that we require
   */
  public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) {
    // Ignores both identifiers and answers every entity request with the bundled descriptor DTD
    // from this class's loader, opening a new stream each call; null lets the parser fall back to
    // its default resolution.
    java.io.InputStream is = null;

    is = getClass().getClassLoader().getResourceAsStream("META-INF/web-jsptaglibrary_1_1.dtd");
    if (is != null) {
      return new org.xml.sax.InputSource(is);
    } else {
      return null;
    }
  }

  /**
   * Keyed by tag name, so a later tag with the same name replaces an earlier one.
   */
  public void addTag(TagInfo tag) {
    if (tags == null) tags = new HashMap();
    tags.put(tag.getTagName(), tag);
  }
}
