/*
 * Gathers one handler's settings from an Ant element: name and class as attributes, and init
 * parameters, SOAP roles and SOAP headers as nested elements or attributes. getHandler converts
 * them into a Handler. The collections start empty, so a handler with no nested elements yields
 * empty arrays and an empty Properties.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.Handler;

import org.apache.tools.ant.taskdefs.Property;

public class AntHandler {
    
    private String m_handlerName;
    private String m_handlerClass;
    private Properties m_initParams = new Properties();
    private ArrayList m_soapHeaders = new ArrayList();
    private ArrayList m_soapRoles = new ArrayList();

    public String getHandlerName() {
        return m_handlerName;
    }
    
    public void setHandlerName(String handlerName) {
        m_handlerName = handlerName;
    }
    
    /**
     * Alias that lets the attribute be written as name as well as handlerName. Both set the same
     * field, and whichever is called last wins.
     */
    public void setName(String handlerName) {
        m_handlerName = handlerName;
    }
    
    /**
     * Alias for setHandlerClass, letting the attribute be named class.
     */
    public void setClass(String className) {
        m_handlerClass = className;
    }
    
    public String getHandlerClass() {
        return m_handlerClass;
    }
    
    public void setHandlerClass(String handlerClass) {
        m_handlerClass = handlerClass;
    }

    public Property createInitParam(){
        return new Property();
    }
    public AntName createSoapRole(){
        return new AntName();
    }
    public void addConfiguredSoapRole(AntName soapRole){
        if (m_soapRoles == null) {
            m_soapRoles = new ArrayList();
        }
        m_soapRoles.add(soapRole.getName());
    }
    /**
     * A repeated parameter name overwrites the earlier value, because Properties keeps one value
     * per key.
     */
    public void addConfiguredInitParam(Property initParam) {
        m_initParams.setProperty(initParam.getName(), initParam.getValue());
    }
    
    public AntValue createSoapHeader(){
        return new AntValue();
    }
    /**
     * Parses the text with QName.valueOf. For example, {urn:a}Hdr becomes namespace urn:a with
     * local part Hdr, and text without braces becomes a local name only.
     */
    public void addConfiguredSoapHeader(AntValue soapHeader) {
        m_soapHeaders.add(QName.valueOf(soapHeader.getValue()));
    }
    
    public String[] getSoapRoles(){
        return (String[]) m_soapRoles.toArray(new String[0]);
    }
    
    /**
     * Lets a single role be given as an attribute. It is added alongside any roles from nested
     * elements.
     */
    public void setSoapRole(String soapRole){
        m_soapRoles.add(soapRole);
    }
    
    /**
     * Builds a new Handler on each call from the current values, with headers and roles placed
     * into fresh arrays.
     */
    public Handler getHandler(){
        Handler handler = new Handler();
        handler.setHandlerClass(getHandlerClass());
        handler.setHandlerName(getHandlerName());
        handler.setInitParams(m_initParams);
        handler.setSoapHeaders((QName[])m_soapHeaders.toArray(new QName[0]));
        handler.setSoapRoles(getSoapRoles());
        return handler;
    }
    
    /**
     * Fields are concatenated with no separators between them, so the text has no delimiters to
     * split on.
     */
    public String toString(){
        StringBuffer b = new StringBuffer("Name = "+getHandlerName()+ "Class = "+getHandlerClass());
        for(int i=0; i < m_soapRoles.size(); i++){
            b.append("Soap Role ="+m_soapRoles.get(i));
        }
        
        for(int i=0; i < m_soapHeaders.size(); i++){
            b.append("SoapHeader ="+m_soapHeaders.get(i));
        }
        
        Enumeration names = m_initParams.propertyNames();
        while(names.hasMoreElements()){
            String name = (String)names.nextElement();
            b.append("init param "+name+"value "+m_initParams.getProperty(name));
        }
        return b.toString();
    }
}
