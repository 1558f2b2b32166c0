package reflect.descriptors

import kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement

interface ClassFinderFactory {
    /**
     * Returns the JavaSourceElement for the given JavaElement.
     */
    fun createFinder(finderType: JavaElement): JavaSourceElement
}
