/*
 * Loads a shop quilt page on the io scheduler and maps it to shop models.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.repo

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import models.Offer
import models.OfferGroup
import pd.ShopItem

/**
 * Reads a shop tab's quilt page: each widget is an offer group, each of its components an offer.
 */
class QuiltShopRepo(val api: QuiltShopApi) {

    /**
     * One OfferGroup per widget, each carrying the page id, the widget's header title and type;
     * missing widgets or components give empty lists.
     */
    fun getOffers(page: String): Single<List<OfferGroup>> = api.getShopPage(page)
        .subscribeOn(Schedulers.io())
        .map { response ->
            response.widgets.orEmpty().map { widget ->
                OfferGroup(response.id, widget.header?.title,
                    widget.components.orEmpty().map { Offer(it.data, it.action, it.type) }, widget.type)
            }
        }

    /**
     * Flattens every widget's components into one list, dropping the groups: widgets of 2 and 3
     * components give 5 items.
     */
    fun getShopProducts(page: String): Single<List<ShopItem>> = api.getShopPage(page)
        .subscribeOn(Schedulers.io())
        .map { response ->
            response.widgets.orEmpty().flatMap { it.components.orEmpty() }.map { ShopItem(it.data, it.action) }
        }
}
