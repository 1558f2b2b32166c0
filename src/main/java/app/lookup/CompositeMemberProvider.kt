/*
 * Sends each member-lookup call to a list of providers, in list order. The add methods let every
 * delegate append to the caller's list. The get methods join each delegate's list into a new one.
 */
package app.lookup

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import classid.SimpleName

/**
 * With an empty delegates list, every call does nothing or returns an empty list. Duplicate
 * entries from different delegates are kept.
 */
class CompositeMemberProvider(@JvmField val delegates: List<MemberProvider>) : MemberProvider {

    override fun addFunctions(thisDescriptor: LazyJavaClassDescriptor, name: SimpleName, result: ArrayList<Any>) {
        for (delegate in delegates) {
            delegate.addFunctions(thisDescriptor, name, result)
        }
    }

    override fun addNamedFunctions(thisDescriptor: ClassDescriptor, name: SimpleName, result: ArrayList<Any>) {
        for (delegate in delegates) {
            delegate.addNamedFunctions(thisDescriptor, name, result)
        }
    }

    /**
     * For delegates A then B returning [a1] and [b1, b2], the result is [a1, b1, b2].
     */
    override fun getConstructors(thisDescriptor: LazyJavaClassDescriptor): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (delegate in delegates) {
            result.addAll(delegate.getConstructors(thisDescriptor))
        }
        return result
    }

    override fun addNestedClasses(thisDescriptor: ClassDescriptor, result: ArrayList<Any>) {
        for (delegate in delegates) {
            delegate.addNestedClasses(thisDescriptor, result)
        }
    }

    override fun getNestedClassNames(thisDescriptor: ClassDescriptor): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (delegate in delegates) {
            result.addAll(delegate.getNestedClassNames(thisDescriptor))
        }
        return result
    }
}
