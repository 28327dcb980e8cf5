/*
 * Keeps two Schema singletons built once when the class loads: the full one by reflectively
 * constructing a class found by name, the lite one directly.
 */
package com.ixvonix.lib;

public final class ProtoSchemas {
    private static final Schema FULL_SCHEMA = loadSchemaForFullRuntime();
    private static final Schema LITE_SCHEMA = new LiteSchema();

    public static Schema full() {
        return FULL_SCHEMA;
    }

    public static Schema lite() {
        return LITE_SCHEMA;
    }

    private static Schema loadSchemaForFullRuntime() {
        try {
            final Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            return (Schema) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
