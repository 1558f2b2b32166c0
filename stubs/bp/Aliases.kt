// Library names under obfuscated spellings: RxJava 2's reactive types.
package bp

typealias n_2<T> = io.reactivex.Observable<T>
typealias Observable<T> = io.reactivex.Observable<T>
typealias w_2<T> = io.reactivex.Single<T>
typealias s_2<T> = io.reactivex.ObservableSource<T>
typealias StreamResult = io.reactivex.ObservableSource<*>
typealias z_2<T> = io.reactivex.SingleSource<T>
typealias SingleResult = io.reactivex.SingleSource<*>
typealias t_2<Upstream, Downstream> = io.reactivex.ObservableTransformer<Upstream, Downstream>
typealias a0_2<Upstream, Downstream> = io.reactivex.SingleTransformer<Upstream, Downstream>
typealias p_2<T> = io.reactivex.ObservableEmitter<T>
typealias q_2<T> = io.reactivex.ObservableOnSubscribe<T>
typealias v_2 = io.reactivex.Scheduler
typealias i<T> = io.reactivex.Maybe<T>
typealias l_2<T> = io.reactivex.MaybeSource<T>
typealias j_2<T> = io.reactivex.MaybeEmitter<T>
typealias e<T> = io.reactivex.Flowable<T>
typealias a_2 = io.reactivex.Completable
typealias c_2 = io.reactivex.CompletableSource
