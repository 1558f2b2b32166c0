package reflect.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement

interface DescriptorProvider : SourceElement {
    /**
     * Exposes the runtime structure object alongside whatever SourceElement requires.
     */
    val runtimeDescriptor: ReflectJavaElement
}
