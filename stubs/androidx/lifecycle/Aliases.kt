// Library names under obfuscated spellings: AndroidX lifecycle types.
package androidx.lifecycle

typealias a0_2<T> = MutableLiveData<T>
typealias y_2<T> = LiveData<T>
typealias b0<T> = Observer<T>
typealias n0_2 = ViewModel
typealias s_2 = LifecycleObserver
typealias t_2 = LifecycleOwner
typealias m0_2 = Transformations
