/*
 * Zero-argument function that builds an object-kind serial descriptor named kotlin.Unit with no
 * type-parameter descriptors, passing an ObjectDescriptorBuilder made from the stored serializer
 * as the builder.
 */
package com.ixvonix.lib;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.functions.Function0;

public final class TypeNameDescriptorProvider extends Lambda implements Function0 {

    public final ObjectTypeSerializer<Object> serializer;

    public final String typeName;

    public TypeNameDescriptorProvider(ObjectTypeSerializer serializer) {
        super(0);
        // The name is fixed here, whatever serializer is passed.
        this.typeName = "kotlin.Unit";
        this.serializer = serializer;
    }

    @Override
    public Object invoke() {
        return SerialDescriptors.buildSerialDescriptor(this.typeName, StructureKinds.ObjectKind.INSTANCE, new SerialDescriptor[0], new ObjectDescriptorBuilder(this.serializer));
    }
}
