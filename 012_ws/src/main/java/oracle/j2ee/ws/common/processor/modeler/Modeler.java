package oracle.j2ee.ws.common.processor.modeler;

import oracle.j2ee.ws.common.processor.model.Model;

/** Builds a model from some description of a service. */
public interface Modeler {
    Model buildModel() throws Exception;
}
