/*
 * Generates proxy classes with BCEL and turns them into proxies for particular targets.
 * buildConstructor emits a constructor that takes the target Object. buildMethod emits each
 * interface method to run oc4j_intercept, then an optional preInvoke method, then the same call on
 * the target, wrapping a reference result through oc4j_proxyResult when asked. instantiate calls
 * that one-argument constructor with a null target, and cloneProxy sets target, parent and
 * construction data on a copy of such an instance, leaving the instantiated one untouched.
 */
package oracle.j2ee.connector;

import java.lang.reflect.Method;

import oracle.j2ee.connector.proxy.AbstractProxy;
import oracle.j2ee.connector.proxy.BCELProxyBuilder;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.InstructionConstants;
import org.apache.bcel.generic.InstructionFactory;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.ObjectType;
import org.apache.bcel.generic.PUSH;
import org.apache.bcel.generic.ReferenceType;
import org.apache.bcel.generic.Type;

/**
 * Builds the proxy of one connection handle (or of an object it returned): writes the byte code
 * of proxy classes extending ConnectorProxy, whose methods call oc4j_intercept and then the same
 * method on the target, and makes each proxy from the class's template instance.
 */
public class ConnectorProxyBuilder implements BCELProxyBuilder
{
    /**
     * Generated classes extend ConnectorProxy, so INVOKEVIRTUAL on this class name resolves to the
     * inherited oc4j_intercept, oc4j_getTarget and oc4j_proxyResult.
     */
    private static final String CONNECTOR_PROXY = ConnectorProxy.class.getName();

    private final Object m_target;
    /**
     * ConnectorProxy.oc4j_intercept follows parent links up to the root proxy, so this parent lets
     * a proxy of a returned object check its handle's connection.
     */
    private final ConnectorProxy m_parent;
    private final ConnectorProxyConstructionData m_data;
    private final String m_requiredTypeClassName;

    public ConnectorProxyBuilder(Object target, ConnectorProxy parent, ConnectorProxyConstructionData data,
                                 String requiredTypeClassName)
    {
        m_target = target;
        m_parent = parent;
        m_data = data;
        m_requiredTypeClassName = requiredTypeClassName;
    }

    public Object getTarget()
    {
        return m_target;
    }

    public String getRequiredTypeClassName()
    {
        return m_requiredTypeClassName;
    }

    public AbstractProxy getParent()
    {
        return m_parent;
    }

    public AbstractProxy cloneProxy(AbstractProxy proxy)
    {
        ConnectorProxy clone = (ConnectorProxy) proxy.clone();
        clone.oc4j_setTarget(m_target);
        clone.oc4j_setParent(m_parent);
        // oc4j_init also takes the connection context from the data; with null data the clone has
        // no context and oc4j_checkConnection returns at once.
        clone.oc4j_init(m_data);
        return clone;
    }

    /** public <init>(Object target) { super(target); } */
    public MethodGen buildConstructor(String className, Class superClass, ConstantPoolGen constantPool,
                                      InstructionFactory instructionFactory)
    {
        InstructionList il = new InstructionList();
        il.append(InstructionConstants.THIS);
        // Slot 1 is the constructor's Object argument, and passing it to super(Object) yields the
        // constructor that instantiate looks up with getConstructor(Object.class).
        il.append(InstructionFactory.createLoad(Type.OBJECT, 1));
        il.append(instructionFactory.createInvoke(superClass.getName(), "<init>", Type.VOID,
                                                  new Type[] { Type.OBJECT }, Constants.INVOKESPECIAL));
        il.append(InstructionConstants.RETURN);
        return new MethodGen(Constants.ACC_PUBLIC, Type.VOID, new Type[] { Type.OBJECT }, null, "<init>",
                             className, il, constantPool);
    }

    /**
     * this.oc4j_intercept(); [this.preInvoke(args);] return [(R) this.oc4j_proxyResult(]
     * ((Intf) this.oc4j_getTarget()).method(args) [, "R")];
     */
    public MethodGen buildMethod(String className, Class intf, Method method, ConstantPoolGen constantPool,
                                 InstructionFactory instructionFactory, boolean proxyResults, Method preInvokeMethod)
    {
        // For example, int executeUpdate(String) has the signature (Ljava/lang/String;)I, which
        // gives return type int and one String argument.
        String signature = Type.getSignature(method);
        Type returnType = Type.getReturnType(signature);
        Type[] argumentTypes = Type.getArgumentTypes(signature);
        InstructionList il = new InstructionList();
        MethodGen mg = new MethodGen(Constants.ACC_PUBLIC, returnType, argumentTypes, null, method.getName(),
                                     className, il, constantPool);

        il.append(InstructionConstants.THIS);
        // Intercepting first lets the handle be reassociated and enlisted before the target sees
        // the call.
        il.append(instructionFactory.createInvoke(CONNECTOR_PROXY, "oc4j_intercept", Type.VOID, Type.NO_ARGS,
                                                  Constants.INVOKEVIRTUAL));
        if (preInvokeMethod != null)
        {
            Type preInvokeReturnType = Type.getReturnType(Type.getSignature(preInvokeMethod));
            il.append(InstructionConstants.THIS);
            loadArguments(il, argumentTypes);
            il.append(instructionFactory.createInvoke(preInvokeMethod.getDeclaringClass().getName(),
                                                      preInvokeMethod.getName(), preInvokeReturnType,
                                                      argumentTypes, Constants.INVOKEVIRTUAL));
            // createPop gives POP for a one-slot result and POP2 for long or double, so the stack
            // is empty again before the target call; a void result has size zero and needs no pop.
            if (preInvokeReturnType.getSize() > 0)
                il.append(InstructionFactory.createPop(preInvokeReturnType.getSize()));
        }

        // Void and primitive results are returned unwrapped, while arrays count as ReferenceTypes
        // and are wrapped.
        boolean wrapResult = proxyResults && returnType instanceof ReferenceType;
        // This extra this stays beneath the target call's result, so the stack is this, result
        // after the call, and pushing the type name completes the arguments of oc4j_proxyResult.
        if (wrapResult)
            il.append(InstructionConstants.THIS);
        il.append(InstructionConstants.THIS);
        il.append(instructionFactory.createInvoke(CONNECTOR_PROXY, "oc4j_getTarget", Type.OBJECT, Type.NO_ARGS,
                                                  Constants.INVOKEVIRTUAL));
        // oc4j_getTarget returns Object, and INVOKEINTERFACE needs the receiver cast to the
        // interface type.
        il.append(instructionFactory.createCheckCast(new ObjectType(intf.getName())));
        loadArguments(il, argumentTypes);
        il.append(instructionFactory.createInvoke(intf.getName(), method.getName(), returnType, argumentTypes,
                                                  Constants.INVOKEINTERFACE));
        if (wrapResult)
        {
            // Class.getName gives binary names, for example java.sql.ResultSet, or
            // [Ljava.lang.String; for a String array.
            il.append(new PUSH(constantPool, method.getReturnType().getName()));
            il.append(instructionFactory.createInvoke(CONNECTOR_PROXY, "oc4j_proxyResult", Type.OBJECT,
                                                      new Type[] { Type.OBJECT, Type.STRING },
                                                      Constants.INVOKEVIRTUAL));
            // The cast is needed because oc4j_proxyResult returns Object while the method must
            // return its declared type.
            il.append(instructionFactory.createCheckCast((ReferenceType) returnType));
        }
        il.append(InstructionFactory.createReturn(returnType));
        return mg;
    }

    /** Loads the method's arguments; slot 0 holds this, long and double take two slots. */
    private static void loadArguments(InstructionList il, Type[] argumentTypes)
    {
        int slot = 1;
        for (int i = 0; i < argumentTypes.length; i++)
        {
            il.append(InstructionFactory.createLoad(argumentTypes[i], slot));
            // For arguments (long, int) this loads slot 1 with LLOAD and slot 3 with ILOAD.
            slot += argumentTypes[i].getSize();
        }
    }

    public AbstractProxy instantiate(Class proxyClass) throws InstantiationException
    {
        try
        {
            return (AbstractProxy) proxyClass.getConstructor(new Class[] { Object.class })
                                             .newInstance(new Object[] { null });
        }
        catch (Exception e)
        {
            InstantiationException ie = new InstantiationException(e.toString());
            // InstantiationException has no constructor that takes a cause, so initCause keeps the
            // reflective failure attached.
            ie.initCause(e);
            throw ie;
        }
    }
}
