/*
 * Defines how a provider contributes functions, constructors and nested classes for a class
 * descriptor. It either appends to a list the caller supplies or returns a new list.
 */
package app.lookup

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import classid.SimpleName

interface MemberProvider {

    companion object Defaults {
        /**
         * It has no delegates, so it adds nothing and returns empty lists.
         */
        val NONE: CompositeMemberProvider = CompositeMemberProvider(emptyList())
    }

    fun addFunctions(thisDescriptor: LazyJavaClassDescriptor, name: SimpleName, result: ArrayList<Any>)

    fun addNamedFunctions(thisDescriptor: ClassDescriptor, name: SimpleName, result: ArrayList<Any>)

    fun getConstructors(thisDescriptor: LazyJavaClassDescriptor): ArrayList<Any>

    fun addNestedClasses(thisDescriptor: ClassDescriptor, result: ArrayList<Any>)

    fun getNestedClassNames(thisDescriptor: ClassDescriptor): ArrayList<Any>
}
