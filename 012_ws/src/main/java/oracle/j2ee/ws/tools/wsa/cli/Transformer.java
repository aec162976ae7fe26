/*
 * Generates the Ant task schema by applying an XSLT stylesheet to the command-line XML
 * description. main picks the directory that holds the three files. The overloads then narrow
 * paths to files and files to streams, and the last one runs the JAXP transformation.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class Transformer {
    public static void main(String[] args) throws Exception {
        String dirPath = null; 

        // With no argument, the directory is the one holding the command-line.xml resource next to
        // this class. For example, the argument /x gives input /x/command-line.xml and output
        // /x/ant-task-schema.xsd.
        if(args != null && args.length > 0 ){
            dirPath = args[0];
        } else {
            dirPath = new File(Transformer.class.getResource("command-line.xml").toURI()).getParentFile().toString();
        }
        String xml = dirPath+File.separator+"command-line.xml";
        String xslt = dirPath+File.separator+"ant-task-schema.xslt";
        String schema = dirPath+File.separator+"ant-task-schema.xsd";
        transform(xml, xslt, schema);
    }
    
   
    public static void transform(String xml, String xslt, String schema) throws Exception {
        transform(new File(xml), new File(xslt), new File(schema));
    }
    
    public static void transform(File xml, File xslt, File schema) throws Exception {
        // The output stream opens with append false, so an existing schema file is overwritten.
        transform(new FileInputStream(xml), new FileInputStream(xslt), new FileOutputStream(schema, false));
    }
    
                         
    public static void transform(InputStream xml, InputStream xslt, OutputStream schema) throws Exception {
        // Each call compiles the stylesheet into a new Transformer, applies it to the XML and
        // writes the result to the given stream.
        StreamSource xsltSource = new StreamSource(xslt);
        javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer(xsltSource);
        StreamSource xmlSource = new StreamSource(xml);
        transformer.transform(xmlSource,  new StreamResult(schema));
    }
}
