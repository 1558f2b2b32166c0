/*
 * Each method starts an AccountApi call and turns its response into JSON, with wrap() for objects
 * or wrapArray() for arrays. It then maps that JSON with the mapper object for the call. The two
 * companion mappers expose mapping as untyped RxJava Functions for chains built elsewhere.
 */
package com.alsabex.selfcare.core.repository

import api.AccountApi
import com.google.gson.JsonObject
import common.wrap
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * The add-on, top-up and plan calls of the account service, each read as JSON and mapped by its
 * AccountRepository* mapper.
 */
class AccountRepository(val api: AccountApi) {

    /**
     * An empty map is passed as the query, so the add-on list is fetched without filters.
     */
    fun boostAddonGet() = api.fetchAddonTopups(emptyMap()).wrapArray().map(AccountRepositoryBoostAddonGet)

    fun boostPurchaseSetApi(params: Map<String, String>) =
        api.updateTopupFields(params).wrap().map(AccountRepositoryBoostPurchaseSetApi)

    fun userPlanDetailsGet() = api.getPlanDetails().wrap().map(AccountRepositoryUserPlanDetailsGet)

    fun generalAddonGet() = api.fetchAddonGeneral().wrapArray().map(AccountRepositoryGeneralAddonGet)

    fun extraDataAddonsGetApi() = api.fetchAddonExtras().wrap().map(AccountRepositoryExtraDataAddonsGetApi)

    fun userPlanBatchUpdateSetApi(body: JsonObject) =
        api.updateAddonExtrasBatch(body).wrap().map(AccountRepositoryUserPlanBatchUpdateSetApi)

    fun generalAddonSet(addonId: String, action: String) =
        api.updateGeneralSettings(addonId, action).wrap().map(AccountRepositoryGeneralAddonSet)

    /**
     * body().string() reads the whole body once; a missing body is read as an empty string. Text
     * that is not a JSON array makes JSONArray throw, which fails the Single.
     */
    private fun Single<Response<ResponseBody>>.wrapArray(): Single<JSONArray> =
        map { JSONArray(it.body()?.string().orEmpty()) }

    companion object {
        @JvmField
        val buyProductMapper = Function<Any?, Any?> { AccountRepositoryBuyProduct(it as JSONObject) }

        @JvmField
        val generalAddonSetMapper = Function<Any?, Any?> { AccountRepositoryGeneralAddonSet(it as JSONObject) }
    }
}
