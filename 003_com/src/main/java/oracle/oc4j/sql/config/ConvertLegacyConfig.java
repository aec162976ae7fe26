/*
 * Reads a legacy data sources XML file from disk, converts it in memory and writes the result as
 * UTF-8 to a second file. The parsed root element goes to LegacyDataSourcesConfig, which
 * XMLDataSourcesConfig wraps, and getDataSourcesConfig().createXMLString() on that wrapper yields
 * the new text. All the work happens in the constructor, so creating the object performs the
 * conversion. Every failure surfaces as a ConfigException that carries the underlying cause.
 */
package oracle.oc4j.sql.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import com.dorbevel.server.XMLDataSourcesConfig;

import oracle.oc4j.configuration.ConfigException;
import oracle.oc4j.sql.config.legacy.LegacyDataSourcesConfig;

import org.w3c.dom.Document;

/**
 * Converts a legacy data sources file (&lt;data-source&gt; entries) into the current syntax of
 * connection pools, managed and native data sources, and writes it to another file.
 */
public class ConvertLegacyConfig
{
    /** args[0] is the legacy file, args[1] the converted file. */
    public ConvertLegacyConfig(String[] args) throws ConfigException
    {
        // A null or short argument array becomes null file names, so the other constructor reports
        // usage; for example, args of length 1 gives a null converted name.
        this(args == null || args.length < 1 ? null : args[0], args == null || args.length < 2 ? null : args[1]);
    }

    public ConvertLegacyConfig(String legacyFileName, String convertedFileName) throws ConfigException
    {
        if (legacyFileName == null || convertedFileName == null)
            throw new ConfigException("Usage: -convertDataSourceConfiguration <legacy file> <converted file>");
        File legacyFile = new File(legacyFileName);
        if (!legacyFile.isFile())
            throw new ConfigException("The legacy file " + legacyFileName + " does not exist");
        String xml;
        try {
            // The whole conversion finishes before the output file is opened, so a parse or
            // conversion failure leaves any existing converted file untouched.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(legacyFile);
            XMLDataSourcesConfig converted =
                new XMLDataSourcesConfig(new LegacyDataSourcesConfig(doc.getDocumentElement()));
            xml = converted.getDataSourcesConfig().createXMLString();
        } catch (Exception e) {
            ConfigException ce = new ConfigException("Unable to convert " + legacyFileName + ": " + e.getMessage());
            ce.initCause(e);
            throw ce;
        }
        // FileOutputStream truncates an existing file of that name, and try-with-resources closes
        // the writer even when write fails.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(convertedFileName), "UTF-8")) {
            out.write(xml);
        } catch (java.io.IOException e) {
            ConfigException ce = new ConfigException("Unable to write " + convertedFileName + ": " + e.getMessage());
            ce.initCause(e);
            throw ce;
        }
    }
}
