// Library names under obfuscated spellings: Litho's component types.
package com.facebook.litho

typealias g3_2 = SpecGeneratedComponent
typealias l_2 = ComponentContext
typealias h_2 = Column
typealias b3_2 = Row
typealias r0_2<E> = EventHandler<E>
typealias o0_2 = ErrorEvent
typealias g_2 = ClickEvent
typealias u_2 = ComponentUtils
typealias a3_2 = ResourceResolver
