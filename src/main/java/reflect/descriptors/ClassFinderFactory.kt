package reflect.descriptors

import finder.ClassFinder
import source.JavaClassSource

interface ClassFinderFactory {
    /**
     * Returns a ClassFinder.Finder for the given JavaClassSource.
     */
    fun createFinder(finderType: JavaClassSource): ClassFinder.Finder
}
