package reflect.descriptors

import kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElement as ClassFinder
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement as JavaClassSource

interface ClassFinderFactory {
    /**
     * Returns the ClassFinder (source element) for the given JavaClassSource.
     */
    fun createFinder(finderType: JavaClassSource): ClassFinder
}
