package com.oracle.server.ejb.entitymanager;

/**
 * Changes the class file of an entity class before the container defines it; null leaves it unchanged.
 */
public interface ClassTransformer {
    /**
     * Null means no change; any other result replaces the whole class file.
     */
    byte[] transform(String className, byte[] classFile);
}
