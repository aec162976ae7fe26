// Stand-in for the object-relational persistence framework (a host product that cannot be had here): writes the source of the concrete subclass of a
// container-managed entity bean: a field behind each abstract accessor, and the framework's members.
package oracle.toplink.internal.ejb.cmp.codegen;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class ConcreteClassGenerator {
    private final CodeGenPlatform platform;
    private final CodeGenerator generator;

    public ConcreteClassGenerator(CodeGenPlatform platform, CodeGenerator generator) {
        this.platform = platform;
        this.generator = generator;
    }

    private static String type(Class c) { return c.isArray() ? type(c.getComponentType()) + "[]" : c.getName().replace('$', '.'); }

    private static String zero(Class c) {
        return !c.isPrimitive() ? "null" : c == boolean.class ? "false" : c == char.class ? "'\\0'" : "(" + c.getName() + ") 0";
    }

    public void generate(PrintWriter out) {
        oracle.toplink.internal.ejb.cmp.api.EntityDescriptor d = platform.getEntityDescriptor();
        Class bean = d.getBeanClass();
        String name = d.getConcreteBeanClassName(), pkg = null, simple = name;
        if (name.lastIndexOf('.') > 0) {
            pkg = name.substring(0, name.lastIndexOf('.'));
            simple = name.substring(name.lastIndexOf('.') + 1);
        }
        // the abstract accessors, by property
        Map<String, Class> fields = new TreeMap<String, Class>();
        for (Class c = bean; c != null && c != Object.class; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods()) {
                if (!Modifier.isAbstract(m.getModifiers())) continue;
                String n = m.getName();
                if (n.startsWith("get") && m.getParameterCount() == 0 && n.length() > 3) fields.put(n.substring(3), m.getReturnType());
                else if (n.startsWith("is") && m.getParameterCount() == 0 && n.length() > 2) fields.put(n.substring(2), m.getReturnType());
            }
        if (pkg != null) out.println("package " + pkg + ";");
        out.println();
        out.print("public class " + simple + " extends " + type(bean) + " implements java.lang.Cloneable, oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity, oracle.toplink.internal.descriptors.TopLinkEntity");
        for (String i : platform.getInterfaces()) out.print(", " + i);
        out.println(" {");
        out.println("    private Object __cacheKey, __pk;");
        out.println("    private java.util.Vector __pkVector;");
        out.println("    private javax.transaction.Transaction __tx;");
        out.println("    private boolean __reusable = true, __deleted, __original, __workingCopy;");
        out.println("    private oracle.toplink.internal.ejb.cmp.PersistenceManagerBase __pm;");
        out.println("    protected javax.ejb.EntityContext __entityContextTopLink;");
        StringBuilder reset = new StringBuilder();
        for (Map.Entry<String, Class> e : fields.entrySet()) {
            String p = e.getKey(), t = type(e.getValue()), f = Character.toLowerCase(p.charAt(0)) + p.substring(1);
            out.println("    private " + t + " " + f + ";");
            out.println("    public " + t + " " + (e.getValue() == boolean.class ? "is" : "get") + p + "() { return " + f + "; }");
            if (e.getValue() == boolean.class) out.println("    public " + t + " get" + p + "() { return " + f + "; }");
            out.println("    public void set" + p + "(" + t + " v) { " + f + " = v; }");
            reset.append("        ").append(f).append(" = ").append(zero(e.getValue())).append(";\n");
        }
        String throwsClause = "";
        try {
            if (bean.getMethod("setEntityContext", javax.ejb.EntityContext.class).getExceptionTypes().length > 0) throwsClause = " throws java.rmi.RemoteException";
        } catch (NoSuchMethodException e) {
            // an entity bean has it
        }
        out.println("    public void setEntityContext(javax.ejb.EntityContext c)" + throwsClause + " { __entityContextTopLink = c; super.setEntityContext(c); }");
        out.println("    public boolean isReadOnly() { return __pm != null && __pm.getDescriptor().shouldBeReadOnly(); }");
        out.println("    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new javax.ejb.EJBException(e); } }");
        out.println("    public Object __buildWorkingCloneTopLink() { " + simple + " c = (" + simple + ") clone(); c.__workingCopy = true; c.__original = false; return c; }");
        out.println("    public void clearFieldsForPoolingTopLink() { __pk = null; __tx = null; __deleted = false; __cacheKey = null; __pkVector = null; initFieldsForCreateTopLink(); }");
        out.println("    public void initFieldsForCreateTopLink() {\n" + reset + "    }");
        out.println("    public void releaseTopLink() { if (__pm != null && __reusable) __pm.getEJBFactory().releaseBean(this); }");
        out.println("    public javax.transaction.Transaction getAssociatedTransactionTopLink() { return __tx; }");
        out.println("    public void setAssociatedTransactionTopLink(javax.transaction.Transaction t) { __tx = t; }");
        out.println("    public boolean getCanBeReusedTopLink() { return __reusable; }");
        out.println("    public void setCanBeReusedTopLink(boolean b) { __reusable = b; }");
        out.println("    public Object getEntityContextTopLink() { return __entityContextTopLink; }");
        out.println("    public oracle.toplink.internal.ejb.cmp.PersistenceManagerBase getPersistenceManagerTopLink() { return __pm; }");
        out.println("    public void setPersistenceManagerTopLink(oracle.toplink.internal.ejb.cmp.PersistenceManagerBase pm) { __pm = pm; }");
        out.println("    public Object getPrimaryKeyTopLink() { return __pk; }");
        out.println("    public void setPrimaryKeyTopLink(Object pk) { __pk = pk; }");
        out.println("    public boolean isDeleted() { return __deleted; }");
        out.println("    public void setIsDeleted(boolean b) { __deleted = b; }");
        out.println("    public void setIsOriginalTopLink(boolean b) { __original = b; }");
        out.println("    public void setIsWorkingCopyCloneTopLink(boolean b) { __workingCopy = b; }");
        out.println("    public Object getCacheKey() { return __cacheKey; }");
        out.println("    public void setCacheKey(Object k) { __cacheKey = k; }");
        out.println("    public void setPKVector(java.util.Vector v) { __pkVector = v; }");
        generator.writeMembers(out, platform);
        out.println("}");
    }
}
