/*
 * Represents one parsed source file as the root parse node. init wires in the error log, file name
 * and a class resolver. parseComplete names each top-level type, enters it in the symbol table and
 * checks the public class against the file name. generate writes the translated output: a
 * line-info marker, then each registered class declaration. The rest implements the -mig mode that
 * rewrites SQLJ into plain JDBC: parse nodes register replacement requests against their first
 * token, and migGenerate replays the token stream, handing each token with a pending request to
 * migHandleRequest, which writes replacement text and tells the replay where to resume. Migration
 * options, the class-declaration table and the changed-output table are static and so shared by
 * every unit in the process; the import, unique-name, execution-context-property, isClosed-helper
 * and iterator state are per unit and reset by migGenerate(OutputContext).
 */
package sqlj.javac;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import sqlj.framework.ClassResolver;
import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.mesg.JavaVersion;
import sqlj.mesg.JavacErrors;
import sqlj.util.ClassDescriptor;
import sqlj.util.ClassNameResolver;
import sqlj.util.OutputContext;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;
import sqlj.util.UnitClassResolver;

public class ASTCompilationUnit extends SimpleNode
{

  /**
   * Stays null until setPackageName is called. It is handed to the resolver, to the lazily built
   * descriptor and, during generate, to every registered class declaration.
   */
  protected String packageName=null;
  protected String fileName=null;

  /**
   * Created by init, so getClassResolver returns null until init has run; each init call replaces
   * it with a fresh resolver over the given parent.
   */
  protected UnitClassResolver resolver=null;

  protected int num_of_errors = 0;
  /**
   * Filled in by parseComplete and read only when getDescriptor first builds the descriptor.
   */
  protected String firstClassName = null;

  ASTCompilationUnit(int i)
  {
    super(i);
  }

  /**
   * Must run before parseComplete, which reports into m_el, and before any resolver use.
   * checkFilename decides whether parseComplete compares the public class name with the file base
   * name.
   */
  public void init(String fileName, boolean checkFilename,
                   ClassResolver parent, ErrorLog el)
  {
    m_el = el;
    this.fileName = fileName;
    checkFileName = checkFilename;
    resolver = new UnitClassResolver(parent, el);
  }

  /**
   * A null name is stored in the field but not passed on, so the resolver keeps whatever package
   * it had before.
   */
  public void setPackageName(String name)
  {
    packageName = name;
    if(packageName != null)
    {
      resolver.setPackageName(packageName);
    }
  }

  public Parselet getDefiningUnit()
  {
    return this;
  }

  public Parselet getEnclosingClass()
  {
    return null;
  }

  private Vector m_children = new Vector();
  /**
   * Each declaration may belong to only one scope: a parselet that already has a scope is rejected
   * with IllegalArgumentException before it is added, so no declaration is listed twice.
   */
  public void addClassDecl(Parselet decl)
  {
    if(decl.getScope()==null)
    {
      decl.setScope(this);
    }
    else throw new IllegalArgumentException("class decl parselet already has scope");

    m_children.addElement(decl);
  }

  /**
   * Enumerates the declarations in the order addClassDecl received them, which is also the order
   * generate writes them.
   */
  public Enumeration getClassDecls()
  {
    return m_children.elements();
  }

  // Descriptor access -------------------------------------------------------
  public ClassNameResolver getClassResolver() {
    return resolver;
  }

  private TypeDescriptor desc = null;
  /**
   * Built once and cached, capturing packageName, firstClassName and fileName as they are at that
   * moment. Calling it before parseComplete or setPackageName leaves those values null in the
   * descriptor for good.
   */
  public TypeDescriptor getDescriptor() {
    if (desc == null) {
      desc = new UnitDescriptorImpl(packageName, firstClassName, fileName,
                                    this);
    }
    return desc;
  }

  // Parselet implementation methods -----------------------------------------

  private boolean checkFileName=false;

  /**
   * Only direct children that are type declarations with at least one child are examined. A class
   * descriptor gets its name from the reflected class and is entered in the symbol table at level
   * 0. Any other non-null descriptor is reported as a badly placed SQLJ construct, and a
   * ClassCircularityError during resolution is logged at the type's position. Errors are counted
   * locally and returned to the caller.
   */
  public int parseComplete(String fileBase)
  {
    String firstName=null,publicName=null;
    int num_of_errors=0;
    for(int i=0;i<jjtGetNumChildren();i++)
    {
      Node child = jjtGetChild(i);
      if(child instanceof ASTTypeDeclaration)
      {
        if(child.jjtGetNumChildren() > 0)
        {
          Node type = child.jjtGetChild(0);
          try
          {
            TypeDescriptor dsc = type.getDescriptor();
            if(dsc instanceof ClassDescriptor)
            {
              JSClass t = ((ClassDescriptor)dsc).getReflection();
              // The name reported by the reflected class replaces the node's name before the node
              // is entered in the symbol table, so later lookups see the resolved name.
              type.setName(t.getName(), m_el);
              insertSymTab(type, 0);

              // The first class-type declaration in source order, used when no public one exists.
              if(firstName==null) firstName = type.getName();
              if(Modifier.isPublic(t.getModifiers()))
              {
                // Overwritten by each later public type, so with two public types the last one
                // wins.
                publicName =type.getName();
              }
            }
            else if(dsc != null)
            {
              num_of_errors++;
              m_el.addEntry(new JSError(JavacErrors.badlyPlacedSqlj()),
                            type.getBeginLine(),type.getBeginColumn());
            }
          }
          catch (ClassCircularityError e)
          {
            num_of_errors++;
            m_el.addEntry(new JSError(e.toString()), type.getBeginLine(),
                              type.getBeginColumn());
          }
        }
      }
    }

    // Example: declarations A then public B give B; A and C with neither public give A; no class
    // types at all leave null.
    firstClassName = ((publicName!=null) ? publicName : firstName);

    if(checkFileName)
    {
      String fname = publicName;
      if(fname != null)
      {
        // Only the part after the last dot is compared: "pkg.Foo" becomes "Foo", which must equal
        // fileBase exactly, case included. A unit without a public class is never checked.
        int i = fname.lastIndexOf(".");
        if(i != -1) fname = fname.substring(i+1);
        if(!fname.equals(fileBase))
        {
          num_of_errors++;
          JSError e = new JSError(JavacErrors.badFileName(publicName, fname));
          // This error is logged without a line or column.
          m_el.addEntry(e);
        }
      }
    }

    return num_of_errors;
  }

  private ErrorLog m_el = null;

  public ErrorLog getErrorLog() {
    return m_el;
  }

  public boolean generate(OutputContext ctx)
    throws IOException
  {
    // The marker written next names the source file ahead of everything the superclass and the
    // class declarations produce.
    Writer w = ctx.getWriter();

    w.write("/*@lineinfo:filename="+fileName+"*/");

    boolean succ = super.generate(ctx);

    // every class decl directly inside this compilation unit is generated
    // with the package name of the unit

    for(int i=0;i<m_children.size();i++)
    {
      Parselet astc = (Parselet)m_children.elementAt(i);
      astc.setPackageName(packageName);
      // Calling generate before the && keeps it from being skipped after an earlier failure, so
      // every declaration is written and the result is false if any of them failed.
      succ = astc.generate(ctx) && succ;
    }

    // Flushed so that all text for the unit has reached the underlying writer before the result is
    // returned.
    w.flush();

    return succ;
  }

  public boolean isStaticScope()
  {
    return false;
  }

  public String getFileName()
  {
    return fileName;
  }
  private String m_migClassName = null;

  public String migGetClassName()
  {
    if(m_migClassName==null)
    {
      m_migClassName = fileName;
      // The file's base name: "dir/Foo.sqlj" gives "Foo". It is cached after the first call.
      if(m_migClassName.indexOf(File.separator)>-1)
        m_migClassName = m_migClassName.substring(m_migClassName.lastIndexOf(File.separator)+1);
      // Everything from the first dot on is dropped, so "Foo.bar.sqlj" also gives "Foo".
      if(m_migClassName.indexOf(".")>-1)
        m_migClassName = m_migClassName.substring(0,m_migClassName.indexOf("."));
    }
    return m_migClassName;
  }

  // disable -rmsqlj by default
  static private final boolean RMSQLJ_BY_DEFAULT = false;
  /**
   * The switch for migration mode. Like all settings below it, it is static and process-wide;
   * migReset clears only this flag and leaves the other settings as they are.
   */
  static private boolean m_mig = false;
  /**
   * Field name used for the default connection; it may be qualified by a class name, which
   * toplevelHelper compares against each class it writes into.
   */
  static private String m_migDefConn = "_migDefaultConn";
  static private String m_migDefConnDS = null;
  static private String m_migDefConnSetter = null;
  static private String m_migDefConnGetter = null;
  /**
   * Default modifiers for generated fields that have no per-name entry in m_migModifiersTable;
   * migModifiers may switch PUBLIC to PROTECTED once at runtime.
   */
  static private int m_migModifiers = Modifier.STATIC | Modifier.PUBLIC;
  /**
   * Ensures the reflective bean-generation check in migModifiers runs at most once per process.
   */
  static private boolean m_migModifiersChecked = false;
  static private Hashtable m_migModifiersTable = new Hashtable();
  static private boolean m_migServerOn = false;
  static private boolean m_migECtx = false;
  static private String m_migDefStmt = "_migDefaultStmt";
  static private String m_migIsClosedMethod = "_migIsConnCtxClosed";
  static private boolean m_migDebug = false;
  static private String m_migPrefix = "_";
  static private String m_migSuffix = "_";
  /**
   * When true, a method or constructor whose translated signature clashes with another is removed;
   * when false it is renamed using m_migPrefix, m_migSuffix and its parameter types.
   */
  static private boolean m_migRMDup = true;

  static public boolean mig()               { return m_mig; }
  static public void    migSet(boolean b)   { m_mig = b; }
  static public void    migReset()          { m_mig = false; }
  static public String  migDefConn()        { return m_migDefConn; }
  static public String  migDefConnDS()      { return m_migDefConnDS; }
  static public String  migDefConnGetter()  { return m_migDefConnGetter; }
  static public String  migDefConnSetter()  { return m_migDefConnSetter; }
  /**
   * Resolves the modifiers for a generated field. A named lookup returns that name's entry from
   * migSetModifiers; an unknown name falls through to the default. The default is checked once
   * against the bean-generation setting, which may turn its PUBLIC bit into PROTECTED.
   */
  static public int     migModifiers(String name) {
                                            if (name != null) {
                                              if (m_migModifiersTable.get(name) != null)
                                                return ((Integer) m_migModifiersTable.get(name)).intValue();
                                              else {
                                                // Recursing with null reaches the default branch
                                                // below, including its one-time check.
                                                return migModifiers(null);
                                              }
                                            }

                                            // check generatebean setting in runtime
                                            if (Modifier.isPublic(m_migModifiers) && !m_migModifiersChecked)
                                            {
                                              m_migModifiersChecked = true;
                                              boolean generateBean = false;
                                              try {
                                                // Reflection keeps the class optional: if it is
                                                // absent, lacks the method or returns something
                                                // other than a Boolean, the Throwable is caught and
                                                // generateBean stays false.
                                                Class mapClass = Class.forName("oracle.jpub.publish.StyleMap");
                                                Method mtd = mapClass.getMethod("getGenerateBean");
                                                generateBean = ((Boolean)mtd.invoke(null)).booleanValue();
                                                if (migDebug())
                                                  System.out.println("mig generatebean: "+ generateBean +", "+ (m_migModifiers & Modifier.PUBLIC) );
                                              }
                                              catch (Throwable e)
                                              {
                                                if (migDebug())
                                                  e.printStackTrace();
                                              }
                                              if (generateBean)
                                              {
                                                // Example: STATIC | PUBLIC becomes STATIC |
                                                // PROTECTED. The field itself is changed, so every
                                                // later default lookup returns the new value.
                                                m_migModifiers = (m_migModifiers & (~Modifier.PUBLIC)) | Modifier.PROTECTED;
                                              }
                                            }

                                            return m_migModifiers;
                                           }
  static public boolean migECtx()           { return m_migECtx; }
  static public String  migDefStmt()        { return m_migDefStmt; }
  static public boolean migDebug()          { return m_migDebug; }
  static public void    migSetDefConn(String s) { m_migDefConn = s; }
  static public void    migSetDefConnDS(String s) { m_migDefConnDS = s; }
  static public void    migSetDefConnGetter(String s) { m_migDefConnGetter = s; }
  static public void    migSetDefConnSetter(String s) { m_migDefConnSetter = s; }
  static public void    migSetECtx(boolean b)   { m_migECtx = b; }
  static public void    migSetDefStmt(String s) { m_migDefStmt = s; }
  static public void    migSetServerOn()        { m_migServerOn = true; }
  static public boolean migServerOn()           { return m_migServerOn; }

  static public void    migSetModifiers(String name, String m)
    {
        // Null or empty input leaves both the default and the named entries unchanged.
        if (m == null || m.equals(""))
          return;

        // Example: "public,static" gives PUBLIC | STATIC. Words other than the seven listed add no
        // bit, and tokens are compared exactly, so " static" with a leading space does not match.
        StringTokenizer st = new StringTokenizer(m, ",");
        int modifier = 0;
        while (st.hasMoreTokens())
        {
          String t = st.nextToken();
          if ("public".equals(t))
            modifier |= Modifier.PUBLIC;
          if ("private".equals(t))
            modifier |= Modifier.PRIVATE;
          if ("protected".equals(t))
            modifier |= Modifier.PROTECTED;
          if ("synchronized".equals(t))
            modifier |= Modifier.SYNCHRONIZED;
          if ("transient".equals(t))
            modifier |= Modifier.TRANSIENT;
          if ("static".equals(t))
            modifier |= Modifier.STATIC;
          if ("final".equals(t))
            modifier |= Modifier.FINAL;
        }
        // A null name replaces the default modifiers; any other name gets its own entry, replacing
        // any earlier entry for that name rather than merging with it.
        if (name == null)
          m_migModifiers  = modifier;
        else
          m_migModifiersTable.put(name, new Integer(modifier));
    }
  static public void    migSetPrefix(String s) { m_migPrefix = s; }
  static public void    migSetSuffix(String s) { m_migSuffix = s; }
  static public void    migSetRMDup(boolean b) { m_migRMDup = b; }
  static public void    migSetDebug(boolean b) { m_migDebug = b; }

  /**
   * Pending rewrite requests, keyed by the token where each replaced range begins; several
   * requests may share one begin token.
   */
  protected Map m_migRequests = new HashMap();
  /**
   * Parse nodes call this to ask that the range begin..end be handled by migHandleRequest when the
   * replay reaches begin.
   */
  public void migRegisterRequest(int type, Token begin, Token end, Parselet o)
  {
    Vector v = (Vector) m_migRequests.get(begin);
    if (v == null)
      v = new Vector();
    v.insertElementAt(new RMSqljRequest(type, begin, end, o), 0);
    // newer requests for the same token go first
    m_migRequests.put(begin, v);
  }
  private Hashtable m_imports = null;
  public boolean migGenerate(OutputContext ctx) throws IOException {
    // Per-unit migration state is reset here, so this entry must be used before the helpers that
    // read it; connCtxHelper, for one, compares getIsClosed() with "" and needs it non-null.
    m_imports = new Hashtable();
    m_uniqueMethodNames = new Hashtable();
    m_migECPropSet = new Hashtable();
    m_migIsClosed = "";
    m_migRSINeeded = false;
    // The replay covers the whole unit, from its first token to its last.
    return migGenerate(migGetFirstToken(), migGetLastToken(),ctx.getWriter(), true);
  }
  public boolean migGenerate(RMSqljNode node, Writer w) throws IOException
  {
    return migGenerate(node.migGetFirstToken(), node.migGetLastToken(), w, true);
  }

  public boolean migGenerate(Token begin, Token end, Writer w) throws IOException {
    return migGenerate(begin, end, w, true);
  }
  /**
   * Walks tokens from begin, writing each one with its preceding whitespace and comments, except
   * where a pending request rewrites a range. doSpecial false drops the whitespace and comments of
   * the first token only, so that an expression can be repeated inline.
   */
  private boolean migGenerate(Token begin, Token end, Writer w, boolean doSpecial) throws IOException {
    // A null begin only prints a debug note; the loop below then writes nothing.
    if ((begin == null) || (end == null))
      if (migDebug())
        System.out.println("mig attempts to print with NULL token: begin="+ begin +", end="+ end);
    boolean first = true;
    Token tk = begin;
    boolean done = false;
    // The walk stops at a null token, at a token of kind 0, or once end has been written or
    // replaced.
    while ((tk != null) && (tk.kind != 0) && !done) {   // kind = 0 if EOF
      boolean replaced = false;
      if (m_migRequests.get(tk) != null) {
        Vector v = (Vector) m_migRequests.get(tk);
        for (int k = 0; k < v.size(); k++) {
          RMSqljRequest req = (RMSqljRequest) v.elementAt(k);
          // Requests already marked done are skipped, so replaying a range a second time writes
          // its raw tokens instead of rewriting it again.
          if (!req.getDone()) {
            Token last = migHandleRequest(req, w);
            // migHandleRequest hands back the request's first token when it wrote nothing, so a
            // different token means text was written and the range was consumed.
            if (last != req.getFirstToken()) {  // replaced
              replaced = true;
              // The walk resumes at the token after the replaced range, and that token is itself
              // checked for requests on the next pass.
              tk = last;
              if (req.getLastToken() == end)
                done = true;
            }
            if (replaced)
              break; // request handled
          }
        }
      }
      if (!replaced) {
        // Only the very first token written in this call can lose its specials; every later token
        // keeps them.
        if (first && !doSpecial) {
          migPrintSingleToken(tk, w, false);
          first = false;
        } else
          migPrintSingleToken(tk, w);
        // The end check comes after writing, so end itself is included in the output.
        if (tk == end)
          done = true;
        tk = tk.next;
      }
    }
    return true;
  }

  private void migPrintSingleToken(Token tk, Writer w) throws IOException {
    migPrintSingleToken(tk, w, true);
  }

  /**
   * The token's image is written after its specials, keeping source order.
   */
  private void migPrintSingleToken(Token tk, Writer w, boolean doSpecial) throws IOException {
    if (doSpecial)
      migPrintSpecial(tk, w);
    w.write(tk.image);

  }

  /**
   * JavaCC links special tokens backwards from the token through specialToken and forwards through
   * next, so the first loop finds the earliest one and the second writes all of them in source
   * order.
   */
  private void migPrintSpecial(Token tk, Writer w) throws IOException {
    Token special = tk.specialToken;
    if (special != null) {
      while (special.specialToken != null)
        special = special.specialToken;
      while (special != null) {
        w.write(special.image);
        special = special.next;
      }
    }
  }

  /**
   * Returns the token just before end, for example the last token of a method's return type when
   * end is the method name. end must be reachable from cur through next.
   */
  private Token findPrev(Token cur, Token end) {
    Token prev = cur;
    while (prev.next != end)
      prev = prev.next;
    return prev;
  }

  /**
   * One pending rewrite: the request kind, the token range it covers and the parse node that
   * supplies its details.
   */
  static protected class RMSqljRequest {
    protected int m_kind;
    protected Token m_firstToken, m_lastToken;
    protected Parselet   m_parselet;
    /**
     * Set by migHandleRequest before any work is done, so each request is attempted at most once,
     * even when it fails.
     */
    protected boolean m_done;
    protected RMSqljRequest (int kind, Token first, Token last, Parselet o) {
      m_kind = kind;
      m_firstToken = first;
      m_lastToken = last;
      m_parselet = o;
      m_done = false;
    }
    protected int getKind() { return m_kind; }
    protected Token getFirstToken() { return m_firstToken; }
    protected Token getLastToken() { return m_lastToken; }
    protected Parselet getParselet() { return m_parselet; }
    protected boolean getDone() { return m_done; }
    protected void setDone(boolean done) { m_done = done; }
  }

  /**
   * Request kinds given to migRegisterRequest. METHOD_INVOKE and NEW are refined inside
   * migHandleRequest into the more specific METHOD_INVOKE_* and NEW_* kinds by the types involved.
   */
  static public int IMPORT                        =  1;
  static public int TOPLEVEL_CLASS                =  2;
  static public int TYPE                          =  3;
  static public int CAST                          =  4;
  static public int NEW                           = 11;
  static public int NEW_CONN_CTX                  = 12;
  static public int NEW_DEF_CTX                   = 13;
  static public int NEW_EXE_CTX                   = 14;
  static public int METHOD_DECL                   = 18;
  static public int CONSTRUCTOR_DECL              = 19;
  static public int METHOD_INVOKE                 = 20;
  static public int METHOD_INVOKE_EXPR_EXE_CTX    = 21;
  static public int METHOD_INVOKE_CONN_CTX        = 22;
  static public int METHOD_INVOKE_CONN            = 23;
  static public int METHOD_INVOKE_EXE_CTX         = 24;
  static public int METHOD_INVOKE_ORACLE          = 25;
  static public int IMPLEMENTS                    = 31;
  static public int SQLJ                          = 32;
  static public int PRIMARY_PREFIX                = 33;

  /**
   * Writes the replacement for one request and returns where the replay should resume: the
   * request's first token when nothing was replaced, otherwise the token after its last one. Any
   * exception cancels the replacement, and a successful one marks the writer as changed.
   */
  public Token migHandleRequest(RMSqljRequest req, Writer w) throws IOException {
    if (req.getDone()) {
      // no op
      return req.getFirstToken();
    }

    boolean replaced = true;
    int kind=req.getKind();
    Token f = req.getFirstToken();
    Token l = req.getLastToken();
    RMSqljNode node = (RMSqljNode) req.getParselet();

    // Marked done before handling, so a request that throws is not retried, and ranges replayed
    // from inside a helper print raw tokens.
    req.setDone(true);
    try {
      // find correct kind
      if (kind == METHOD_INVOKE) {
        JSClass jsc = null;
        try {
          jsc = ((MethodInvocationNode)node).getType();
        }
        catch (Exception e) {
          if (migDebug())
            System.out.println("mig HACK: METHOD_INVOKE cannot resolve "+ node);
        }
        // With no resolvable type the invocation is left as written.
        if (jsc == null) {
          replaced = false;
        }
        else if (jsc == JSClass.ExecutionContext_TYPE) {
          kind = METHOD_INVOKE_EXPR_EXE_CTX;
        }
        else {
          // check if it is a method invocation to a SQLJ/JDBC object
          if ((((MethodInvocationNode)node).getBaseObject() instanceof FieldAccessExpression)||(((MethodInvocationNode)node).getBaseObject() instanceof DottedNameNode)) {
            JSClass typ = null;
            if (((MethodInvocationNode)node).getBaseObject() instanceof FieldAccessExpression)
              typ =((FieldAccessExpression) ((MethodInvocationNode)node).getBaseObject()).getBaseObject().getType();
            else if (((MethodInvocationNode)node).getBaseObject() instanceof DottedNameNode)
              typ =((DottedNameNode) ((MethodInvocationNode)node).getBaseObject()).getBaseType();
            if (isConnectionContext(typ)) {
              kind = METHOD_INVOKE_CONN_CTX;
            }
            else if (JSClass.Connection_TYPE.isAssignableFrom(typ)) {
              kind = METHOD_INVOKE_CONN;
            }
            else if (JSClass.ExecutionContext_TYPE.isAssignableFrom(typ)) {
              kind = METHOD_INVOKE_EXE_CTX;
            }
            else if(typ.getName().equals("oracle.sqlj.runtime.Oracle")){
              kind = METHOD_INVOKE_ORACLE;
            }
          }
        }
      }
      // A DefaultContext construction is checked before the general connection-context test, so it
      // gets its own handling.
      if (kind == NEW) {
        if ("sqlj.runtime.ref.DefaultContext".equals(((NewObjectNode) node).getType().getName()))
          kind = NEW_DEF_CTX;
        else if (isConnectionContext(((NewObjectNode) node).getType()))
          kind = NEW_CONN_CTX;
        else if (JSClass.ExecutionContext_TYPE.isAssignableFrom(((NewObjectNode) node).getType()))
          kind = NEW_EXE_CTX;
      }

      // handle the request
      if (kind == IMPORT) {
        // For a runtime import, replaced stays true and nothing is written, so the import is
        // dropped from the output.
        String str = ((NameNode) node).getText();
        // sqlj runtime imports are dropped, all others are kept
        if (!str.startsWith("sqlj.runtime") && !str.startsWith("oracle.sqlj."))
          replaced = false;
      }
      else if (kind == TOPLEVEL_CLASS) {
        // The helper writes its members and replaced is then cleared, so the request's first token
        // is still written by the replay right after them.
        toplevelHelper( node, w);
        replaced = false;
      }
      else if (kind == METHOD_INVOKE_EXPR_EXE_CTX && !(node instanceof NameNode)) {
        // Outside a plain name, the execution-context expression is replaced by the default
        // statement field's name.
        w.write(migDefStmt());
      }
      else if (kind == METHOD_INVOKE_CONN_CTX) {
        replaced = connCtxHelper(f, node, w);
      }
      else if (kind == METHOD_INVOKE_CONN) {
        // The specials are written first so the replacement keeps the original's preceding
        // whitespace and comments.
        migPrintSpecial(f, w);  // line numbers
        ArgumentListNode arg = ((MethodInvocationNode) node).getArgumentList();
        ExpressionNode exp = null;
        String name = null;

        // Hack for java.sql.Connection
        if (((MethodInvocationNode) node).getBaseObject() instanceof FieldAccessExpression) {
          FieldAccessExpression fe = (FieldAccessExpression) ((MethodInvocationNode) node).getBaseObject();
          exp = fe.getBaseObject();
          name = fe.getText();
        }
        else if (((MethodInvocationNode) node).getBaseObject() instanceof DottedNameNode) {
          exp = ((DottedNameNode) ((MethodInvocationNode) node).getBaseObject()).getPrefix();
          name = ((DottedNameNode) ((MethodInvocationNode) node).getBaseObject()).getSimpleName();
        }
        if (migDebug())
          System.out.println("METHOD_INVOKE_CONN "+ exp +","+ name);
        // Only getDefaultContext and setDefaultContext are rewritten; any other method on a
        // Connection is left as written.
        if (name.equals("getDefaultContext")) {
          if (migDefConnGetter() != null)
            w.write(migDefConnGetter() +"()");
          else
            w.write(node.migDefConnQualified());
          if (migDebug())
            System.out.println("mig HACK: regard java.sql.Connection as sqlj.runtime.ref.DefaultContext.");
        }
        else if (name.equals("setDefaultContext")) {
          if (migDefConnSetter() != null) {
            w.write(migDefConnSetter() +"(");
            // The single argument is replayed through migGenerate, so rewrites registered inside
            // it still apply.
            migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
            w.write(")");
          }
          else {
            w.write(node.migDefConnQualified() +" = ");
            migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
          }
          if (migDebug())
            System.out.println("mig HACK: regard java.sql.Connection as sqlj.runtime.ref.DefaultContext.");
        }
        else {
          replaced = false;
        }
      }
      else if (kind == METHOD_INVOKE_EXE_CTX) {
        replaced = exeCtxHelper(f, node, w);
      }
      else if (kind == METHOD_INVOKE_ORACLE) {
        replaced = oracleHelper(f, node, w);
      }
      else if (kind == METHOD_DECL) {
        // A declaration changes only when it both has a context-typed parameter and, after
        // translation, would clash with another declaration of the same name.
        if (migSigChanged((ASTMethodDeclaration) node) && migSigConflict((ASTMethodDeclaration) node)) {
          if (m_migRMDup) {
            migPrintSpecial(f, w);
            w.write("/* mig: Method <");
            // The method name token is written inside the marker comment, and the whole
            // declaration is skipped because l is moved to its end below.
            migPrintSingleToken(l, w);
            w.write("> removed due to signature conflict */");
          }
          else {
            // Example: parameters java.sql.Connection and int. The first becomes ".Connection" and
            // contributes 'C'; "int" has no dot and contributes its second character 'n', giving
            // the suffix "_Cn".
            String name = m_migPrefix;
            String suffix = m_migSuffix;
            String[] sig = ((ASTMethodDeclaration) node).getFormalParameters();
            for (int i = 0; i < sig.length; i++) {
              String str = sig[i];
              if (str.lastIndexOf(".") > -1)
                str=str.substring(str.lastIndexOf("."));
              suffix = suffix+str.charAt(1);
            }
            // Everything before the name token l is replayed, then the unique name, then the rest
            // of the declaration from the token after the name.
            migGenerate(f, findPrev(f, l), w);
            // Example: method foo with the suffix above gives "_foo_Cn", with a counter appended
            // if that name is taken.
            w.write(migUniqueMethodName(name + l.image + suffix));
            migGenerate(l.next, ((ASTMethodDeclaration) node).migGetLastToken(), w);
          }
        }
        else
          replaced = false;
        // l moves to the declaration's last token so that, once replaced, the replay resumes after
        // the whole declaration.
        l = ((ASTMethodDeclaration) node).migGetLastToken();
      }
      else if (kind == CONSTRUCTOR_DECL) {
        if (migSigChanged((ASTConstructorDeclaration) node)&& migSigConflict((ASTConstructorDeclaration) node)) {
          if (m_migRMDup) {
            migPrintSpecial(f, w);
            w.write("/* mig: Constructor removed due to signature conflict */");
          }
          else {
            String name = m_migPrefix;
            String suffix = m_migSuffix;
            String[] sig = ((ASTConstructorDeclaration) node).getFormalParameters();
            for (int i = 0; i < sig.length; i++) {
              String str = sig[i];
              if (str.lastIndexOf(".") > -1)
                str=str.substring(str.lastIndexOf("."));
              suffix = suffix+str.charAt(1);
            }
            migGenerate(f, findPrev(f, l), w);
            migPrintSpecial(l, w);
            // The constructor turns into a void method. Example: constructor Foo(MyCtx c) with the
            // default prefix and suffix becomes "void _Foo_y", since the unqualified "MyCtx"
            // contributes its second character.
            w.write(" void "+ migUniqueMethodName(name + l.image + suffix));
            migGenerate(l.next, ((ASTConstructorDeclaration) node).migGetLastToken(), w);
          }
        }
        else
          replaced = false;
        l = ((ASTConstructorDeclaration) node).migGetLastToken();
      }
      else if (kind == NEW_DEF_CTX) {
        migPrintSpecial(f, w);
        // The type-name node locates the first argument token when there is exactly one argument.
        RMSqljNode name = ((NewObjectNode)node).getNameNode();
        if(migDebug()) System.out.println("NEW_DEF_CTX: "+((NewObjectNode) node).getType().getName());

        ArgumentListNode arg = ((NewObjectNode) node).getArgumentList();
        int arg_cnt = arg.getArgCount();
        // With no arguments the construction becomes the default connection, through its getter
        // when one is configured.
        if (arg_cnt == 0) {
          if (migDefConnGetter() != null)
            w.write(migDefConnGetter() +"()");
          else
            w.write(m_migDefConn);
        }

        // The token after the name is the opening parenthesis in new Name(arg), so the argument
        // tokens are replayed up to the token before l.
        if (arg_cnt == 1)
          migGenerate(name.migGetLastToken().next.next, findPrev(f, l), w);
        else if (arg_cnt > 1) {
          int ii = 0;
          Token t = f.next.next.next;
          findPrev(f, l);
          // Example: four arguments url, user, password, flag give
          // _migSetAutoCommit(java.sql.DriverManager.getConnection(url,user,password),flag).
          w.write("_migSetAutoCommit(");
          w.write("java.sql.DriverManager.getConnection(");

          // all arguments but the last are passed to getConnection
          for(ii = 0;ii < arg_cnt-1;ii++)
          {
            migGenerate(arg.getArg(ii).migGetFirstToken(), arg.getArg(ii).migGetLastToken(), w);
            if (ii < arg_cnt -2)
              w.write(",");
          }

          w.write(")");

          // commit option ?
          if (ii == arg_cnt -1) {
            // The final argument becomes the autoCommit flag of _migSetAutoCommit.
            w.write(",");
            migGenerate(arg.getArg(ii).migGetFirstToken(), arg.getArg(ii).migGetLastToken(), w);
            w.write(")");
          }
          else
            w.write(", false)");    // false - no autocommit
        }
      }
      else if (kind == NEW_CONN_CTX) {
        migPrintSpecial(f, w);

        ((NewObjectNode)node).getNameNode();
        if(migDebug()) System.out.println("NEW_CONN_CTX: "+((NewObjectNode) node).getType().getName());

        // Binary names of nested classes use '$', so Outer$Ctx is written as
        // Outer.Ctx.getConnection.
        w.write(((NewObjectNode) node).getType().getName().replace('$','.')+".getConnection");

        ArgumentListNode arg = ((NewObjectNode) node).getArgumentList();
        // The argument-list tokens are replayed right after the method name.
        migGenerate(arg.migGetFirstToken(), arg.migGetLastToken(), w);
      }
      else if (kind == NEW_EXE_CTX) {
        migPrintSpecial(f, w);
        // The execution context construction becomes null, followed by a comment marking what was
        // removed.
        w.write(" null");
        w.write("/* new ExecutionContext(");
        ArgumentListNode arg = ((NewObjectNode) node).getArgumentList();
        arg.getArgCount();
        arg.getTypeList();

        w.write(")*/");
      }
      else if (kind == TYPE) {
        ((NameNode) node).getText();
        // Runtime types are mapped to JDBC ones: connection contexts to Connection, execution
        // contexts to Statement, the runtime iterators to the generated iterator class, and
        // runtime result sets to ResultSet.
        JSClass typ = ((NameNode) node).getNamedType();
        if (isConnectionContext(typ)) {
          migPrintSpecial(f, w);
          w.write("java.sql.Connection");}
        else if (typ != null && JSClass.ExecutionContext_TYPE.isAssignableFrom(typ)) {
          migPrintSpecial(f, w);
          w.write("java.sql.Statement");}
        else if ("sqlj.runtime.ResultSetIterator".equals(typ.getName()) ||
                 "sqlj.runtime.ref.ResultSetIteratorImpl".equals(typ.getName()) ||
                 "sqlj.runtime.ScrollableResultSetIterator".equals(typ.getName()) ||
                 "sqlj.runtime.ref.ScrollableResultSetIteratorImpl".equals(typ.getName())) {
          migPrintSpecial(f, w);
          // migGetRSI also flags the unit as needing the generated iterator class, which
          // toplevelHelper writes.
          w.write(node.migGetUnit().migGetRSI());
        }
        else if (JSClass.RTResultSet_TYPE.isAssignableFrom(typ)) {
          migPrintSpecial(f, w);
          w.write("java.sql.ResultSet");
        }
        else
          replaced = false;
      }
      else if (kind == CAST) {
        // check private RT implementation of ResultSetIterator
        JSClass typ = ((CastOperatorNode) node).getType();
        ExpressionNode expn = ((CastOperatorNode) node).migGetOperand();
        // A cast to or from a runtime iterator becomes a wrapping construction: (T) expr is
        // written as new T(expr).
        if (migCheckRSI(typ.getName()) || migCheckRSI(expn.getType().getName())) {
          migPrintSpecial(f, w);
          w.write("new "+ typ.getName() +"(");
          migGenerate(expn.migGetFirstToken(), expn.migGetLastToken(), w);
          w.write(")");
        }
        else {
          replaced = false;
        }
      }
      else if (kind == SQLJ) {
        // The SQLJ clause is written by the node's own generator into a context over the same
        // writer.
        try {
          ((Parselet)node).generate(new RMSqljContext(w));
        } catch (IOException __ioe) { __ioe.printStackTrace(); }
        // A following semicolon is skipped too. This path returns directly, so the writer is not
        // marked as changed here.
        if ((l.next != null) && (l.next.image.equals(";")))
          return l.next.next;
        return l.next;
      }
      else if (kind == PRIMARY_PREFIX) {
        StringBuffer str = new StringBuffer();
        ((ExpressionNode)node).getTextTo(str);
        w.write("PRIMARY_PREFIX: "+str.toString() +", "+((ExpressionNode)node).getType());
      }
      else
        replaced = false;
    }
    catch (Exception e) {
      // Any failure leaves the source as written, though text already written for this request
      // stays in the output.
      replaced = false;
      if (migDebug())
        System.out.println("mig HACK: migHandleRequest skip due to error");
      if (migDebug())
        e.printStackTrace();
    }

    if (!replaced)
      return f;
    if (migDebug())
      System.out.println("setJavaChanged for replaced "+ replaced);
    // Records that text for this writer was rewritten.
    setJavaChanged(w);
    return l.next;
  }

  /**
   * Writes the migration members into a class body: the default connection field and its
   * initializer, the default statement field, and for a class without a registered superclass the
   * execution context table, the statement list, driver registration, the auto-commit helper, the
   * iterator class and the isClosed helper.
   */
  private void toplevelHelper(RMSqljNode node, Writer w) throws IOException {
    SimpleTypeNode n =(SimpleTypeNode)node.getScope();
    String superName = n.getSuperName();
    String defConn = n.migDefConnQualified();
    String defStmt = migDefStmt();
    if (migDebug())
      System.out.println("Toplevel: "+ n +", "+ n.getName() 
                         +","+ superName +","+ hasSuperClass(n) 
                         +", "+ defConn +","+ defStmt +", "
                         + migDefConnSetter() +"," +migDefConn());
    // now handle info generation
    if (migDefConnSetter() == null || migDefConnGetter() == null)
    {
      // The connection field is declared here only when the setter or the getter is not
      // configured.
      w.write("\n  // ");
      w.write("\n  // Utilities Generated by -mig, the option for migrating SQLJ to JDBC ");
      w.write("\n  // ");


      // Example: "Foo._migDefaultConn" gives "Foo". An unqualified name is compared as it stands.
      String str = defConn;
      if (str.indexOf(".") > -1)
        str = str.substring(0, str.lastIndexOf("."));
      // The field is declared only in a class whose name matches the qualifier at either end.
      if (str.endsWith(n.getName())||n.getName().endsWith(str)) {
        // add default connection

        if (migDefConn().indexOf(".") > -1) {
          if (migDebug())
            System.out.println("setJavaChanged for conn "+ defConn +", n.getName()"+ n.getName());
          // A qualified default connection marks the output as changed.
          setJavaChanged(w);

        }
        if (defConn.indexOf(".") > -1)
          defConn = defConn.substring(defConn.lastIndexOf(".")+1);
        // Example: "Foo._migDefaultConn" with the default modifiers gives "public static
        // java.sql.Connection _migDefaultConn;".
        w.write("\n  "+ Modifier.toString(migModifiers(defConn)) +" java.sql.Connection "+ defConn +";");
        // In server mode a static field is initialized from the driver's default connection, and
        // any failure leaves it null.
        if (migServerOn() && Modifier.isStatic(migModifiers(defConn))) {
          w.write("\n  static");
          w.write("\n  {");
          w.write("\n    try {"+ defConn +" = new oracle.jdbc.OracleDriver().defaultConnection(); }\n");
          w.write("\n    catch (Throwable t) {}");
          w.write("\n  }");

        }
        else if (Modifier.isStatic(migModifiers(defConn)) && migDefConnDS() != null) {
          w.write("\n  static");
          w.write("\n  {");
          w.write("\n    try");
          w.write("\n    {");
          w.write("\n      Class contextClass = Class.forName(\"javax.naming.Context\");");
          w.write("\n      Class dataSourceClass = Class.forName(\"javax.sql.DataSource\");");
          w.write("\n      Object c = Class.forName(\"javax.naming.InitialContext\").newInstance();");
          w.write("\n      Object ds = contextClass.getMethod(\"lookup\", new Class[]{String.class})");
          w.write("\n                           .invoke(c,new Object[]{\""+ migDefConnDS() +"\"});");
          w.write("\n      "+ defConn);
          w.write("\n       = (java.sql.Connection) dataSourceClass.getMethod(\"getConnection\",new Class[]{}).invoke(ds, new Object[]{});");
          w.write("\n    }");
          w.write("\n    catch (Throwable t) {}");
          w.write("\n  }");
        }

        w.write("\n");
      }
    }

    // add default statement object
    // if a class has a superclass, assume the defaultstmt will be there
    if ((defStmt.indexOf(".") < 0 && !hasSuperClass(n)) || defStmt.startsWith(n.getName())) {
      if (defStmt.indexOf(".") > -1)
        defStmt = defStmt.substring(defStmt.lastIndexOf(".")+1);
      w.write("\n  protected static"+ " java.sql.Statement "+ defStmt +";");
    }

  if (!hasSuperClass(n))
  {
    // Both tables are declared only in a class without a registered superclass; exeCtxHelper and
    // oracleHelper write code that refers to them.
    w.write("\n"+"  "+Modifier.toString(migModifiers("_migExeCtx"))+" java.util.Hashtable _migExeCtx = new java.util.Hashtable();");
    w.write("\n"+"  "+Modifier.toString(migModifiers("_migStatements"))+" java.util.Vector _migStatements = new java.util.Vector();");

    // driver registration and a helper method for dealing with autocommit
    if (migDriver() != null && !migServerOn()) {
      w.write("\n  static {");
      w.write("\n    try { java.sql.DriverManager.registerDriver(new "+ migDriver() +"()); } ");
      w.write("\n    catch(java.sql.SQLException e) { /* No Driver available */ }");
      w.write("\n  }");
    }
    // This helper sets the flag and hands back the same connection, so the generated connection
    // code can wrap DriverManager.getConnection in it inline.
    w.write("\n  protected static java.sql.Connection _migSetAutoCommit(java.sql.Connection conn, boolean autoCommit) throws java.sql.SQLException");
    w.write("\n  {");
    w.write("\n     conn.setAutoCommit(autoCommit);");
    w.write("\n     return conn;");
    w.write("\n  }");
    // Only iterator uses already flagged by migGetRSI or migCheckRSI at this point produce the
    // class.
    if (migRSINeeded()) {
      // The type-map type is Map when both version checks pass, and Dictionary otherwise.
      String typeMap = ((JavaVersion.isJava20() && JavaVersion.isSqlj20()) ? "java.util.Map" :"java.util.Dictionary");
      String rsi = node.migGetUnit().migGetRSI();
      boolean nested = false;
      // Example: file Foo with iterator "Foo.ResultSetIterator" counts as nested and gives the
      // class name "ResultSetIterator"; only a nested iterator is written here.
      if (rsi.startsWith(node.migGetFileName()+"."))
        nested = true;
      String newRSI = rsi;
      if (rsi.indexOf(".") > -1)
        newRSI = newRSI.substring(rsi.indexOf(".")+1);
      if (migDebug())
        System.out.println("mig RSI generation: "+ rsi +", "+ newRSI +", "+ nested);

      if (nested) {
        w.write("\n  public static class "+newRSI);
        w.write("\n  { ");
        w.write("\n    public "+newRSI + "(java.sql.ResultSet resultSet)");
        w.write("\n    { ");
        w.write("\n      m_rs = "+ ("oracle".equals(sqlj.tools.Sqlj.getCodegenSetting())?"(oracle.jdbc.OracleResultSet) ":"") +"resultSet;");
        w.write("\n      m_isClosed = false;" );
        w.write("\n    }");
        w.write("\n    protected "+ typeMap +" m_typeMap;");

        w.write("\n    public void setTypeMap(" + typeMap + " typeMap) { m_typeMap = typeMap; }");
        w.write("\n    public "+ typeMap +" getTypeMap() { return m_typeMap; }");

        w.write("\n    protected "+("oracle".equals(sqlj.tools.Sqlj.getCodegenSetting()) ?"oracle.jdbc.OracleResultSet ": "java.sql.ResultSet ")+"m_rs;") ;

        w.write("\n    public void clearWarnings() throws java.sql.SQLException  ");
        w.write("\n    { m_rs.clearWarnings(); }") ;
        w.write("\n    public void close() throws java.sql.SQLException  ");
        // m_isClosed makes close idempotent: the result set is closed only on the first call.
        w.write("\n    { if (!m_isClosed)  { m_isClosed=true; m_rs.close();} }") ;
        w.write("\n    public boolean endFetch() throws java.sql.SQLException  ");
        // Fetching counts as finished once the cursor is after the last row.
        w.write("\n    { return m_rs.isAfterLast(); }");
        w.write("\n    public int getFetchSize() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.getFetchSize(); }");
        w.write("\n    public java.sql.ResultSet getResultSet() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs; }");
        w.write("\n    public int getSensitivity() throws java.sql.SQLException  ");
        // Masks the result set type with TYPE_SCROLL_SENSITIVE, giving that constant or 0.
        w.write("\n    { return m_rs.getType() & java.sql.ResultSet.TYPE_SCROLL_SENSITIVE; }");
        w.write("\n    protected boolean m_isClosed = false;");
        w.write("\n    public boolean isClosed() throws java.sql.SQLException  ");
        w.write("\n    { return m_isClosed; }");
        w.write("\n    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.getWarnings(); }");
        w.write("\n    public boolean next() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.next(); }") ;
        w.write("\n    public void setFetchSize(int s) throws java.sql.SQLException  ");
        w.write("\n    { m_rs.setFetchSize(s); }");

        w.write("\n    public boolean absolute (int s) throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.absolute(s); }");
        w.write("\n    public boolean relative(int s) throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.relative(s); }");
        w.write("\n    public void afterLast () throws java.sql.SQLException  ");
        w.write("\n    { m_rs.afterLast(); }");
        w.write("\n    public void beforeFirst() throws java.sql.SQLException  ");
        w.write("\n    { m_rs.beforeFirst(); }");
        w.write("\n    public void cancelRowUpdates() throws java.sql.SQLException  ");
        w.write("\n    { m_rs.cancelRowUpdates(); }");
        w.write("\n    public int findColumn(String n) throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.findColumn(n); }");
        w.write("\n    public void deleteRow() throws java.sql.SQLException  ");
        w.write("\n    { m_rs.deleteRow(); }");
        w.write("\n    public boolean first() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.first(); }");
        w.write("\n    public boolean last() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.last(); }");
        w.write("\n    public boolean isFirst() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.isFirst(); }");
        w.write("\n   public boolean isBeforeFirst() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.isBeforeFirst(); }");
        w.write("\n    public boolean isLast() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.isLast(); }") ;
        w.write("\n    public boolean isAfterLast() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.isAfterLast(); }") ;
        w.write("\n    public boolean previous() throws java.sql.SQLException  ");
        w.write("\n    { return m_rs.previous(); }") ;
        w.write("\n  }\n");
      }
    }

    // Only helper text that connCtxHelper has already stored by this point is written.
    w.write(m_migIsClosed);
  }
  }

  /**
   * Rewrites a call on a connection context, which becomes a java.sql.Connection after migration.
   * Returns false for methods it does not map, so the call is then written unchanged.
   */
  private boolean connCtxHelper(Token f, RMSqljNode node, Writer w) throws IOException {
    boolean replaced = true;
    migPrintSpecial(f, w);  // line numbers
    ArgumentListNode arg = ((MethodInvocationNode) node).getArgumentList();
    RMSqljNode exp = null;
    String name = null;

    if (((MethodInvocationNode) node).getBaseObject() instanceof FieldAccessExpression) {
      FieldAccessExpression fe = (FieldAccessExpression) ((MethodInvocationNode) node).getBaseObject();
      exp = fe.getBaseObject();
      name = fe.getText();
    }
    else if (((MethodInvocationNode) node).getBaseObject() instanceof DottedNameNode) {
      exp = ((DottedNameNode) ((MethodInvocationNode) node).getBaseObject()).getPrefix();
      name = ((DottedNameNode) ((MethodInvocationNode) node).getBaseObject()).getSimpleName();
    }
    if (migDebug()){
      System.out.println("METHOD_INVOKE_CONN_CTX "+ exp +","+ name);
    }

    if (name.equals("close")) {
      migPrintSpecial(f, w);  // line numbers
      w.write("if (");
      if ((arg != null) && (arg.getArgCount() == 1)) {
        String str = arg.getArg(0).migGetLastToken().image;
        // The keep or close choice is read from the image of the argument's last token.
        if ((str != null) && (str.indexOf("KEEP_CONNECTION") > -1))
          w.write(" false /* KEEP_CONNECTION */ && ");
        else if ((str != null) && (str.indexOf("CLOSE_CONNECTION") > -1))
          w.write(" true /* CLOSE_CONNECTION */ && ");
        else {
          migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
          w.write(" && ");
        }
      }
      // The base expression is written three times. doSpecial false keeps its leading whitespace
      // out of the condition, and requests inside it are already done after the first copy, so the
      // later copies are raw tokens.
      migGenerate(f, exp.migGetLastToken(), w, false);
      w.write("!=null && !");
      migGenerate(f, exp.migGetLastToken(), w, false);
      w.write(".isClosed()) ");
      migGenerate(f, exp.migGetLastToken(), w, false);
      w.write(".close()");
    }
    else if (name.equals("getConnection")) {
      // getConnection becomes the context expression itself, since the context is already the
      // connection.
      migGenerate(f, exp.migGetLastToken(), w);
    }
    else if (name.equals("isClosed")) {
      w.write(m_migIsClosedMethod+"(");
      migGenerate(f, exp.migGetLastToken(), w);
      w.write(")");
      // The helper method text is stored on the first isClosed call only and later written into
      // the class by toplevelHelper.
      if (getIsClosed().equals("")) {
        String str = "";
        str += "\n";
        str += "  protected static boolean "+ m_migIsClosedMethod +"(java.sql.Connection conn)\n";
        str += "  {\n";
        str += "     try { return conn.isClosed(); } catch (java.sql.SQLException e)\n";
        str += "     { System.out.println(\"Error calling Connection#isClosed \"); }\n";
        str += "     return true;\n";
        str += "  }";
        setIsClosed(str);
      }
    }
    else if (name.equals("getDefaultContext")) {
      if (migDefConnGetter() != null)
        w.write(migDefConnGetter() +"()");
      else
        w.write(node.migDefConnQualified());
    }
    else if (name.equals("setDefaultContext")) {
      if (migDefConnSetter() != null) {
        w.write(migDefConnSetter() +"(");
        migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
        w.write(")");
      }
      else {
        w.write(node.migDefConnQualified() +" = ");
        migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      }
    }
    else if (name.equals("setStmtCacheSize") || name.equals("setDefaultStmtCacheSize")) {
      // The cache size call is made on the connection cast to the vendor connection interface, and
      // both setter names map to setStmtCacheSize.
      w.write("((oracle.jdbc.OracleConnection) ");
      migGenerate(f, exp.migGetLastToken(), w);
      w.write(").setStmtCacheSize(");
      migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      w.write(")");
    }
    else
      replaced = false;

    return replaced;
  }

  /**
   * Rewrites calls on an execution context. Settings go into the generated _migExeCtx table and
   * statement calls go to the default statement; unmapped methods return false and are written
   * unchanged.
   */
  private boolean exeCtxHelper(Token f, RMSqljNode node, Writer w) throws IOException {
    boolean replaced = true;
    migPrintSpecial(f, w);  // line numbers
    ArgumentListNode arg = ((MethodInvocationNode) node).getArgumentList();
    RMSqljNode exp = null;
    String name = null;

    if (((MethodInvocationNode) node).getBaseObject() instanceof FieldAccessExpression) {
      FieldAccessExpression fe = (FieldAccessExpression) ((MethodInvocationNode) node).getBaseObject();
      exp = fe.getBaseObject();
      name = fe.getText();
    }
    else if (((MethodInvocationNode) node).getBaseObject() instanceof DottedNameNode) {
      exp = ((DottedNameNode) ((MethodInvocationNode) node).getBaseObject()).getPrefix();
      name = ((DottedNameNode) ((MethodInvocationNode) node).getBaseObject()).getSimpleName();
    }

    // Only when the context is not a plain name are these calls sent to the default statement
    // field, for example ctx.getExecutionContext().cancel() becomes _migDefaultStmt.cancel().
    if ((name.equals("close") || name.equals("cancel") ||name.equals("executeBatch") || name.equals("execute"))
        && !(exp instanceof NameNode)) {
      w.write(migDefStmt()+"."+name+"()");
    }
    else if (name.equals("getWarning")) {
      // The named context is checked for null before the call, so a null context yields null
      // instead of a call on it.
      if (exp instanceof NameNode) {
        w.write("(");
        migGenerate(exp.migGetFirstToken(), exp.migGetLastToken(), w);
        w.write("!=null? ");
        migGenerate(exp.migGetFirstToken(), exp.migGetLastToken(), w);
        w.write(".");
        w.write(name);
        w.write("():null) ");
      }
      else
        w.write("("+ migDefStmt() +"!=null?"+ migDefStmt() +"."+ name +"():null)");
    }
    else if (name.equals("isBatching")) {
      // Batching counts as off until a setBatching call has stored a value.
      w.write("(_migExeCtx.get(\"Batching\")!=null && ((Boolean)_migExeCtx.get(\"Batching\")).booleanValue())");
    }
    else if (name.equals("setBatching")) {
      // Example: ec.setBatching(true) becomes _migExeCtx.put("Batching", new Boolean(true)).
      w.write("_migExeCtx.put(\"Batching\", new Boolean(");
      migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      w.write("))");
      // Records that this unit sets the property, for migECPropSet to report.
      m_migECPropSet.put("Batching", Boolean.TRUE);
    }
    else if (name.equals("setQueryTimeout")) {
      w.write("_migExeCtx.put(\"QueryTimeout\", new Integer(");
      migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      w.write("))");
      m_migECPropSet.put("QueryTimeout", Boolean.TRUE);
    }
    else if (name.equals("setBatchLimit")) {
      w.write("_migExeCtx.put(\"BatchLimit\", new Integer(");
      migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      w.write("))");
      m_migECPropSet.put("BatchLimit", Boolean.TRUE);
    }
    else if (name.equals("setFetchSize")) {
      w.write("_migExeCtx.put(\"FetchSize\", new Integer(");
      migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      w.write("))");
      m_migECPropSet.put("FetchSize", Boolean.TRUE);
    }
    else if (name.equals("setFetchDirection")) {
      w.write("_migExeCtx.put(\"FetchDirection\", new Integer(");
      migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      w.write("))");
      m_migECPropSet.put("FetchDirection", Boolean.TRUE);
    }
    else if (name.equals("setMaxFieldSize")) {
      w.write("_migExeCtx.put(\"MaxFieldSize\", new Integer(");
      migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      w.write("))");
      m_migECPropSet.put("MaxFieldSize", Boolean.TRUE);
    }
    else if (name.equals("setMaxRows")) {
      w.write("_migExeCtx.put(\"MaxRows\", new Integer(");
      migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      w.write("))");
      m_migECPropSet.put("MaxRows", Boolean.TRUE);
    }
    else if (name.equals("getFetchSize")) {
      // Each getter yields 0 when the property was never set in _migExeCtx.
      w.write("(_migExeCtx.get(\"FetchSize\")!=null?((Integer)_migExeCtx.get(\"FetchSize\")).intValue():0)");
    }
    else if (name.equals("getFetchDirection")) {
      w.write("(_migExeCtx.get(\"FetchDirection\")!=null?((Integer)_migExeCtx.get(\"FetchDirection\")).intValue():0)");
    }
    else if (name.equals("getMaxRows")) {
      w.write("(_migExeCtx.get(\"MaxRows\")!=null?((Integer)_migExeCtx.get(\"MaxRows\")).intValue():0)");
    }
    else if (name.equals("getMaxFieldSize")) {
      w.write("(_migExeCtx.get(\"MaxFieldSize\")!=null?((Integer)_migExeCtx.get(\"MaxFieldSize\")).intValue():0)");
    }
    else if (name.equals("getQueryTimeout")) {
      w.write("(_migExeCtx.get(\"QueryTimeout\")!=null?((Integer)_migExeCtx.get(\"QueryTimeout\")).intValue():0)");
    }
    else if (name.equals("getBatchLimit")) {
      w.write("(_migExeCtx.get(\"BatchLimit\")!=null?((Integer)_migExeCtx.get(\"BatchLimit\")).intValue():0)");
    }
    else if (name.equals("getUpdateCount") && !(exp instanceof NameNode)) {
      w.write(migDefStmt() +"."+ name +"()");
    }
    else
      replaced = false;

    return replaced;
  }

  /**
   * Rewrites connect, getConnection and close calls made through a dotted name into JDBC calls on
   * the default connection. Any other method name returns false and is written unchanged.
   */
  private boolean oracleHelper(Token f, RMSqljNode node, Writer w) throws IOException {
    boolean replaced = true;
    DottedNameNode prefix = (DottedNameNode) ((MethodInvocationNode) node).getBaseObject();
    ArgumentListNode arg = ((MethodInvocationNode) node).getArgumentList();
    prefix.getPrefix();
    String name = prefix.getSimpleName();

    if (name.equals("connect") || name.equals("getConnection")) {
      RMSqljNode optionObject = null;
      migPrintSpecial(f, w);  // line numbers
      if (name.equals("connect")) {
        // Example: connect("url","u","p") with no setter becomes
        // X=(X!=null?X:_migSetAutoCommit(java.sql.DriverManager.getConnection("url", "u", "p"),
        // false)), where X is the qualified default connection, so an open connection is kept.
        if (migDefConnSetter() != null) {
          w.write(migDefConnSetter()+"("+ migDefConnGetter()+"()!=null?"+ migDefConnGetter()+"():"+ "_migSetAutoCommit(java.sql.DriverManager.getConnection(");
        }
        else {
          w.write(node.migDefConnQualified() +"=("+
                  node.migDefConnQualified() +"!=null?"+
                  node.migDefConnQualified() +":"+
                  "_migSetAutoCommit(java.sql.DriverManager.getConnection(");
        }
      } else if (name.equals("getConnection")) {
        w.write("_migSetAutoCommit(java.sql.DriverManager.getConnection(");
      }
      // Arguments are matched by their resolved types. A connection or a context is passed
      // through, a URL with a boolean uses the boolean as the commit option, and a URL with
      // Properties passes both, with an optional third argument as the option.
      if (arg.getArgCount() == 1 && JSClass.Connection_TYPE.isAssignableFrom(arg.getTypeList()[0]))
        migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      else if (arg.getArgCount() == 1 && isConnectionContext(arg.getTypeList()[0]))
        migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
      else if (arg.getArgCount() == 1 && JSClass.String_TYPE == arg.getTypeList()[0]) {// <url>
        migGenerate(arg.migGetFirstToken(), arg.migGetLastToken(), w);
      }
      else if (arg.getArgCount() == 2 && JSClass.String_TYPE == arg.getTypeList()[0] && JSClass.Boolean_TYPE == arg.getTypeList()[1]) { // <url, autocommit>
        migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
        optionObject = arg.getArg(1);
      }
      else if (arg.getArgCount() >= 2 && JSClass.String_TYPE == arg.getTypeList()[0] && "java.util.Properties".equals(arg.getTypeList()[1].getName())) { // <url, properties> | <url, properties, option>
        migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
        w.write(", ");
        migGenerate(arg.getArg(1).migGetFirstToken(), arg.getArg(1).migGetLastToken(), w);
        if (arg.getArgCount() == 3) {
          optionObject = arg.getArg(2);
        }
      }
      else if (arg.getArgCount() >= 2 && JSClass.String_TYPE == arg.getTypeList()[0] && "java.util.Properties".equals(arg.getTypeList()[1].getName())) {
        migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
        w.write(", ");
        migGenerate(arg.getArg(1).migGetFirstToken(), arg.getArg(1).migGetLastToken(), w);
        if (arg.getArgCount() == 3) {
          optionObject = arg.getArg(2);
        }
      }
      else if (arg.getArgCount() >= 2 && JSClass.String_TYPE == arg.getTypeList()[0] && "java.util.Properties".equals(arg.getTypeList()[1].getName())) {
        migGenerate(arg.getArg(0).migGetFirstToken(), arg.getArg(0).migGetLastToken(), w);
        w.write(", ");
        migGenerate(arg.getArg(1).migGetFirstToken(), arg.getArg(1).migGetLastToken(), w);
        if (arg.getArgCount() == 3) {
          optionObject = arg.getArg(2);
        }
      }
      else if (arg.getArgCount() >= 2 && JSClass.Class_TYPE == arg.getTypeList()[0]) { // <class, properties file>
        // For a class plus properties-file pair, the connection data is read from the file now and
        // written into the output as string literals.
        String url=null,user=null,pass=null;
        String filename=arg.getArg(1).migGetFirstToken().image;
        // Surrounding double quotes of the string literal are stripped to get the resource name.
        if (filename.charAt(0) == '"' && filename.charAt(filename.length()-1) == '"')
          filename = filename.substring(1, filename.length()-1);

        try {
          Properties prop = new Properties();
          // The resource is found through the system class loader; a missing one fails inside the
          // try and only prints the warning.
          prop.load(ClassLoader.getSystemResourceAsStream(filename));
          if (migDebug()) {
            Enumeration e = prop.propertyNames();
            while (e.hasMoreElements()) {
              String key = (String) e.nextElement();
              // The password value is masked in debug output.
              System.out.println(filename +": "+ key +","+
                                 ("sqlj.password".equals(key) ? "****" : prop.getProperty(key)));
            }
          }
        url = prop.getProperty("sqlj.url");
        user = prop.getProperty("sqlj.user");
        pass = prop.getProperty("sqlj.password");
        }
        catch (Exception e) {
          System.out.println("Warning: Cannot load \""+ filename +"\". Please provide connection information in the generated code.");
        }

        // A URL alone is written by itself; with no URL nothing is written between the
        // parentheses.
        if (url!=null&&user==null&&pass==null) {
          w.write("\""+ url +"\"");
        }
        else if (url!=null&&user!=null) {
          // A user of the form "u/p" is split into user "u" and password "p", replacing any
          // password read from the file.
          if (user.indexOf("/")>-1) {
            pass = user.substring(user.indexOf("/")+1);
            user = user.substring(0, user.indexOf("/"));
          }
          w.write("\""+ url +"\", \""+ user +"\",\""+ pass +"\"");
        }
      }
      else {
        // Otherwise all arguments are written in order, separated by commas.
        for (int k = 0; k < arg.getArgCount(); k++) {
          migGenerate(arg.getArg(k).migGetFirstToken(), arg.getArg(k).migGetLastToken(), w);
          if (k < arg.getArgCount()-1)
            w.write(", ");
        }
      }
      // The first parenthesis closes getConnection and the second closes _migSetAutoCommit, whose
      // flag is false unless an option argument was found.
      if (optionObject == null) {
        // no auto-commit by default
        w.write("), false)");
      }
      else {
        // forwarded the last parameter to the boolean in _migSetAutoCommit
        w.write("), ");
        migGenerate(optionObject.migGetFirstToken(), optionObject.migGetLastToken(), w);
        w.write(")");
      }
      if (name.equals("connect")) {
        // Closes the parenthesis opened by the setter call or by the conditional assignment.
        w.write(")");
      }
    } else if (name.equals("close")) {
      // close writes a guarded close of the default connection followed by a block that closes and
      // removes the statements registered in _migStatements.
      migPrintSpecial(f, w);// line numbers
      if (migDefConnGetter() != null)
        w.write("if ("+ migDefConnGetter()+"()!=null && !"+ migDefConnGetter()+"().isClosed()) "+ migDefConnGetter()+"().close();\n");
      else
        w.write("if ("+ node.migDefConnQualified() +"!=null && !"+ node.migDefConnQualified() +".isClosed()) "+ node.migDefConnQualified() +".close();\n");

      // close the registered statements as well
      migPrintSpecial(f, w);
      // push out a special for the enclosing { ... } block
      w.write("synchronized(_migStatements) ");
      migPrintSpecial(f, w);
      w.write("{ ");
      migPrintSpecial(f, w);
      // The generated loop runs from the end of the list backwards, so removing an element does
      // not shift the ones still to be visited.
      w.write("  for( int _migStmts_i=_migStatements.size()-1; _migStmts_i>0; _migStmts_i--)\n");
      migPrintSpecial(f, w);
      w.write("  { ");
      migPrintSpecial(f, w);
      w.write("    ((java.sql.Statement) _migStatements.elementAt(_migStmts_i)).close();\n");
      migPrintSpecial(f, w);
      w.write("    _migStatements.removeElementAt(_migStmts_i);\n");
      migPrintSpecial(f, w);
      w.write("  } ");
      // push out a special for the enclosing } block
      migPrintSpecial(f, w);
      w.write("} ");
    } else
      replaced = false;

    return replaced;
  }

  /**
   * True when some formal parameter names a symbol-table entry whose type resolves to a connection
   * context or an execution context, that is a type migration will replace. Other node kinds and
   * declarations without a symbol table give false.
   */
  public boolean migSigChanged(SimpleNode s) {
    String[] sig = null;
    Enumeration e = null;
    if (s instanceof ASTMethodDeclaration&&((ASTMethodDeclaration)s).getSymTab() != null) {
      sig = ((ASTMethodDeclaration) s).getFormalParameters();
      e =((ASTMethodDeclaration) s).getSymTab().elements();
    }

    else if (s instanceof ASTConstructorDeclaration&&((ASTConstructorDeclaration)s).getSymTab() != null) {
      sig =((ASTConstructorDeclaration)s).getFormalParameters();
      e = ((ASTConstructorDeclaration)s).getSymTab().elements();
    }

    else return false;
    boolean ret = false;
    for (int i = 0; sig != null && i < sig.length; i++) {
      // The enumeration is restarted for each parameter, so every parameter is compared with
      // every symbol table entry.
      e = s.getSymTab().elements();
      while(e.hasMoreElements()){
        JSClass jsc = null;
        SymTabEntry stb = (SymTabEntry)e.nextElement();
        if(((ASTType)stb.typ).getName().equals(sig[i])){
          try {
            ClassDescriptor realdsc = ((ClassDescriptor)((ASTType)stb.typ).getDescriptor());
            jsc = realdsc.getReflection();
            if (isConnectionContext(jsc))
              ret = true;
            if (JSClass.ExecutionContext_TYPE.isAssignableFrom(jsc))
              ret = true;
          }
          catch (Exception ee) {
              // An entry whose type cannot be resolved is ignored rather than counted.
              if (migDebug())
                System.out.println("mig HACK: migSigChanged cannot resolve "+ sig[i]);
          }
        }
      }
    }
    return ret;
  }

  /**
   * True when another method of the same class has the same name and parameter count and, at a
   * position where the type names differ, takes Connection or Statement where this one takes a
   * connection or execution context, so the two would clash after translation.
   */
  private boolean migSigConflict(ASTMethodDeclaration s) {
    boolean ret = false;
    Vector v = ((SimpleTypeNode)s.getScope()).getMethods();
    String[] sig = s.getFormalParameters();
    for (int i = 0; i < v.size(); i++) {
      // Every method name in the class is registered first, so a name produced by
      // migUniqueMethodName never duplicates an existing method.
      m_uniqueMethodNames.put(((ASTMethodDeclaration)(v.elementAt(i))).getName(), Boolean.TRUE);
    }
    for (int i = 0; i < v.size() && !ret; i++) {
      String[] sig1 = ((ASTMethodDeclaration)(v.elementAt(i))).getFormalParameters();
      SimpleNode sn = (ASTMethodDeclaration)v.elementAt(i);
      if (sn != s) {
        if (sn.getName().equals(s.getName())) {
          if (sig1.length == sig.length) {
            for (int j = 0; j < sig1.length && !ret; j++) {
              if (!(sig[j].equals(sig1[j]))) {
                if ((sig1[j].equals("Connection")
                     || sig1[j].equals("java.sql.Connection")
                     || sig1[j].equals("Statement")
                     || sig1[j].equals("java.sql.Statement"))) {

                  Enumeration e =s.getSymTab().elements();
                  while(e.hasMoreElements()){
                    JSClass jsc = null;
                    SymTabEntry stb = (SymTabEntry)e.nextElement();
                    if(((ASTType)stb.typ).getName().equals(sig[j])){
                      ClassDescriptor realdsc = ((ClassDescriptor)((ASTType)stb.typ).getDescriptor());
                      jsc = realdsc.getReflection();
                      // Example: foo(MyCtx c) clashes with foo(java.sql.Connection c) when MyCtx
                      // is a connection context, since both become foo(java.sql.Connection).
                      if (isConnectionContext(jsc)&&sig1[j].endsWith("Connection"))
                        ret = true;
                      if (JSClass.ExecutionContext_TYPE.isAssignableFrom(jsc)&&sig1[j].endsWith("Statement"))
                        ret = true;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    return ret;
  }

  /**
   * Same test as for methods, but across the class's constructors; null parameter lists are
   * skipped and no names are registered.
   */
  private boolean migSigConflict(ASTConstructorDeclaration s) {
    boolean ret = false;
    Vector v = ((SimpleTypeNode)s.getScope()).getConstructors();
    String[] sig = s.getFormalParameters();
    for (int i = 0; i < v.size() && !ret; i++) {
      String[] sig1 = ((ASTConstructorDeclaration)(v.elementAt(i))).getFormalParameters();
      ASTConstructorDeclaration sn = (ASTConstructorDeclaration)v.elementAt(i);
      if (sn != s) {
        if (sig1 != null && sig != null) {
          if (sig1.length == sig.length) {
            for (int j = 0; j < sig1.length && !ret; j++) {
              if (!(sig[j].equals(sig1[j])) && (sig1[j].equals("Connection")|| sig1[j].equals("java.sql.Connection")|| sig1[j].equals("Statement") || sig1[j].equals("java.sql.Statement"))){
                Enumeration e =s.getSymTab().elements();
                while(e.hasMoreElements()){
                  JSClass jsc = null;
                  SymTabEntry stb = (SymTabEntry)e.nextElement();
                  if(((ASTType)stb.typ).getName().equals(sig[j])){
                    ClassDescriptor realdsc = ((ClassDescriptor)((ASTType)stb.typ).getDescriptor());
                    jsc = realdsc.getReflection();
                    if (JSClass.ExecutionContext_TYPE.isAssignableFrom(jsc)&&sig1[j].endsWith("Statement")) {
                      ret = true;
                      // After a statement match the connection test is skipped for this
                      // symbol-table entry.
                      continue;
                    }
                    if (isConnectionContext(jsc)&&sig1[j].endsWith("Connection"))
                      ret = true;
                  }
                }
              }
            }
          }
        }
      }
    }

    return ret;
  }

  /**
   * A type counts as a connection context when it is assignable to the runtime ConnectionContext
   * or when its loaded class has a public _SQLJ_CONNECTION_CONTEXT field.
   */
  private boolean isConnectionContext(JSClass jsc) {
    boolean ret = false;
    if (JSClass.ConnectionContext_TYPE.isAssignableFrom(jsc)) {
        ret = true;
    }
    else if (jsc != null) {
      // find the class defined _SQLJ_CONNECTION_CONTEXT
      try {
        Class c = jsc.toClass();
        // Class.getField throws NoSuchFieldException for a missing field, which the catch turns
        // into false.
        if(c.getField("_SQLJ_CONNECTION_CONTEXT") != null)
          ret = true;
      }
      catch (Exception e) {
        if (migDebug())
          System.out.println("Check ConnectionContext "+ jsc.getName() +": "+ e.getMessage());
      }
    }
    return ret;
  }

  /**
   * Names already used in the class; reset per unit by migGenerate(OutputContext) and filled by
   * migSigConflict and migUniqueMethodName.
   */
  private Hashtable m_uniqueMethodNames = new Hashtable();

  /**
   * Returns rawName unchanged when it is unused. Otherwise it appends the lowest free counter, for
   * example "_foo_C0", then "_foo_C1". The name returned is registered.
   */
  private String migUniqueMethodName(String rawName) {
    if (m_uniqueMethodNames.put(rawName, Boolean.TRUE) == null)
      return rawName;
    int i = 0;
    while (m_uniqueMethodNames.get(rawName + i) != null)
      i++;
    m_uniqueMethodNames.put(rawName+i, Boolean.TRUE);
    return rawName+i;
  }

  /**
   * Names of execution context properties that the unit's code sets, recorded by exeCtxHelper.
   */
  private Hashtable m_migECPropSet = new Hashtable();
  public boolean migECPropSet(String name) {
    return m_migECPropSet.get(name) != null;
  }

  /**
   * Output context over an existing writer, used to let a SQLJ clause node write straight into the
   * migration output.
   */
  private static class RMSqljContext implements OutputContext
    {
	Writer m_w;
	RMSqljContext(Writer w)
	{
	    // The PrintWriter passes each write on to the given writer.
	    m_w = new PrintWriter(w);
	}

	public Writer getWriter()
	{
	    return m_w;
	}

	public Writer createWriter(String s) throws IOException
	{
	    // Writers and streams requested by name are new files at that path.
	    return new FileWriter(s);
	}

        public OutputStream createOutputStream(String s) throws IOException
        {
          return new FileOutputStream(s);
        }
    }

    /**
     * Writes code that loads a type map from a resource bundle or, failing
     * that, from a properties resource, and fills m_typeMap with it.
     */
    public void migLoadTypeMap(String class_name, String bundle_name, PrintWriter w)
    {
     // The generated code declares local variables and fills a field m_typeMap, so it belongs in a
     // method body of a class that has that field.
     w.println("    java.util.ResourceBundle res = null;");
     w.println("    java.util.Properties props = null;");
     w.println("    java.util.Enumeration e = null;");
     w.println("    try");
     w.println("    {");
     // The bundle is tried first; if it is missing, the same name is loaded as a properties
     // resource through the class's loader.
     w.println("       res = java.util.ResourceBundle.getBundle(\""+bundle_name+"\");");
     w.println("       e = res.getKeys();");
     w.println("    }");
     w.println("    catch (java.util.MissingResourceException exn)");
     w.println("    {");
     w.println("       java.io.InputStream istr = "+class_name+".class.getClassLoader().getResourceAsStream(\""+bundle_name+"\");");
     w.println("       props = new java.util.Properties();");
     w.println("       try ");
     w.println("       {");
     w.println("         props.load(istr);");
     w.println("       }");
     w.println("       catch(java.io.IOException ioe)");
     w.println("       {");
     w.println("         System.out.println(\"Error loading the type map "+bundle_name+"\");");
     w.println("       }");
     w.println("       e = props.propertyNames();");
     w.println("    }");
     w.println("    while (e.hasMoreElements())");
     w.println("    {");
     w.println("        String key = (String)e.nextElement();");
     w.println("        String value;");
     w.println("        if (res==null)");
     w.println("        {");
     w.println("           value = props.getProperty(key);");
     w.println("        }");
     w.println("        else // load from resource bundle");
     w.println("        {");
     w.println("           value = (String) res.getObject(key);");
     w.println("        }");
     // Keys beginning with "class." name a Java class and map an SQL type name to that class.
     w.println("        if (key.startsWith(\"class.\"))");
     w.println("        {");
     w.println("           key = key.substring(6);");
     w.println("           Class c = null;");
     w.println("           try ");
     w.println("           {");
     w.println("             c = "+class_name+".class.getClassLoader().loadClass(key);");
     w.println("           }");
     w.println("           catch(java.lang.ClassNotFoundException cnf)");
     w.println("           {");
     w.println("             System.out.println(\"Error loading the class \" + key);");
     w.println("           }");
     w.println("           java.util.StringTokenizer st = new java.util.StringTokenizer(value);");
     w.println("           String first = st.nextToken();");
     w.println("           if (first.equalsIgnoreCase(\"STRUCT\"))");
     w.println("           {");
     // Example: "STRUCT ADDR" becomes "ADDR", since "STRUCT" is six characters; the other prefixes
     // are cut the same way by their lengths.
     w.println("              value = value.substring(6).trim();");
     w.println("           }");
     w.println("           else if (first.equalsIgnoreCase(\"DISTINCT\"))");
     w.println("           {");
     w.println("             value = value.substring(8).trim();");
     w.println("           }");
     w.println("           else if (first.equalsIgnoreCase(\"JAVA_OBJECT\"))");
     w.println("           {");
     w.println("              value = value.substring(11).trim();");
     w.println("           }");
     w.println("           m_typeMap.put(value, c);");
     w.println("        }");
     w.println("        else // this is a vendor-specific extension");
     w.println("        {");
     // Any other key is split at its first dot: "ext.foo" stores foo under a nested table kept in
     // m_typeMap under "ext".
     w.println("             int i = key.indexOf(\".\");");
     w.println("             String vendor = key.substring(0,i);");
     w.println("             key = key.substring(i+1);");
     w.println("             java.util.Hashtable h = (java.util.Hashtable)m_typeMap.get(vendor);");
     w.println("             if (h==null)");
     w.println("             {");
     w.println("               h = new java.util.Hashtable();");
     w.println("               m_typeMap.put(vendor, h);");
     w.println("             }");
     w.println("             h.put(key, value);");
     w.println("        }");
     w.println("    }");
    }

    /**
     * Maps each registered class's qualified name to its superclass's qualified name; static, so
     * it spans every unit compiled in the process.
     */
    static private Hashtable m_classDecls = new Hashtable();
    public static void addClassDecl(SimpleTypeNode node)
    {
      // The superclass name is qualified with the class's own package when it has no dot.
      String superClass = hashClassDecl(node, node.getSuperName());
      m_classDecls.put(hashClassDecl(node), superClass);
      if (migDebug())
        System.out.println("addClassDecl: "+ hashClassDecl(node) +","+ superClass);
    }

    /**
     * True only when the class's superclass is itself a registered class, so a superclass from a
     * library counts as none.
     */
    private static boolean hasSuperClass(SimpleTypeNode node) {
      String t = hashClassDecl(node);
      if (t != null && m_classDecls.get(t) != null) {
        if (migDebug())
          System.out.println("hasSuperClass: "+ t +","+ m_classDecls.get(t)+", "+m_classDecls.containsKey(m_classDecls.get(t)));
        return m_classDecls.containsKey(m_classDecls.get(t));
      }
      else
        return false;
    }

    private static String hashClassDecl(SimpleTypeNode node) {
      return hashClassDecl(node, node.getName());
    }

    /**
     * Example: "Foo" in package "pkg" gives "pkg.Foo"; a dotted name or an empty package leaves
     * the name as given; null or "" gives "".
     */
    private static String hashClassDecl(SimpleTypeNode node, String name) {
      if (name == null || name.equals(""))
        return "";
      String prefix = name;
      String pk = node.getPackageName();
      if (name.indexOf(".") <0 && pk != null && pk.length()!= 0)
        prefix = pk +"."+ name;
      return prefix;
    }

    static private Hashtable m_javaMigrated = new Hashtable();
    static private Hashtable m_javaChanged = new Hashtable();

    /**
     * Stores the migrated form of a name, which getJavaMigrated hands back.
     */
    public static void setJavaMigrated(String name, String js) {
      m_javaMigrated.put(name, js);
    }

    public static String getJavaMigrated(String name) {
      String s = (String) m_javaMigrated.get(name);
      // A name with no stored mapping is returned unchanged.
      if(s == null)
        return name;
      else
      return s;
    }

    /**
     * Keyed by the writer object itself, so each output writer is tracked separately.
     */
    public static void setJavaChanged(Writer w) {
      m_javaChanged.put(w, Boolean.TRUE);
    }

    public static boolean getJavaChanged(Writer w) {
      return m_javaChanged.get(w) != null;
    }

    private static String m_migRSI = "ResultSetIterator";
    public static void migSetRSI(String rsi) {
      m_migRSI = rsi;
    }

    // per file basis
    private boolean m_migRSINeeded = false;
    private String m_migIsClosed;

    public boolean migRSINeeded() { return m_migRSINeeded; }
    public void    migSetRSINeeded(boolean b) { m_migRSINeeded = b; }
    /**
     * Also flags the iterator class as needed. Example: with the default "ResultSetIterator" and a
     * file base of Foo it gives "Foo.ResultSetIterator"; a dotted setting is returned as it is.
     */
    public String  migGetRSI() {
      migSetRSINeeded(true);
      String s = m_migRSI;
      if (s.indexOf(".") < 0)
        s = migGetFileName()+"."+ s;
      return s;
    }
    // check if typeName is RT iterator
    public boolean migCheckRSI(String typeName) {
      boolean enabled = false;
      // The type name must equal one of the runtime iterator type names in full; a match flags the
      // iterator class as needed.
      boolean isRSI = (JSClass.Scrollable_TYPE.getName().equals(typeName) ||
                      JSClass.PositionedIterator_TYPE.getName().equals(typeName) ||
                      JSClass.NamedIterator_TYPE.getName().equals(typeName) ||
                      JSClass.ResultSetIterator_TYPE.getName().equals(typeName));
      if (!isRSI && enabled)
        isRSI = (JSClass.Scrollable_TYPE.getName().endsWith("."+typeName) ||
                 JSClass.PositionedIterator_TYPE.getName().endsWith("."+typeName) ||
                 JSClass.NamedIterator_TYPE.getName().endsWith("."+typeName) ||
		 JSClass.ResultSetIterator_TYPE.getName().endsWith("."+typeName));
      if (isRSI)
       migSetRSINeeded(true);

      return isRSI;
    }

    /**
     * Holds the isClosed helper method text that toplevelHelper writes; migGenerate(OutputContext)
     * resets it to "".
     */
    public void setIsClosed(String s) { m_migIsClosed = s; }
    public String getIsClosed() { return m_migIsClosed; }

    /**
     * Default driver class that toplevelHelper registers in a static initializer.
     */
    static private String m_migDriver = "oracle.jdbc.OracleDriver";
    static public String  migDriver() { return m_migDriver; }
    static public void    migSetDriver(String d) {
      // "no" or "nodriver", in any case, clears the driver so that no registration code is
      // written; any other value is used as the class name.
      if ("no".equalsIgnoreCase(d) || "nodriver".equalsIgnoreCase(d))
        m_migDriver = null;
      else
        m_migDriver = d;
    }
}
