package oracle.j2ee.ws.common.processor;

import java.util.Properties;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;

/** One step of a processor run (a modeler refining the model, or a generator writing files). */
public interface ProcessorAction {
    /**
     * A thrown exception ends the processor run; later actions do not perform.
     */
    void perform(Model model, Configuration config, Properties options) throws Exception;
}
