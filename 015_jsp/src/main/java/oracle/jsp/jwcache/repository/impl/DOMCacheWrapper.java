package oracle.jsp.jwcache.repository.impl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;

import oracle.jsp.jwcache.CloneableCacheObj;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The DOMCacheWrapper class wraps DOM Document object and serialize
 * it. The underlying DOM class MUST be oracle.xml.parser.v2.XMLDocument,
 * otherwise serialization fails with an IllegalStateException.
 *
 * The DOM Document object is serialized as XML text, using
 * XMLDocument.print, and parsed back with DOMParser.
 *
 */

public class DOMCacheWrapper implements Serializable, CloneableCacheObj {
    /**
     * The bundle is resolved once, when the class loads, using the default locale at that moment.
     */
    private static final String MSG_FILE = "oracle.jsp.jwcache.repository.impl.LocalStrings";
    private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);

    /**
     * Transient because default serialization cannot be relied on for the DOM; writeObject and
     * readObject carry it as XML text instead.
     */
    private transient Document domObj;

    /**
     * Left for deserialization; getDocument returns null until readObject has run.
     */
    protected DOMCacheWrapper() {
    }

    public DOMCacheWrapper(Document dom) {
	domObj = dom;
    }

    public Document getDocument() {
	return domObj;
    }

    // Write the object to a serialized form
    private void writeObject(ObjectOutputStream out)
	throws IOException
    {
	// Only XMLDocument can print itself; any other Document, or none at all, makes serialization
	// fail with IllegalStateException rather than an IOException.
	if (domObj != null) {
	    if (domObj instanceof XMLDocument) {
		XMLDocument oxDoc = (XMLDocument) domObj;
		oxDoc.print(out);
	    }
	    else {
		throw new IllegalStateException(msgs.getString("cannot_serialize"));
	    }
	}
	else {
	    throw new IllegalStateException(msgs.getString("DOM_not_initialized"));
	}
    }

    // Read the object from a serialized form
    private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException
    {
	// Parse errors are rethrown as IOException so that callers only see the checked exceptions
	// deserialization declares.
	DOMParser parser = new DOMParser();
	try {
	    parser.parse(in);
	    domObj = parser.getDocument();
	}
	catch (XMLParseException xpe) {
	    throw new IOException(xpe.toString());
	}
	catch (SAXException saxe) {
	    throw new IOException(saxe.toString());
	}
    }
    
    // Making a DOM copy of Document
    public DOMCacheWrapper completeCopy() {
      // A deep clone, so the copy shares no nodes with the cached document; a null document fails
      // here with NullPointerException.
      Document copy = (Document) this.domObj.cloneNode(true);
      return new DOMCacheWrapper(copy);
    }

    // CloneableCacheObj
    public Object cloneCacheObj() {
      return completeCopy();
    }
    
}
