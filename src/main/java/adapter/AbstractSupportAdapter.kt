package adapter

/** The quilt sections name the delegate adapter by this name. */
typealias AbstractSupportAdapter = DelegateAdapter
