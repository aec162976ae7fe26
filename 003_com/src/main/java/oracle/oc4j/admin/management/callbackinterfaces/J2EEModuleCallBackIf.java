package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a module of an application. The module kinds extend it with what their
 * MBeans show; a module that also is a deployed object or a web services module implements those
 * callbacks as well.
 */
public interface J2EEModuleCallBackIf {
}
