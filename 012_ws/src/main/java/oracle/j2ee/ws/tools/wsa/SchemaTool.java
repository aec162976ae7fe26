/*
 * Reads an XML schema together with its imports and includes, turns each named type and element
 * into a literal model through SchemaAnalyzer, and can generate Java value classes and
 * enumerations plus two mapping files into an output directory. validate runs the same analysis
 * with generation switched off, so schema and custom-mapping errors surface without writing any
 * files. Each run rebuilds the configuration and modelInfo fields in initConfig and then goes
 * through processTypes, processElements and genTypeMappingFile in that order. The custom type
 * mappings are checked last, after any files are written.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.mapping.JavaWsdlMappingWriter;
import oracle.j2ee.ws.common.mapping.TypeVisitor;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.generator.CustomClassGenerator;
import oracle.j2ee.ws.common.processor.generator.EnumerationGenerator;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.model.AbstractType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralAllType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralArrayWrapperType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralSequenceType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralStructuredType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.modeler.JavaSimpleTypeCreator;
import oracle.j2ee.ws.common.processor.modeler.wsdl.SchemaAnalyzer;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaWalker;

public class SchemaTool extends AssemblerTool {

    /**
     * Both file names are resolved inside the output directory given to genValueTypes, and an
     * existing file with either name is overwritten on each generating run.
     */
    static final String CUSTOM_TYPE_FILE_NAME = "custom-type-mappings.xml";
    static final String JAXRPC_MAPPING_FILE_NAME = "jaxrpc-mappings.xml";

    private Configuration configuration;
    private WSDLModelInfo modelInfo;

    public SchemaTool(OutputStream out) {
        super(out, "SchemaTool");
    }

    /**
     * Called once per genValueTypes run, so every run gets a new WSDLModelInfo and Configuration
     * rather than carrying state over from an earlier schema. The two flags are only ever set to
     * true here, never back to false.
     */
    protected void initConfig() {

        /*
         * If log level is set to verbose set the verbose flag.
         */
        if (WSACore.getLogger().isLoggable(Level.ALL))
            verbose = true;

        /*
         * If log level is set to warning or lower, print the stack trace in
         * case of errors
         */
        if (WSACore.getLogger().isLoggable(Level.WARNING))
            printStackTrace = true;

        modelInfo = new WSDLModelInfo();
        // The model info and configuration point at each other; the generators fetched later read
        // the package name and namespace through this configuration.
        configuration = new Configuration(createEnvironment());
        configuration.setModelInfo(modelInfo);
        modelInfo.setParent(configuration);

    }

    public void validate(String xsdUrlString) throws java.io.IOException, ValidationException {
        validate(xsdUrlString, null);
    }

    public void validate(String xsdUrlString, CustomTypeMapping[] customTypeMappings) throws java.io.IOException,
            ValidationException {
        // Generation is off, so outputDir may be null because no File is ever built from it. The
        // fixed package name satisfies the rule that a schema without a targetNamespace needs a
        // package.
        genValueTypes(xsdUrlString, null, "dummypackage", false, customTypeMappings);
    }

    public void genValueTypes(String xsdUrlString, String outputDir, String packageName)
        throws java.io.IOException, ValidationException {
        genValueTypes(xsdUrlString, outputDir, packageName, true, null);
    }

    private void genValueTypes(String xsdUrlString, String outputDir, String packageName, boolean generate,
                               CustomTypeMapping[] customTypeMappings)
        throws java.io.IOException, ValidationException {

        // Imports and includes are resolved against the same URL string, so relative schema
        // locations are taken relative to the main schema.
        SchemaSchemaElement schema = SchemaWalker.readSchemaFile(xsdUrlString);
        schema.loadImportsAndIncludes(xsdUrlString);
        SchemaCollection schemaCollection = new SchemaCollection(schema);

        String targetNamespace = schema.getTargetNamespaceURI();

        // This runs after the schema is read, so a schema that cannot be parsed fails before any
        // configuration is built.
        initConfig();

        if (customTypeMappings != null) {
            modelInfo.setCustomTypeMapping(customTypeMappings);
        }

        // A namespace made only of whitespace counts as undefined. For example, targetNamespace "
        // " with packageName null throws ValidationException, while the same schema with
        // packageName "a.b" goes on with namespace "".
        boolean targetNamespaceDefined = (targetNamespace != null && targetNamespace.trim().length() >= 1);

        boolean packageNameDefined = (packageName != null && packageName.trim().length() >= 1);

        if (!targetNamespaceDefined) {
            targetNamespace = "";
            if (!packageNameDefined) {
                throw new ValidationException(
                    "If a schema does not declare a targetNamespace then " + "packageName must be specified");
            }
        }

        Properties options = new Properties();
        modelInfo.setJavaPackageName(packageName);
        modelInfo.setTargetNamespace(targetNamespace);
        // pkgName is the package written into jaxrpc-mappings.xml next to the target namespace.
        String pkgName = Names.getValueTypePackageName(targetNamespace, modelInfo);

        // Output directories go into options, and are created, only when generating. In validate
        // mode outputDir is null and new File(null) would throw.
        if (generate) {
            File outDir = new File(outputDir);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            options.put("sourceDirectory", outputDir);
            options.put("nonclassDestinationDirectory", outputDir);
        }
        options.put("JAXRPC Version", this.getVersionString());
        HashSet conflictingClassNames = new HashSet();
        JavaSimpleTypeCreator javaTypes = new JavaSimpleTypeCreator();

        SchemaAnalyzer xsdAnalyzer =
            new SchemaAnalyzer(schemaCollection, modelInfo, targetNamespace, conflictingClassNames, javaTypes);

        Iterator entities = schemaCollection.getAllTypeNames();

        // The plain instances remain in use when generate is false: processElements still calls
        // getregisterTypes on them to decide which element types to skip.
        CustomClassGenerator beanGen = new CustomClassGenerator();
        EnumerationGenerator enumGen = new EnumerationGenerator();

        if (generate) {
            beanGen = (CustomClassGenerator) beanGen.getGenerator(null, configuration, options);
            enumGen = (EnumerationGenerator) enumGen.getGenerator(null, configuration, options);
        }

        LiteralType literalType = null;
        try {
            processTypes(entities, xsdAnalyzer, generate, beanGen, enumGen);
            processElements(schemaCollection, xsdAnalyzer, beanGen, enumGen, generate, outputDir, pkgName,
                            targetNamespace);

            if (generate)
                genTypeMappingFile(beanGen, enumGen, outputDir, pkgName, targetNamespace);

        } catch (java.io.IOException ioe) {
            throw ioe;
        } catch (Exception exception) {
            java.io.IOException ioe = new java.io.IOException(exception.getMessage());
            ioe.initCause(exception);
            throw ioe;
        }

        // This runs after generation, so the mapping files may already exist when this check
        // fails.
        xsdAnalyzer.validateCustomTypeMappings(customTypeMappings);
    }

    private void processTypes(Iterator entities, SchemaAnalyzer xsdAnalyzer, boolean generate,
                              CustomClassGenerator beanGen, EnumerationGenerator enumGen)
        throws Exception {
        // Each type name is converted even when generate is false, so validate still runs the full
        // type analysis.
        while (entities.hasNext()) {
            QName typeName = (QName) entities.next();
            LiteralType literalType = xsdAnalyzer.schemaTypeToLiteralType(typeName);
            if (generate) {
                // Array wrapper types get no generated class. Sequence and all types are visited
                // through both generators, and each generator keeps its own registered set, which
                // processElements and genTypeMappingFile read later.
                if (literalType instanceof LiteralStructuredType) {
                    if (literalType instanceof LiteralArrayWrapperType)
                        ; // Nothing
                    else {
                        if (literalType instanceof LiteralSequenceType) {
                            beanGen.visit((LiteralSequenceType) literalType);
                            enumGen.visit((LiteralSequenceType) literalType);
                        }
                        if (literalType instanceof LiteralAllType) {
                            beanGen.visit((LiteralAllType) literalType);
                            enumGen.visit((LiteralAllType) literalType);
                        }
                    }
                } else if (literalType instanceof LiteralEnumerationType) {
                    beanGen.visit((LiteralEnumerationType) literalType);
                    enumGen.visit((LiteralEnumerationType) literalType);
                }
            }
        }
    }

    private void processElements(SchemaCollection schemaCollection, SchemaAnalyzer xsdAnalyzer,
                                 CustomClassGenerator beanGen, EnumerationGenerator enumGen, boolean generate,
                                 String outputDir, String pkgName, String targetNamespace)
        throws Exception {
        Iterator entities = schemaCollection.getAllElementNames();
        while (entities.hasNext()) {
            QName elementName = (QName) entities.next();
            LiteralType literalType = xsdAnalyzer.schemaElementTypeToLiteralType(elementName);
            // Types already registered by either generator, usually during processTypes, are
            // skipped, so a named type that an element refers to is not visited a second time.
            // This if has the generate check as its whole body.
            if (!(beanGen.getregisterTypes().contains(literalType)) &&
                    !(enumGen.getregisterTypes().contains(literalType)))
                if (generate) {
                    if (literalType instanceof LiteralStructuredType) {
                        if (literalType instanceof LiteralArrayWrapperType)
                            ; // Nothing
                        else {
                            if (literalType instanceof LiteralSequenceType) {
                                beanGen.visit((LiteralSequenceType) literalType);
                                enumGen.visit((LiteralSequenceType) literalType);
                            }
                            if (literalType instanceof LiteralAllType) {
                                beanGen.visit((LiteralAllType) literalType);
                                enumGen.visit((LiteralAllType) literalType);
                            }
                        }
                    }
                }
        }
    }

    private void genTypeMappingFile(CustomClassGenerator beanGen, EnumerationGenerator enumGen, String outputDir,
                                    String pkgName, String targetNamespace)
        throws Exception {
        // Bean types come first and enum types after them. For example, 3 bean types and 1 enum
        // type give an array of length 4 with the enum at index 3. A type held by both sets
        // appears twice.
        Set beanSet = beanGen.getregisterTypes();
        Set enumSet = enumGen.getregisterTypes();
        AbstractType[] genTypes = new AbstractType[beanSet.size() + enumSet.size()];
        int idx = 0;
        for (Iterator itr = beanSet.iterator(); itr.hasNext(); ) {
            genTypes[idx++] = (AbstractType) itr.next();
        }

        for (Iterator itr = enumSet.iterator(); itr.hasNext(); ) {
            genTypes[idx++] = (AbstractType) itr.next();
        }
        genMappingHelperFiles(outputDir, genTypes, pkgName, targetNamespace);
    }

    private void genMappingHelperFiles(String outputDir, AbstractType[] genTypes, String packageName,
                                       String tragetNamespace)
        throws Exception {
        // genTypeMappingFile always passes an array, so this return only matters for other
        // callers. An empty array still writes both files with no mappings.
        if (genTypes == null)
            return;
        TypeVisitor typeVisitor = new TypeVisitor();
        CustomTypeMapping[] mappings = new CustomTypeMapping[genTypes.length];
        for (int i = 0; i < genTypes.length; i++) {
            mappings[i] = new CustomTypeMapping();
            mappings[i].setJavaClassName(genTypes[i].getJavaType().getRealName());
            mappings[i].setXmlTypeQname(genTypes[i].getName());
            // Every entry must be a LiteralType or this cast throws. The visitor collects the
            // types that are later written into jaxrpc-mappings.xml.
            typeVisitor.describe((LiteralType) genTypes[i]);
        }

        File customTypefile = new File(new File(outputDir), CUSTOM_TYPE_FILE_NAME);
        IndentingWriter writer =
            new IndentingWriter(new OutputStreamWriter(new FileOutputStream(customTypefile), "UTF-8"));
        // The opening and closing tags are written in matching pairs around the custom type
        // mappings.
        writer.pln("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        writer.plnI("<oracle-webservices>");
        writer.plnI("<webservice-description name=\"unknown\">");
        CustomTypeMappingUtil.writeCustomTypeMapping(mappings, writer);
        writer.pOln("</webservice-description>");
        writer.pOln("</oracle-webservices>");

        // The first writer is closed before the second file is opened. The variable is then reused
        // for the jaxrpc mapping writer.
        writer.flush();
        writer.close();

        File jaxrpcFile = new File(new File(outputDir), JAXRPC_MAPPING_FILE_NAME);
        Writer oswriter = new OutputStreamWriter(new FileOutputStream(jaxrpcFile), "UTF-8");
        writer = new IndentingWriter(oswriter);
        JavaWsdlMappingWriter jaxrpcWriter = new JavaWsdlMappingWriter(writer);

        jaxrpcWriter.writeHeader();
        // The single package mapping pairs the schema's target namespace, possibly "", with the
        // computed value-type package.
        jaxrpcWriter.writePackageMapping(tragetNamespace, packageName);
        jaxrpcWriter.writeJavaXmlTypeExceptionMapping(typeVisitor);
        jaxrpcWriter.writeTrailer();

        writer.flush();
        writer.close();
    }

    /**
     * Runs value-type generation for a fixed schema location, output directory and package.
     */
    public static void main(String[] args) throws Exception {
        String xsdFileName = "file:\\\\\\D:\\oc4j\\JT_WORK\\ws\\wsa\\customtype\\etc\\bu_cuser_schema.xsd";
        String outputDir = "./build/bu_cuser/cln";
        String packageName = "oracle.ws.customser.bu.pregen";
        SchemaTool tool = new SchemaTool(WSACore.getOutputStream());
        tool.genValueTypes(xsdFileName, outputDir, packageName);
    }

    /**
     * Returns null until initConfig has run, that is, until the first genValueTypes or validate
     * call.
     */
    protected ModelInfo getModelInfo() {
        return this.modelInfo;
    }

}
