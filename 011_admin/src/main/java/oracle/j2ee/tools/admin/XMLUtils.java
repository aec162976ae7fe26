/*
 * Static helpers that parse an XML file into an Oracle XMLDocument and print a document back to a
 * file. Both methods are static synchronized, so calls to them are serialized on the XMLUtils
 * class lock. getDoc reports every failure as CreationException with a cause-specific prefix.
 * writeDoc reports failures as IOException.
 */
package oracle.j2ee.tools.admin;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.SAXException;

public class XMLUtils {
    /*============================================================================
     *
     * getDoc
     *
     * This method returns the DOM after parsing the given XML file.
     *
     * @param <String> fileName - fully qualified name of the file to parse
     * @return <XMLDocument> - DOM object
     *
     *===========================================================================*/
	public static synchronized XMLDocument getDoc (String fileName) 
	   						throws CreationException {
   		DOMParser     theParser  = null;
   		FileInputStream fileInput = null;
   		XMLDocument srcDoc        = null;

    	try
    	{
            fileInput = new FileInputStream(fileName);
	        theParser = new oracle.xml.parser.v2.DOMParser();
        	// Whitespace-only text is dropped while CDATA sections are kept, so a document later
        	// printed by writeDoc may differ in layout from the file read.
        	theParser.setPreserveWhitespace(false);
        	theParser.setValidationMode(0);
        	theParser.retainCDATASection(true);
        	theParser.setDebugMode(true);
        	theParser.showWarnings(true);
        	theParser.parse(fileInput);
        	srcDoc = theParser.getDocument();
    	}
        catch(FileNotFoundException e)
        {
            // Covers a missing or unopenable file; the parser has not been created yet at this
            // point.
            throw new CreationException ("File not found. can not build DOM " + e.getMessage());
        }
    	catch (oracle.xml.parser.v2.XMLParseException e)
    	{
            throw new CreationException ("caught XMLParseException. " +
                "cannot build DOM " + e.getMessage());
    	}
    	catch (org.xml.sax.SAXException e)
    	{
        	throw new CreationException ("caught SAXException. " +
            	"cannot build DOM " + e.getMessage());
    	}
    	catch (java.io.IOException e)
    	{
        	throw new CreationException ("caught IOException. " +
            	"cannot build DOM" + e.getMessage());
    	}
        finally
        {
            // Runs on success and on every failure. A close error throws CreationException, which
            // replaces any exception already leaving the try block.
            if (fileInput != null)
            {
                try
                {
                    fileInput.close();
                }
                catch(IOException e)
                {

                    throw new CreationException ("can not close FileReader. " +
                                     e.getMessage() );
                }

            }

        }
    	return srcDoc;
	}


    /*============================================================================
     *
     * writeDoc
     *
     * This method writes the in-memory DOM representation into the given
     * file on disk.
     *
     * @param <XMLDocument> xmlDoc - DOM object
     * @param <String>      fileName - fully qualified filename
     *
     * @exception <IOException>
     *===========================================================================*/
	public static synchronized void writeDoc(XMLDocument xmlDoc, String fileName)
		                throws  IOException
	{
		String fName = fileName;
        FileOutputStream out = null;

        try
        {
            // FileOutputStream creates the file or truncates an existing one before the document
            // is printed.
            out  = new FileOutputStream (fName);
            xmlDoc.print(out);
            out.close();
        }
        catch(FileNotFoundException fe)
        {
            // A file that cannot be opened for writing, such as one in a missing directory, gets
            // the "Failed to write the file." prefix plus the original message.
            throw new IOException ("Failed to write the file.\n" + fe.getMessage());
        }
        catch (IOException e)
        {
            // Other write errors are rethrown as a new IOException carrying only the original
            // message.
            throw new IOException (e.getMessage());
        }
	}

}
