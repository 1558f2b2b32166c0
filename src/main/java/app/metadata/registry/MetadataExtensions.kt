/*
 * Bundles an ExtensionRegistryLite with protobuf extension descriptors that attach annotation
 * lists, and one constant value, to Kotlin metadata messages such as classes, constructors,
 * functions, properties, parameters and types. The registry and the descriptors belong together.
 * Protobuf lite only recognises an extension while parsing if its registry is supplied, so values
 * read through these descriptors from a message parsed without it come back absent.
 */
package app.metadata.registry

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

/**
 * A Property message has three separate annotation extensions for the property, its delegate field
 * and its backing field. It also has propertyConstantValue, the one descriptor here that holds a
 * single Value rather than a list.
 */
class MetadataExtensions(
        val extensionRegistry: ExtensionRegistryLite,
        // accepted but not stored
        packageFqName: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Int>,
        val constructorAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>>,
        val classAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>>,
        val functionAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>>,
        val propertyAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
        val delegateFieldAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
        val backingFieldAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
        val enumEntryAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>>,
        val propertyConstantValue: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value>,
        val parameterAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>>,
        val typeAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>>,
        val typeParameterAnnotations: GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>>) {
}
