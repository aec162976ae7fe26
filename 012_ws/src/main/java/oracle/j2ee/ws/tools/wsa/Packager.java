package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.jar.JarFile;

public class Packager {

    /**
     * Creates top-level directory files from the input archive files
     *      which can be war, jar or exploded-war,
     *      exploaded-jar or plain directory containing these
     */
    public static void copyInputFiles(File[] inputFiles, File outputDir) throws IOException {
        // A null input array is a no-op. Inputs are merged into the same outputDir in array order,
        // so a later input's files can overwrite an earlier one's.
        if (inputFiles == null) return;

        for (int i=0; i<inputFiles.length; i++) {
            IOConfig ioConfig = new IOConfig(inputFiles[i]);
            copyInput(ioConfig, outputDir);
        }
    }

    /**
     * Copies form jar or directory to output directory
     */
    private static void copyInput(IOConfig ioConfig, File outputDir)
    throws IOException {
        // if jar file
        if (ioConfig.isJar()) {
            // if war or jar
            if (ioConfig.isArchived()) {
                JarUtils.extract(ioConfig.getFile(), outputDir);
            }
            else {
                // copy dir contents to war dir
                FileUtils.copyDir(ioConfig.getFile(), outputDir);
            }
        } // if directory
        else {
            // A non-jar input that reports itself as archived has no extraction path, so it is
            // rejected.
            if (ioConfig.isArchived()) {
                throw new IOException("Unsupported input");
            }
            FileUtils.copyDir(ioConfig.getFile(), outputDir);
        }
    }

    public static File createApplicationXml(File dir,
                                            File outputDir,
                                            String context,
                                            boolean j2ee13)
    throws IOException {
        String appXml;
        // set display name
        String displayName=null, description=null;
        // A null context becomes "/" for both display name and description. The context itself is
        // still passed on as null, so every war derives its own root.
        if (context == null) {
            displayName = "/";
            description = "/";
        }
        else {
            displayName = context;
            description = context;
        }
        // get application.xml content
        appXml = createApplicationXML(displayName, description, dir, null, context, j2ee13);
        // create app.xml
        validateOutputDir(outputDir);
        // The descriptor is written directly into outputDir, not into a META-INF subdirectory,
        // unlike the ear build path.
        File xmlFile = new File(outputDir, "application.xml");
        FileUtils.writeToFile(xmlFile, appXml);
        return xmlFile;
    }

    /**
     * creates entries from jar file and  xml template files
     * builds ear-file
     */
    public static void createEarFile(File tmpDir,
                                     String appDisplayName,
                                     String reqAppDescription,
                                     Map warNameToContextMap,
                                     String defaultContext,
                                     File earPath,
                                     boolean j2ee13)
            throws IOException {
        Packager.createEarFile(tmpDir, null, appDisplayName, reqAppDescription, warNameToContextMap, defaultContext, earPath, null, j2ee13);
    }

    /**
     * creates entries from jar file and  xml template files
     * builds ear-file
     */
    public static void createEarFile(File tmpDir,
                                     File warFile,
                                     String appDisplayName,
                                     String reqAppDescription,
                                     Map warNameToContextMap,
                                     String defaultContext,
                                     File earPath,
                                     DDConfig config,
                                     boolean j2ee13)
            throws IOException {
        // create META-INF dir
        File metaInfDir = new File(tmpDir, "META-INF");
        metaInfDir.mkdirs();
        // The result of mkdirs is not trusted alone, because it returns false when the directory
        // already exists. Existence is checked afterwards instead.
        if (!metaInfDir.exists()) {
            throw new IOException("could not create metainf dir");
        }

        // copy war file to tmpDir
        if (warFile != null) {
            File copyOf = new File(tmpDir, warFile.getName());
            // This skips the copy when the war already sits in tmpDir under the same path, so a
            // file is never copied onto itself.
            if (!copyOf.equals(warFile)) {
                FileUtils.copyFile(warFile, copyOf);
            }
        }

        // create application descriptor (application.xml)
        File descriptorFile = new File(metaInfDir, "application.xml");
        String appXml = createApplicationXML(appDisplayName, reqAppDescription, tmpDir, warNameToContextMap, defaultContext, j2ee13);
        // save application.xml
        FileUtils.writeToFile(descriptorFile, appXml);

        if (earPath != null) {
            File earDir = earPath.getParentFile();
            // A path with no parent component yields a null parent, which means the current
            // directory and needs no creation.
            if ( (earDir != null) && !earDir.exists()) {
                if (earDir.mkdirs() == false) {
                    throw new IOException("ear dir not created" + earDir.getPath());
                }
            }
            // The whole tmpDir, including the generated META-INF/application.xml, becomes the ear.
            // With a null earPath, only the staging directory is prepared.
            JarUtils.putFileToJar(tmpDir, "", earPath, false);
        }
    }

    /**
     * substitutes in str old with new
     */
    private static String substitute(String str, String old, String newStr) {
        if (old == null || old.equals(newStr)) {
            return str;
        }
        String toReplace = old;
        int idx = -1;
        String tmp = str;
        // Replaces every occurrence, restarting the search from the start each time. If newStr
        // itself contains old, this never ends; an empty old also loops forever, because
        // indexOf("") is always 0.
        while ((idx = tmp.indexOf(toReplace)) > -1) {
            tmp = tmp.substring(0,idx) + newStr + tmp.substring(idx+toReplace.length());
        }
        return tmp;
    }

    private static String createApplicationXML(String appDisplayName,
                                               String reqAppDescription,
                                               File dir,
                                               Map warNameToContextMap,
                                               String defaultContext,
                                               boolean j2ee13)
            throws IOException {

        StringBuffer applXML = new StringBuffer();
        writeStartOfApplicationXml(applXML, appDisplayName, reqAppDescription, j2ee13);
        // add war-files
        File[] warfiles = FileUtils.getFiles(dir, "war", false);
        String tempCtx;
        String warName;
        int index;
        boolean multiwar = false;
        // check if we will be generating multiple autogenerated contexts
        if (warfiles.length > 1) {
            multiwar = true;
            // With several wars the default context is not used for any of them, because one root
            // cannot serve them all. The caller is warned that roots are derived from file names
            // instead.
            if (defaultContext != null) {
                // auto-generating contextroots and one was supplied
                // on shell, so inform tracer
                AssemblerMessages.warningAutoGenerateWarContext(dir.getAbsolutePath());
            }
        }
        // This check comes after warfiles.length has already been read above, so a null from
        // getFiles would fail earlier.
        if (warfiles != null) {
            for (int i = 0; i < warfiles.length; i++) {
                tempCtx = null;
                if (warNameToContextMap != null) {
                    // Entries in the map are keyed by the bare war file name, and an explicit
                    // entry always wins over a derived or default context.
                    tempCtx = (String) warNameToContextMap.get(warfiles[i].getName());
                }

                // get context-name
                warName = warfiles[i].getName();
                if (tempCtx == null) {
                    // if multiwar or no default context
                    if (multiwar || (defaultContext == null)) {
                        // get the context
                        index = warName.lastIndexOf("-web.war");
                        if (index != -1) {
                            // see if we can strip that token
                            String tmpName = warName.substring(0, index);
                            // check if it will lead to a unique contextroot
                            if (isUniqueName(warfiles, tmpName) == false) {
                                // Stripping "-web" would clash with a sibling war of the same base
                                // name, so only ".war" is removed instead.
                                index = warName.lastIndexOf(".war");
                            }
                        }
                        else {
                            index = warName.lastIndexOf(".war");
                        }
                        // The index is always >= 0 here because the file filter only returns names
                        // ending in ".war". "orders-web.war" becomes "orders", or "orders-web"
                        // when "orders.war" is also present, so that two wars never share a
                        // context root.
                        tempCtx = warName.substring(0,index);
                    }
                    else {
                        tempCtx = defaultContext;
                    }
                }

                // Only an explicit map entry or the default context can be blank here. Such wars
                // are left out of the descriptor with a warning instead of getting an empty
                // context-root.
                if (tempCtx == null
                    || tempCtx.trim().length() == 0) {
                    AssemblerMessages.warningIgnoreWarFile(warName);
                }
                else {
                    writeWarEntry(applXML, warName, tempCtx);
                }
            }
        }
        // add jar-files, which contain ejb classes etc
        File[] beanJars = FileUtils.getFiles(dir, "jar", false);
        if (beanJars != null) {
            for (int i=0; i<beanJars.length; i++) {
                writeJarEntry(applXML, beanJars[i]);
            }
        }

        File[] rarfiles = FileUtils.getFiles(dir, "rar", false);
        if (rarfiles != null) {
            for (int i=0; i<rarfiles.length; i++) {
                //it works for rar, also use writeJarEntry
                writeJarEntry(applXML, rarfiles[i]);
            }
        }
        writeEndOfApplicationXml(applXML);
        return applXML.toString();
    }

    /**
     * checks the name if it is unique among the given warfilenames
     */
    private static boolean isUniqueName(File[] warfiles, String cname){
        // A blank candidate counts as not unique, so "-web.war" falls back to the context "-web"
        // rather than an empty root.
        if((cname == null) || (cname.trim().length() == 0)){
            return false;
        }

        String tmpName = cname + ".war";
        for(int i=0; i < warfiles.length; i++){
            if(tmpName.equals(warfiles[i].getName())){
                return false;
            }
        }

        return true;
    }
    /**
     * adds a new jar-module-entry to application decriptor if
     * 1) META-INF/ejb-jar.xml exists => ejb
     * 2) META-INF/application-client.xml exists => java
     * 3) META-INF/ra.xml exists => connector
     */
    private static void writeJarEntry(StringBuffer applXML, File beanJar) throws IOException {
        JarFile jf = new JarFile(beanJar);
        String name = beanJar.getName();

        if(jf.getEntry("META-INF/ejb-jar.xml") != null){
            writeEjbEntry(applXML, name);
        } else if(jf.getEntry("META-INF/application-client.xml") != null){
            // The checks run in order, so a jar holding both ejb-jar.xml and
            // application-client.xml is listed only as an ejb module. Jars with none of the three
            // descriptors are skipped silently.
            applXML.append("\t<module>\n\t\t<java>" + name + "</java>\n\t</module>" + "\n");
        } else if (jf.getEntry("META-INF/ra.xml") != null ) {
            writeRarEntry(applXML, name);
        }
        // The jar stays open if an entry lookup throws, because close is not in a finally block.
        jf.close();
    }

    /**
     * writes a new ejb-entry (module) to application.xml
     */
    private static void writeEjbEntry(StringBuffer applXML, String name){
        applXML.append("\t<module>\n\t\t<ejb>" + name + "</ejb>\n\t</module>" + "\n");
    }

    /**
     * writes a new rar-entry (module) to application.xml
     */
    private static void writeRarEntry(StringBuffer applXML, String name) {
        applXML.append("\t<module>\n\t\t<connector>" + name + "</connector>\n\t</module>" + "\n");
    }

    /**
     * writes an end tag
     */
    private static void writeEndOfApplicationXml(StringBuffer applXML){
        applXML.append("</application>" + "\n");
    }

    /**
     * writes front of application.xml
     */
    private static void writeStartOfApplicationXml(StringBuffer applXML,
                                                   String appDisplayName,
                                                   String reqAppDescription, boolean j2ee13){
        applXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n");
        if (j2ee13) {
            // Version 1.3 descriptors carry no namespace or version attribute. Otherwise the 1.4
            // schema header is written.
            applXML.append("<application>");
        }
        else {
            applXML.append("<application version=\"1.4\" xmlns=\"http://java.sun.com/xml/ns/j2ee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/application_1_4.xsd\">");
        }
        // Values are inserted without XML escaping, so names with markup characters produce
        // invalid XML. The description element is omitted when null.
        applXML.append("\n\t<display-name>"+appDisplayName
                +"</display-name>\n");
        if(reqAppDescription != null) {
            applXML.append("\t<description>"+reqAppDescription
                    +"</description>\n");
        }
    }

    /**
     * modifies the application descriptor by adding a new web-module-entry
     */
    private static void writeWarEntry(StringBuffer applXML, String warName, String context) {
        /*<module>
         <web>
          <web-uri> web-service-alias2.war</web-uri> (war-file name)
         <context-root>web-service-alias2</context-root> (=allias) (or  webservice name)
        </web>
       </module>*/
        // add top module-tag
        applXML.append("\t<module>\n\t\t<web>\n");
        // web-uri
        applXML.append("\t\t\t<web-uri>" + warName +
                "</web-uri>\n");
        // context
        applXML.append("\t\t\t<context-root>" + context +
                "</context-root>\n");
        // close module start tags
        applXML.append("\t\t</web>\n\t</module>\n");
    }

    private static void validateOutputDir(File outputDir) throws IOException {
        if (!outputDir.exists()) {
            if (!outputDir.mkdirs()) {
                throw new IOException("Error creating output directory: " + outputDir.getAbsolutePath ());
            }
        }
    }
}
