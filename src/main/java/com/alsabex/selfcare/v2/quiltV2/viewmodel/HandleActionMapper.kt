/*
 * Maps a repository result to a page-state stream. Ok becomes a single PageLoaded carrying the
 * response. Any other result, such as Maintenance, becomes an error stream with the message
 * "unexpected state".
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import io.reactivex.Observable
import maintenance.MaintenanceRepository

internal object HandleActionMapper : Function1<MaintenanceRepository.Result, Observable<out BaseQuiltViewModel.PageState>> {
    override fun invoke(result: MaintenanceRepository.Result): Observable<out BaseQuiltViewModel.PageState> {
        return when (result) {
            is MaintenanceRepository.Result.Ok -> Observable.just(
                BaseQuiltViewModel.PageState.PageLoaded(
                    page = result.response
                )
            )
            else -> Observable.error(Throwable("unexpected state"))
        }
    }
}
