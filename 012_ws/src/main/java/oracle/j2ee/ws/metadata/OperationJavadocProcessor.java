/*
 * Supplies per-operation web service metadata to the base operation builder from the javadoc-style
 * annotations of one endpoint method. The base builder calls init with a method; init asks the
 * parent EndpointJavadocProcessor for that method's annotated element and keeps its first
 * WebMethod, its first DocumentWrapper and all of its WebParam annotations in instance fields. The
 * protected getters read those fields and return null, or the base default, when an annotation or
 * attribute is absent. Qualified names are passed through the parent's resolveQName. Annotation
 * and Holder classes are loaded by name on first use and cached in static fields shared by all
 * instances.
 */
package oracle.j2ee.ws.metadata;

import java.lang.reflect.Method;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.ParamPartMapping;
import oracle.j2ee.ws.common.mapping.WsdlReturnValueMapping;
import oracle.j2ee.ws.common.metadata.BaseOperationMetadataBuilder;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.metadata.tag.DocumentWrapper;
import oracle.j2ee.ws.metadata.tag.WebMethod;
import oracle.j2ee.ws.metadata.tag.WebParam;

public class OperationJavadocProcessor extends BaseOperationMetadataBuilder {

	/**
	 * Annotated element of the method passed to the latest init call; null when that method
	 * carries no annotations.
	 */
	private AnnotatedElement annotatedElement;	
	private WebMethod webMethod = null;
	private DocumentWrapper documentWrapper = null;	
	private WebParam [] webParams = null;

	private EndpointJavadocProcessor endpointProcessor;

	
	OperationJavadocProcessor(
	EndpointJavadocProcessor parent){
		this.endpointProcessor = parent;		
	}
	

	/**
	 * The call back method for parse info.
	 */
	protected void init(Method method) {
		super.init(method);
		
		// retrieve the annotated element from parent
		annotatedElement = endpointProcessor.getMethodAnnotation(method);
				
		// Clearing the fields first keeps annotations from an earlier init call from being applied
		// to this method, including when the method has no annotated element.
		Annotation [] annotations = null;
		webMethod = null;
		documentWrapper = null;
		webParams = null;
		// A method without annotations (all public methods are exposed when none is) keeps the defaults.
		if (annotatedElement == null) {
			return;
		}

		// method
		annotations = annotatedElement.getAnnotation(webMethodClass == null ? (webMethodClass = classForName("oracle.j2ee.ws.metadata.tag.WebMethod")) : webMethodClass);
		if(annotations != null && annotations.length > 0) {
			webMethod = (WebMethod)annotations[0];
		}
		 		
		// wrapped        	                        	
        annotations = annotatedElement.getAnnotation(documentWrapperClass == null ? (documentWrapperClass = classForName("oracle.j2ee.ws.metadata.tag.DocumentWrapper")) : documentWrapperClass);
		if(annotations != null && annotations.length > 0) {
			documentWrapper = (DocumentWrapper)annotations[0];
		}        	       
        	                        	
        // param    
		annotations = annotatedElement.getAnnotation(webParamClass == null ? (webParamClass = classForName("oracle.j2ee.ws.metadata.tag.WebParam")) : webParamClass);
		if(annotations != null && annotations.length > 0) {
			// All WebParam annotations are kept, and getParamPartMapping matches them to
			// parameters by their position attribute.
			webParams = new WebParam[annotations.length];
			for(int i=0; i< annotations.length; i++) {
				webParams[i] = (WebParam)annotations[i];
			}
		}        
	}

	protected String getOperationName() {
		if (webMethod != null && validString(webMethod.operationName())) {
			return webMethod.operationName();
		}
		return null;
	}

	
	protected String getSoapAction() {				
		if (webMethod != null && validString(webMethod.action())) {
			return webMethod.action();
		}
		return null;
	}


	protected boolean isWrappedParameterStyle() {
		// Any valid parameterStyle other than "bare" (case ignored) means wrapped, so "BARE" gives
		// false and "wrapped" gives true. A missing or invalid value falls back to defaultWrapped.
		if (webMethod != null && validString(webMethod.parameterStyle()))  {
			return !(webMethod.parameterStyle().equalsIgnoreCase("bare")) ;
		} else {			
			return defaultWrapped;
		}
	}

	
	/**
	 * Returns null when no WebParam has this position; if several share it, the loop keeps the
	 * last one.
	 */
	protected ParamPartMapping getParamPartMapping(int position) throws ValidationException{
		 
		WebParam webParam = null;		
		ParamPartMapping paramMapping = null;
	

		if(webParams != null){
			for(int i=0;i<webParams.length;i++){
				
				if(webParams[i].position() == position){
				   webParam = webParams[i];										
				}	
			}
			
			if(webParam != null){
				// position also indexes paramTypes, so it must be a valid parameter index whenever
				// a matching WebParam exists.
				boolean isHolder = (holderClass == null ? (holderClass = 
					classForName("javax.xml.rpc.holders.Holder")) : 
					holderClass).
					isAssignableFrom(paramTypes[position]);

				String paramMode;
				paramMapping = new ParamPartMapping();
				
				// mode
				paramMode = webParam.mode();
				
				// Without an explicit mode, a Holder-typed parameter defaults to OUT and any other
				// type defaults to IN.
				if(!validString(paramMode)) {
					if(isHolder){
						paramMode = "OUT"; 
					} else {
						paramMode="IN";
					}								
				}
				
				// Normalizing turns " inout " into "INOUT". IN and INOUT parts attach to the input
				// message and OUT parts to the output message; any other mode leaves the message
				// unset.
				paramMode = paramMode.trim().toUpperCase();
				paramMapping.setParameterMode(paramMode);

                if(paramMode.equals("IN")){
                	paramMapping.setWsdlMessage(getInputMessage());
                }else if(paramMode.equals("INOUT")){
                	paramMapping.setWsdlMessage(getInputMessage());
                }else if(paramMode.equals("OUT")){
                	paramMapping.setWsdlMessage(getOutputMessage());
                }
                
				// name & namespace		
				if(validString(webParam.name())){					
						
					String paramName = webParam.name().trim();
					paramMapping.setWsdlMessagePartName(paramName);
					
					// The element namespace defaults to the builder's targetNamespace, and a valid
					// targetNamespace on the WebParam replaces it.
					QName elementName = new QName(targetNamespace,paramName);
					if(validString(webParam.targetNamespace())){				   
					   elementName = new QName(webParam.targetNamespace(),webParam.name());
					}
					paramMapping.setElementName(validQName(elementName));					
					
				}
				
				// The header flag is copied even when the WebParam gives no valid name.
				paramMapping.setSoapHeader(webParam.header());									
			}
			
		}
		return paramMapping;		
	}

	
	protected WsdlReturnValueMapping getReturnValueMapping() throws ValidationException{
        		
		// Without a WebMethod there is no return mapping. With one, the element name is set only
		// when returnValueElement is valid, qualified with targetNamespace.
		if (webMethod != null) {
			
			WsdlReturnValueMapping returnMapping = new WsdlReturnValueMapping();
			
			returnMapping.setWsdlMessage(getOutputMessage());
			String returnElement = webMethod.returnValueElement();
			if(validString(returnElement)){

				returnElement = returnElement.trim();
				returnMapping.setReturnValueElementName(returnElement);				
				QName elementName = new QName(targetNamespace, returnElement);
				returnMapping.setElementName(validQName(elementName));
					
			}
		
			return returnMapping;
			
		} 
		return null;
	}
		
	
	protected QName getInputMessage() {
		// Null when there is no WebMethod or no valid inputMessage; otherwise the parent resolves
		// the string to a QName.
		if (webMethod != null && validString(webMethod.inputMessage())) {
			return endpointProcessor.resolveQName(webMethod.inputMessage());
		}
		return null;
	}

	
	protected QName getOutputMessage() {
		if (webMethod != null && validString(webMethod.outputMessage())) {
			return endpointProcessor.resolveQName(webMethod.outputMessage());
		}
		return null;
	}

	
	protected String getDocumentInputPart() {
		// The DocumentWrapper getters follow one pattern: parts are returned as plain strings,
		// while elements and types are resolved to QNames by the parent.
		if (documentWrapper != null && validString(documentWrapper.requestPart())) {
			return documentWrapper.requestPart();
		}
		return null;
	}

	
	protected QName getDocumentInputElement() {
		if (documentWrapper != null && validString(documentWrapper.requestElement())) {
			return endpointProcessor.resolveQName(documentWrapper.requestElement());
		}		
		return null;
	}	

	
	protected QName getDocumentInputType() {
		if (documentWrapper != null && validString(documentWrapper.requestType())) {
			return endpointProcessor.resolveQName(documentWrapper.requestType());
		}

		return null;
	}

	
	protected String getDocumentOutputPart() {
		if (documentWrapper != null && validString(documentWrapper.responsePart())) {
			return documentWrapper.responsePart();
		}
		
		return null;
	}

	
	protected QName getDocumentOutputElement() {
		if (documentWrapper != null && validString(documentWrapper.responseElement())) {
			return endpointProcessor.resolveQName(documentWrapper.responseElement());
		}
		
		return null;
	}

	
	protected QName getDocumentOutputType() {
		if (documentWrapper != null && validString(documentWrapper.responseType())) {
			return endpointProcessor.resolveQName(documentWrapper.responseType());
		}
		
		return null;
	}

	
	protected boolean isOneWay() {
		// Only an explicit oneway attribute on a WebMethod makes the operation one-way.
		if (webMethod != null ) {
			return webMethod.oneway();
		} 
		return false;
	}

	
	/**
	 * No value types come from this processor.
	 */
	public String[] getValueTypes() {
		return null;
	}

	
	public void collectTypeParameter(Method method) {				
				
	}  
	
	
	/**
	 * A ClassNotFoundException is wrapped as the cause of a NoClassDefFoundError, so a missing
	 * class surfaces as an unchecked Error and callers need not declare it.
	 */
	static Class classForName(String className)
    {    	
    	Class clazz;
    	
        try
        {
            clazz = Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            NoClassDefFoundError ncdferr = new NoClassDefFoundError();
            ncdferr.initCause(cnfe);
            throw ncdferr;
        }
        
        return clazz;
    }    
    
    /**
     * Cached class objects stay null until the first lookup that needs them.
     */
    static Class webMethodClass;
    static Class documentWrapperClass;    
    static Class webParamClass;
    static Class holderClass;    
}
