/*
 * Turns each literal type that reaches one of its visit methods, and that the subclass accepts,
 * into a single Java source file under sourceDir, laid out by package. The set of types already
 * written means a type visited many times is written only once. Each written file is reported to
 * the environment.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.literal.LiteralAllType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralSequenceType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;

/** Base of the value-type source generators: each writes one class per type it accepts and registers it. */
abstract class JavaSourceGenerator extends GeneratorBase {
    /**
     * Insertion-ordered, so getregisterTypes lists types in the order they were written.
     */
    private final Set m_registered = new LinkedHashSet();

    JavaSourceGenerator() { }

    JavaSourceGenerator(Model model, Configuration config, Properties properties) { super(model, config, properties); }

    /** Whether this generator writes a class for type. */
    protected abstract boolean accepts(LiteralType type);

    protected abstract void write(LiteralType type, String pkg, String simpleName, IndentingWriter out) throws IOException;

    public void visit(LiteralSequenceType type) throws Exception { generate(type); }
    public void visit(LiteralAllType type) throws Exception { generate(type); }
    public void visit(LiteralEnumerationType type) throws Exception { generate(type); }

    /** The types generated so far. */
    public Set getregisterTypes() { return m_registered; }

    private void generate(LiteralType type) throws IOException {
        // A type is written at most once per generator instance, however often it is visited.
        if (!accepts(type) || m_registered.contains(type)) return;
        m_registered.add(type);
        String name = type.getJavaType().getRealName();
        int dot = name.lastIndexOf('.');
        // The name is split at its last dot: "com.acme.Color" gives package com.acme, folder
        // com/acme under sourceDir and file Color.java; a name with no dot has dot -1 and uses the
        // whole name in sourceDir.
        String pkg = dot < 0 ? null : name.substring(0, dot);
        File dir = pkg == null ? sourceDir : new File(sourceDir, pkg.replace('.', File.separatorChar));
        dir.mkdirs();
        File file = new File(dir, name.substring(dot + 1) + ".java");
        IndentingWriter out = new IndentingWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            // The package clause is written here, so write starts with the class declaration.
            if (pkg != null) { out.pln("package " + pkg + ";"); out.pln(); }
            write(type, pkg, name.substring(dot + 1), out);
        } finally {
            out.close();
        }
        if (env != null) env.addGeneratedFile(new GeneratedFileInfo(file, "JavaSource"));
    }
}
