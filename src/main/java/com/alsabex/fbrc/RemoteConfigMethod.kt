package com.alsabex.fbrc

/** One remote config interface method, answering its proxy calls. */
interface RemoteConfigMethod<T> {
    fun invoke(args: Array<Any>): T
}
