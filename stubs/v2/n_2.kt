// Stand-in for paging-rxjava2's paged-list observable source (no registry here serves
// paging-rxjava2), under the obfuscated name its caller uses: each subscription builds a PagedList
// from a new data source of the factory, and builds and emits a new one whenever that source is
// invalidated.
package v2

import androidx.paging.DataSource
import androidx.paging.PagedList
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.Executor

class n_2<K, V>(
    private val config: PagedList.Config,
    private val factory: DataSource.Factory<K, V>,
    private val notifyExecutor: Executor,
    private val fetchExecutor: Executor
) : ObservableOnSubscribe<PagedList<V>> {

    override fun subscribe(emitter: ObservableEmitter<PagedList<V>>) {
        var dataSource: DataSource<K, V>? = null
        var list: PagedList<V>? = null
        lateinit var callback: DataSource.InvalidatedCallback
        fun build(): PagedList<V> {
            dataSource?.removeInvalidatedCallback(callback)
            val source = factory.create()
            source.addInvalidatedCallback(callback)
            dataSource = source
            @Suppress("UNCHECKED_CAST")
            val built = PagedList.Builder(source, config)
                .setNotifyExecutor(notifyExecutor)
                .setFetchExecutor(fetchExecutor)
                .setInitialKey(list?.lastKey as K?)
                .build()
            list = built
            return built
        }
        callback = DataSource.InvalidatedCallback {
            fetchExecutor.execute { if (!emitter.isDisposed) emitter.onNext(build()) }
        }
        emitter.setCancellable { dataSource?.removeInvalidatedCallback(callback) }
        emitter.onNext(build())
    }
}
