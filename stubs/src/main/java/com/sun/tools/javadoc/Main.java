// Stand-in for the javadoc tool's old entry point (removed in Java 17): runs the JDK's own javadoc
// (javax.tools.DocumentationTool) with a bridging doclet that hands an old-style RootDoc to the
// requested doclet class's static start(RootDoc).
package com.sun.tools.javadoc;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.DocumentationTool;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.AnnotationTypeDoc;
import com.sun.javadoc.AnnotationTypeElementDoc;
import com.sun.javadoc.AnnotationValue;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.SourcePosition;
import com.sun.javadoc.Tag;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.ImportTree;
import com.sun.source.util.DocTrees;
import com.sun.source.util.TreePath;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

public class Main {
    private static final ThreadLocal LEGACY_DOCLET = new ThreadLocal();
    private static final ThreadLocal LEGACY_RESULT = new ThreadLocal();

    /**
     * Runs javadoc. args may hold -classpath/-cp, -sourcepath, -doclet (the old-style doclet
     * class; defaultDocletClassName when absent) and source file names; other options are passed
     * on. Returns 0 when the doclet's start returned true, 1 otherwise.
     */
    public static int execute(String programName, PrintWriter errWriter, PrintWriter warnWriter,
                              PrintWriter noticeWriter, String defaultDocletClassName, String[] args) {
        String docletName = defaultDocletClassName;
        List options = new ArrayList();
        List files = new ArrayList();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.equals("-doclet") && i + 1 < args.length) docletName = args[++i];
            else if ((a.equals("-classpath") || a.equals("-cp") || a.equals("-sourcepath")) && i + 1 < args.length) {
                String value = args[++i];
                if (value != null && value.length() > 0) { options.add(a.equals("-cp") ? "-classpath" : a); options.add(value); }
            } else if (a.endsWith(".java")) files.add(new File(a));
            else options.add(a);
        }
        DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
        if (tool == null) {
            errWriter.println(programName + ": the JDK javadoc tool is not available");
            errWriter.flush();
            return 1;
        }
        StandardJavaFileManager fm = tool.getStandardFileManager(null, Locale.getDefault(), null);
        try {
            Class doclet = Class.forName(docletName, true, Thread.currentThread().getContextClassLoader() != null
                    ? Thread.currentThread().getContextClassLoader() : Main.class.getClassLoader());
            LEGACY_DOCLET.set(doclet);
            LEGACY_RESULT.set(Boolean.FALSE);
            Iterable units = fm.getJavaFileObjectsFromFiles(files);
            // Only errWriter is handed to the JDK tool, so warnings and notices go there as well.
            // warnWriter and noticeWriter are never used, unlike JDK 8's javadoc, which writes
            // each kind of message to its own writer.
            DocumentationTool.DocumentationTask task = tool.getTask(errWriter, fm, null, Bridge.class, options, units);
            boolean ok = task.call().booleanValue();
            return ok && Boolean.TRUE.equals(LEGACY_RESULT.get()) ? 0 : 1;
        } catch (ClassNotFoundException e) {
            errWriter.println(programName + ": doclet class not found: " + docletName);
            return 1;
        } finally {
            LEGACY_DOCLET.remove();
            LEGACY_RESULT.remove();
            errWriter.flush();
            try { fm.close(); } catch (java.io.IOException ignore) { }
        }
    }

    /** The doclet the JDK tool runs: wraps the environment as a RootDoc and calls the old doclet. */
    public static class Bridge implements Doclet {
        public void init(Locale locale, Reporter reporter) { }
        public String getName() { return "LegacyDocletBridge"; }
        public Set getSupportedOptions() { return Collections.emptySet(); }
        public SourceVersion getSupportedSourceVersion() { return SourceVersion.latest(); }

        public boolean run(DocletEnvironment env) {
            Class doclet = (Class) LEGACY_DOCLET.get();
            try {
                // Only start is looked up. The doclet's optionLength, validOptions and
                // languageVersion are never called, unlike JDK 8's javadoc, which asks
                // optionLength which options belong to the doclet. Here every option that
                // execute's loop does not take goes to the JDK tool as it stands.
                Method start = doclet.getMethod("start", new Class[] {RootDoc.class});
                Object r = start.invoke(null, new Object[] {new Root(env)});
                LEGACY_RESULT.set(Boolean.valueOf(Boolean.TRUE.equals(r)));
                return true;
            } catch (Exception e) {
                throw new IllegalStateException("doclet " + doclet.getName() + " failed", e);
            }
        }
    }

    static class Root implements RootDoc {
        final DocletEnvironment env;
        Root(DocletEnvironment env) { this.env = env; }

        public ClassDoc[] classes() {
            List out = new ArrayList();
            for (TypeElement t : ElementFilter.typesIn(env.getIncludedElements())) out.add(new ClassImpl(this, t));
            return (ClassDoc[]) out.toArray(new ClassDoc[out.size()]);
        }

        /** The block tags of e's doc comment: each starts a line with '@', its name runs to the first blank. */
        Tag[] tags(Element e) {
            List out = new ArrayList();
            String comment = env.getElementUtils().getDocComment(e);
            if (comment != null) {
                SourcePosition pos = position(e);
                String name = null;
                StringBuilder text = new StringBuilder();
                for (String line : comment.split("\n", -1)) {
                    String l = line.trim();
                    if (l.startsWith("@")) {
                        if (name != null) out.add(new TagImpl(name, text.toString().trim(), pos));
                        int sp = 0;
                        while (sp < l.length() && !Character.isWhitespace(l.charAt(sp))) sp++;
                        name = l.substring(0, sp);
                        text.setLength(0);
                        text.append(l.substring(sp));
                    } else if (name != null) {
                        text.append('\n').append(line);
                    }
                }
                if (name != null) out.add(new TagImpl(name, text.toString().trim(), pos));
            }
            return (Tag[]) out.toArray(new Tag[out.size()]);
        }

        /** The annotations written on e, with the members the source sets. */
        AnnotationDesc[] annotations(Element e) {
            List out = new ArrayList();
            for (AnnotationMirror m : e.getAnnotationMirrors()) out.add(new AnnotationDescImpl(this, m));
            return (AnnotationDesc[]) out.toArray(new AnnotationDesc[out.size()]);
        }

        /** A member value in the old API's form (a class literal gives its type's name). */
        Object value(Object v) {
            if (v instanceof VariableElement) {
                VariableElement f = (VariableElement) v;
                return new FieldImpl(this, f, ((TypeElement) f.getEnclosingElement()).getQualifiedName().toString());
            }
            if (v instanceof AnnotationMirror) return new AnnotationDescImpl(this, (AnnotationMirror) v);
            if (v instanceof List) {
                List l = (List) v;
                AnnotationValue[] out = new AnnotationValue[l.size()];
                for (int i = 0; i < out.length; i++) out[i] = new ValueImpl(this, (javax.lang.model.element.AnnotationValue) l.get(i));
                return out;
            }
            // A class literal comes back as the String name of its erased type, unlike JDK 8's
            // AnnotationValue.value(), which gives a Type for it.
            if (v instanceof javax.lang.model.type.TypeMirror) return env.getTypeUtils().erasure((javax.lang.model.type.TypeMirror) v).toString();
            return v;
        }

        SourcePosition position(Element e) {
            DocTrees trees = env.getDocTrees();
            TreePath path = trees.getPath(e);
            if (path == null) return new Position(null, 0);
            CompilationUnitTree cu = path.getCompilationUnit();
            long start = trees.getSourcePositions().getStartPosition(cu, path.getLeaf());
            File f = cu.getSourceFile() == null ? null : new File(cu.getSourceFile().toUri().getPath());
            return new Position(f, start < 0 ? 0 : (int) cu.getLineMap().getLineNumber(start));
        }
    }

    static class Position implements SourcePosition {
        final File file; final int line;
        Position(File file, int line) { this.file = file; this.line = line; }
        public File file() { return file; }
        public int line() { return line; }
        public String toString() { return (file == null ? "" : file.getPath()) + ":" + line; }
    }

    static class TagImpl implements Tag {
        final String name, text; final SourcePosition pos;
        TagImpl(String name, String text, SourcePosition pos) { this.name = name; this.text = text; this.pos = pos; }
        public String name() { return name; }
        public String text() { return text; }
        public SourcePosition position() { return pos; }
        public String toString() { return name + " " + text; }
    }

    static class AnnotationDescImpl implements AnnotationDesc {
        final Root root; final AnnotationMirror m;
        AnnotationDescImpl(Root root, AnnotationMirror m) { this.root = root; this.m = m; }
        public AnnotationTypeDoc annotationType() {
            return new AnnotationTypeImpl(root, (TypeElement) m.getAnnotationType().asElement());
        }
        public ElementValuePair[] elementValues() {
            List out = new ArrayList();
            for (final java.util.Map.Entry<? extends ExecutableElement, ? extends javax.lang.model.element.AnnotationValue> v
                    : m.getElementValues().entrySet()) {
                out.add(new ElementValuePair() {
                    public AnnotationTypeElementDoc element() {
                        return new AnnotationElementImpl(root, v.getKey(), ((TypeElement) v.getKey().getEnclosingElement()).getQualifiedName().toString());
                    }
                    public AnnotationValue value() { return new ValueImpl(root, v.getValue()); }
                });
            }
            return (ElementValuePair[]) out.toArray(new ElementValuePair[out.size()]);
        }
        public String toString() { return m.toString(); }
    }

    static class ValueImpl implements AnnotationValue {
        final Root root; final javax.lang.model.element.AnnotationValue v;
        ValueImpl(Root root, javax.lang.model.element.AnnotationValue v) { this.root = root; this.v = v; }
        public Object value() { return root.value(v.getValue()); }
        public String toString() { return v.toString(); }
    }

    static class PackageImpl implements PackageDoc {
        final String name;
        PackageImpl(String name) { this.name = name; }
        public String name() { return name; }
    }

    static class FieldImpl implements FieldDoc {
        final Root root; final VariableElement e; final String owner;
        FieldImpl(Root root, VariableElement e, String owner) { this.root = root; this.e = e; this.owner = owner; }
        public String qualifiedName() { return owner + "." + e.getSimpleName(); }
        public String name() { return e.getSimpleName().toString(); }
        public Tag[] tags() { return root.tags(e); }
    }

    static class MethodImpl implements MethodDoc {
        final Root root; final ExecutableElement e; final String owner;
        MethodImpl(Root root, ExecutableElement e, String owner) { this.root = root; this.e = e; this.owner = owner; }
        public String qualifiedName() { return owner + "." + e.getSimpleName(); }
        public String signature() {
            StringBuilder sb = new StringBuilder("(");
            List params = e.getParameters();
            for (int i = 0; i < params.size(); i++) {
                if (i > 0) sb.append(", ");
                sb.append(root.env.getTypeUtils().erasure(((VariableElement) params.get(i)).asType()).toString());
            }
            return sb.append(')').toString();
        }
        public Tag[] tags() { return root.tags(e); }
        public String name() { return e.getSimpleName().toString(); }
        public AnnotationDesc[] annotations() { return root.annotations(e); }
    }

    static class AnnotationElementImpl extends MethodImpl implements AnnotationTypeElementDoc {
        AnnotationElementImpl(Root root, ExecutableElement e, String owner) { super(root, e, owner); }
    }

    static class AnnotationTypeImpl extends ClassImpl implements AnnotationTypeDoc {
        AnnotationTypeImpl(Root root, TypeElement e) { super(root, e); }
    }

    static class ClassImpl implements ClassDoc {
        final Root root; final TypeElement e;
        ClassImpl(Root root, TypeElement e) { this.root = root; this.e = e; }
        public String qualifiedName() { return e.getQualifiedName().toString(); }
        public Tag[] tags() { return root.tags(e); }
        public AnnotationDesc[] annotations() { return root.annotations(e); }

        public FieldDoc[] fields() {
            List out = new ArrayList();
            for (VariableElement v : ElementFilter.fieldsIn(e.getEnclosedElements()))
                if (root.env.isIncluded(v)) out.add(new FieldImpl(root, v, qualifiedName()));
            return (FieldDoc[]) out.toArray(new FieldDoc[out.size()]);
        }

        public MethodDoc[] methods() {
            List out = new ArrayList();
            for (ExecutableElement m : ElementFilter.methodsIn(e.getEnclosedElements()))
                if (root.env.isIncluded(m)) out.add(new MethodImpl(root, m, qualifiedName()));
            return (MethodDoc[]) out.toArray(new MethodDoc[out.size()]);
        }

        private List imports(boolean wildcard) {
            List out = new ArrayList();
            TreePath path = root.env.getDocTrees().getPath(e);
            if (path == null) return out;
            for (ImportTree it : path.getCompilationUnit().getImports()) {
                if (it.isStatic()) continue;
                String name = it.getQualifiedIdentifier().toString();
                if (name.endsWith(".*") == wildcard) out.add(wildcard ? name.substring(0, name.length() - 2) : name);
            }
            return out;
        }

        public ClassDoc[] importedClasses() {
            List out = new ArrayList();
            for (Object n : imports(false)) {
                TypeElement t = root.env.getElementUtils().getTypeElement((String) n);
                if (t != null) out.add(new ClassImpl(root, t));
            }
            return (ClassDoc[]) out.toArray(new ClassDoc[out.size()]);
        }

        public PackageDoc[] importedPackages() {
            List out = new ArrayList();
            for (Object n : imports(true)) out.add(new PackageImpl((String) n));
            PackageElement own = root.env.getElementUtils().getPackageOf(e);
            if (own != null && !own.isUnnamed()) out.add(new PackageImpl(own.getQualifiedName().toString()));
            return (PackageDoc[]) out.toArray(new PackageDoc[out.size()]);
        }
    }
}
