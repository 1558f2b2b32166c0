package reflect.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as k0_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement as n_2

interface DescriptorProvider : k0_2 {
    /**
     * Exposes the runtime structure object alongside whatever k0_2 requires.
     */
    val runtimeDescriptor: n_2
}
