// Stand-in for a kotlin-reflect internal interface under the obfuscated name
// kotlin.reflect.jvm.internal.impl.load.kotlin.r_2 (its type-mapping hooks for a class), with the
// members that app.support.NoOpHandler overrides. Java, as only the Kotlin library may declare
// Kotlin code in the kotlin package. kotlin-reflect never receives one from the app.
package kotlin.reflect.jvm.internal.impl.load.kotlin;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface r_2 {
    void h(ClassDescriptor classDescriptor);

    void m(ClassDescriptor classDescriptor);
}
