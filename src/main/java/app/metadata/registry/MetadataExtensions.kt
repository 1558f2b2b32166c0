package app.metadata.registry

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.protobuf.e

/**
 * Holds the protobuf extensions used to read annotations and constant values from Kotlin metadata,
 * plus the registry they are resolved through. Properties have three separate annotation
 * extensions, for the property itself, its delegate field and its backing field, so pick the one
 * matching the annotation target.
 */
class MetadataExtensions(
        val extensionRegistry: e,
        // accepted but not stored
        packageFqName: GeneratedMessageLite.e<ProtoBuf.Package, Int>,
        val constructorAnnotations: GeneratedMessageLite.e<ProtoBuf.Constructor, List<ProtoBuf.Annotation>>,
        val classAnnotations: GeneratedMessageLite.e<ProtoBuf.Class, List<ProtoBuf.Annotation>>,
        val functionAnnotations: GeneratedMessageLite.e<ProtoBuf.Function, List<ProtoBuf.Annotation>>,
        val propertyAnnotations: GeneratedMessageLite.e<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
        val delegateFieldAnnotations: GeneratedMessageLite.e<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
        val backingFieldAnnotations: GeneratedMessageLite.e<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
        val enumEntryAnnotations: GeneratedMessageLite.e<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>>,
        val propertyConstantValue: GeneratedMessageLite.e<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value>,
        val parameterAnnotations: GeneratedMessageLite.e<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>>,
        val typeAnnotations: GeneratedMessageLite.e<ProtoBuf.Type, List<ProtoBuf.Annotation>>,
        val typeParameterAnnotations: GeneratedMessageLite.e<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>>) {
}
