package oracle.j2ee.ws.tools.wsa.db;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import oracle.j2ee.ws.common.metadata.ServiceEndpointInterfaceGenerator;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.DBPortType;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.tools.wsa.cli.Option;

/**
 * Database endpoints (PL/SQL packages, SQL statements, AQ queues, Java stored in the database):
 * works out the Java class and interface names the endpoint gets and prepares them. Java classes
 * in the database (dbJavaAssemble) get their service interface generated here; wrapping PL/SQL,
 * SQL and AQ needs the database publishing tool, which this assembler does not carry.
 */
public class WSADBPlugin {
    /**
     * Returns null when the option is absent, has no value or is blank; otherwise returns the
     * value with surrounding spaces trimmed.
     */
    private static String value(Map options, String name) {
        Option o = (Option) options.get(name);
        String v = o == null ? null : o.getValue();
        return v == null || v.trim().length() == 0 ? null : v.trim();
    }

    /**
     * Prefixes packageName when it is given, so "EmpUser" with package "hr" gives "hr.EmpUser".
     */
    private static String qualify(Map options, String simple) {
        String pkg = value(options, "packageName");
        return pkg == null ? simple : pkg + "." + simple;
    }

    /** The implementation class: className when given, else one named after the database object. */
    public static String getImpl(Map options) {
        String cls = value(options, "className");
        if (cls != null) return cls;
        String base = value(options, "dbJavaClassName");
        // The base name comes from dbJavaClassName first, then "SqlStatements" when sql is given,
        // then appName, and finally "DbService".
        if (base == null) base = value(options, "sql") != null ? "SqlStatements" : value(options, "appName");
        if (base == null) base = "DbService";
        // Only the last segment of a dotted name is kept, so "a.b.Emp" becomes "Emp" before
        // packageName is applied.
        if (base.indexOf('.') >= 0) base = base.substring(base.lastIndexOf('.') + 1);
        return qualify(options, Names.toClassName(base) + "User");
    }

    /** The service endpoint interface: interfaceName when given, else the implementation name without "User". */
    public static String getSei(Map options) {
        String sei = value(options, "interfaceName");
        if (sei != null) return sei;
        String impl = getImpl(options);
        // Strips the four-character "User" suffix, so "hr.EmpUser" gives "hr.Emp"; a className
        // without that suffix gets "Interface" appended instead.
        return impl.endsWith("User") ? impl.substring(0, impl.length() - 4) : impl + "Interface";
    }

    /** Where the interface source is written: output directory plus the interface's package path. */
    public static String getSeiFile(Map options) {
        String out = value(options, "output");
        String path = getSei(options).replace('.', File.separatorChar) + ".java";
        // Without output, the path is relative to the current directory; "hr.Emp" under "out"
        // gives out/hr/Emp.java on a slash-separated file system.
        return new File(out == null ? "." : out, path).getPath();
    }

    /** Checks the endpoint can be reached: a data source or a connection URL, and a database user for the latter. */
    public static void preProcessDBEndpoint(DBPortType db, String classPath, File srcOutputDir, File classOutputDir, Logger logger)
            throws ValidationException {
        if (db.getDatasource() == null && db.getDbConnection() == null)
            throw new ValidationException("Either dataSource or dbConnection must be given for " + db.getModeName());
        // A user is required only when connecting by URL; a data source on its own passes.
        if (db.getDbConnection() != null && db.getUser() == null)
            throw new ValidationException("dbUser must be given with dbConnection");
        // The results of mkdirs are ignored, so a directory that already exists is not an error.
        if (srcOutputDir != null) srcOutputDir.mkdirs();
        if (classOutputDir != null) classOutputDir.mkdirs();
        // Falls back to the class name when no implementation is set, so processDBEndpoint has a
        // class to work from.
        if (db.getImpl() == null) db.setImpl(db.getClassName());
        logger.fine("database endpoint " + db.getModeName() + ": " + db.getImpl());
    }

    /** Generates the service interface of a database Java class; other database kinds are reported as unsupported. */
    public static void processDBEndpoint(DBPortType db, String classPath, File srcOutputDir, File classOutputDir, Logger logger)
            throws ValidationException {
        if (!"dbJavaAssemble".equals(db.getModeName()))
            throw new ValidationException(db.getModeName() + " needs the database publishing tool to generate Java wrappers; it is not available");
        // dbJava, when set, takes precedence over the implementation chosen in
        // preProcessDBEndpoint.
        String cls = db.getDbJava() != null ? db.getDbJava() : db.getImpl();
        ServiceEndpointInterfaceGenerator gen = new ServiceEndpointInterfaceGenerator(srcOutputDir);
        gen.setLogger(logger);
        try {
            // The interface name recorded below is cls plus the same "Interface" suffix passed
            // here, so the two must change together.
            File sei = gen.generateSEI(cls, "Interface", classPath, true);
            // The port type is updated only after generation succeeds; a ClassNotFoundException
            // leaves it as it was.
            db.setImpl(cls);
            db.setSei(cls + "Interface");
            db.setInterfaceFile(sei.getPath());
        } catch (ClassNotFoundException e) {
            throw new ValidationException("Cannot load database Java class " + cls + ": " + e.getMessage());
        }
    }
}
