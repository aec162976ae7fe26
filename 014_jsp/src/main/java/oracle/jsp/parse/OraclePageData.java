package oracle.jsp.parse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.jsp.tagext.PageData;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLPrintDriver;

/**
*This class is an adapter class implemented to make the XML
* 		document object(org.w3c.dom.Document interface)
*		available to the TagLibraryValidator classes. 
*/

public class OraclePageData extends PageData {

	private XMLDocument xd;
	// the document object;
	private ByteArrayOutputStream baos;
	// the ByteArrayOutputStream object.
	private byte[] buf;
	//the bytearray contents of the ByteArrayOutputStream.
	
	//the constructor that takes the XMLDocument object as input.
	public OraclePageData(XMLDocument xd) throws IOException
	{
		// The document is serialized once here; later changes to xd do not show up in
		// getInputStream.
		this.xd = xd;
		baos = new ByteArrayOutputStream();
		XMLPrintDriver xpd = new XMLPrintDriver(baos);
		xpd.printDocument(xd);
		buf = baos.toByteArray();
	}

	// returns the XMLDocument that underlies the JSP page.
  	public XMLDocument getXMLDocument()
  	{
  		return this.xd;
  	}

	//returns an input stream for the JSP page.
  	public InputStream getInputStream()
  	{
  		// Each call returns a new stream over the same bytes, so every validator reads the page
  		// from the start.
  		return new ByteArrayInputStream(buf);
  	}
}
