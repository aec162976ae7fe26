package oracle.j2ee.connector.proxy;

import java.lang.reflect.Method;

import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.InstructionFactory;
import org.apache.bcel.generic.MethodGen;

/**
 * A ProxyBuilder that also writes the byte code of the proxy class (its constructor and each
 * interface method) and makes the first instance of a generated class.
 */
public interface BCELProxyBuilder extends ProxyBuilder
{
    /**
     * Writes the constructor of className, a subclass of superClass; its constants go into
     * constantPool.
     */
    MethodGen buildConstructor(String className, Class superClass, ConstantPoolGen constantPool,
                               InstructionFactory instructionFactory);

    /**
     * @param proxyResults whether the method's result is itself wrapped in a proxy
     * @param preInvokeMethod the super class method to call before the target's, or null
     */
    MethodGen buildMethod(String className, Class intf, Method method, ConstantPoolGen constantPool,
                          InstructionFactory instructionFactory, boolean proxyResults, Method preInvokeMethod);

    /**
     * Fails with InstantiationException when the generated class cannot be instantiated.
     */
    AbstractProxy instantiate(Class proxyClass) throws InstantiationException;
}
