/*
 * Holds a flat record of an id, many strings, four flags and a string map, and moves it through a
 * Parcel. writeToParcel writes the fields in one fixed order, with booleans as ints and
 * quiltParams as a count followed by key and value pairs. DeeplinkDataCreator, reached through the
 * CREATOR field, reads them back in that same order. The two sequences must stay in step: adding,
 * removing or reordering a field on one side only shifts every later read onto the wrong data.
 */
package com.alsabex.selfcare.data.model

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode and copy cover every constructor property, quiltParams
 * included; utmSource is the only var, so it alone can be reassigned after construction.
 */
data class DeeplinkData(
    val id: Long,
    @JvmField val genericId: String,
    val referringLink: String,
    val marketing: Boolean,
    val marketingTitle: String,
    val feature: String,
    @JvmField val category: String,
    @JvmField val section: String,
    @JvmField val articleId: String,
    @JvmField val addonId: String,
    @JvmField val path: String,
    val fullPath: String,
    @JvmField val code: String,
    val promoId: String,
    val feedArticleId: String,
    val feedFilterCategory: String,
    val feedFilterId: String,
    val clickBranchLink: Boolean,
    val dealId: String,
    val movieId: String,
    val query: String,
    @JvmField var utmSource: String,
    val campaignSource: String,
    @JvmField val productCode: String,
    @JvmField val productId: String,
    @JvmField val source: String,
    val comboId: String,
    val premiumProductId: String,
    @JvmField val url: String,
    @JvmField val addAuth : Boolean,
    @JvmField val show : String,
    @JvmField val tab : String,
    @JvmField val linkType : String,
    val tagsFilter: String,
    val secondarySimSin : String,
    @JvmField val memberSin : String,
    @JvmField val planId : String,
    @JvmField val promotionId: String,
    @JvmField val sku : String,
    @JvmField val parentSin : String,
    @JvmField val childSin : String,
    val webOnly: Boolean,
    @JvmField val canonicalUrl: String,
    @JvmField val pageID: String,
    @JvmField val quiltParams: HashMap<String, String>
) : Parcelable {
    // Returns 0 because no property holds a file descriptor, which is what the
    // CONTENTS_FILE_DESCRIPTOR bit would report.
    override fun describeContents(): Int {
        return 0
    }

    // flags is never consulted, so the layout written is the same for every kind of write.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(genericId)
        out.writeString(referringLink)
        // Each boolean is stored as 1 or 0; the creator treats any nonzero int as true.
        out.writeInt(if (marketing) 1 else 0)
        out.writeString(marketingTitle)
        out.writeString(feature)
        out.writeString(category)
        out.writeString(section)
        out.writeString(articleId)
        out.writeString(addonId)
        out.writeString(path)
        out.writeString(fullPath)
        out.writeString(code)
        out.writeString(promoId)
        out.writeString(feedArticleId)
        out.writeString(feedFilterCategory)
        out.writeString(feedFilterId)
        out.writeInt(if (clickBranchLink) 1 else 0)
        out.writeString(dealId)
        out.writeString(movieId)
        out.writeString(query)
        out.writeString(utmSource)
        out.writeString(campaignSource)
        out.writeString(productCode)
        out.writeString(productId)
        out.writeString(source)
        out.writeString(comboId)
        out.writeString(premiumProductId)
        out.writeString(url)
        out.writeInt(if (addAuth) 1 else 0)
        out.writeString(show)
        out.writeString(tab)
        out.writeString(linkType)
        out.writeString(tagsFilter)
        out.writeString(secondarySimSin)
        out.writeString(memberSin)
        out.writeString(planId)
        out.writeString(promotionId)
        out.writeString(sku)
        out.writeString(parentSin)
        out.writeString(childSin)
        out.writeInt(if(webOnly) 1 else 0)
        out.writeString(canonicalUrl)
        out.writeString(pageID)
        // The map is flattened as its size, then each key followed by its value, so {a=1, b=2}
        // becomes 2, a, 1, b, 2; HashMap iteration order is not fixed, but the reader rebuilds a
        // map, so the pair order does not matter.
        out.writeInt(quiltParams.size)
        for ((k, v) in quiltParams) {
            out.writeString(k)
            out.writeString(v)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeeplinkData> = DeeplinkDataCreator()
    }

    // Rebuilds a DeeplinkData by reading each value in the order writeToParcel wrote it.
    class DeeplinkDataCreator : Parcelable.Creator<DeeplinkData> {

        /**
         * Named arguments are evaluated left to right as written at the call site, so this listing
         * order, not the constructor's parameter order, is what must match the writes.
         */
        override fun createFromParcel(parcel: Parcel): DeeplinkData {
            return DeeplinkData(
                id = parcel.readLong(),
                genericId = parcel.readString(),
                referringLink = parcel.readString(),
                marketing = parcel.readInt() != 0,
                marketingTitle = parcel.readString(),
                feature = parcel.readString(),
                category = parcel.readString(),
                section = parcel.readString(),
                articleId = parcel.readString(),
                addonId = parcel.readString(),
                path = parcel.readString(),
                fullPath = parcel.readString(),
                code = parcel.readString(),
                promoId = parcel.readString(),
                feedArticleId = parcel.readString(),
                feedFilterCategory = parcel.readString(),
                feedFilterId = parcel.readString(),
                clickBranchLink = parcel.readInt() != 0,
                dealId = parcel.readString(),
                movieId = parcel.readString(),
                query = parcel.readString(),
                utmSource = parcel.readString(),
                campaignSource = parcel.readString(),
                productCode = parcel.readString(),
                productId = parcel.readString(),
                source = parcel.readString(),
                comboId = parcel.readString(),
                premiumProductId = parcel.readString(),
                url = parcel.readString(),
                addAuth = parcel.readInt() != 0,
                show = parcel.readString(),
                tab = parcel.readString(),
                linkType = parcel.readString(),
                tagsFilter = parcel.readString(),
                secondarySimSin = parcel.readString(),
                memberSin = parcel.readString(),
                planId = parcel.readString(),
                promotionId = parcel.readString(),
                sku = parcel.readString(),
                parentSin = parcel.readString(),
                childSin = parcel.readString(),
                webOnly = parcel.readInt() != 0,
                canonicalUrl = parcel.readString(),
                pageID = parcel.readString(),
                quiltParams = run {
                    // entry count followed by alternating keys and values
                    val size = parcel.readInt()
                    // every entry occupies at least two 4-byte string headers
                    if (size < 0 || size > parcel.dataAvail() / 8) {
                        // A negative count, or one larger than the remaining bytes could hold, is
                        // rejected before any allocation: with 40 bytes left at most 5 entries
                        // pass, and 6 throws.
                        throw BadParcelableException("Invalid quiltParams size: $size")
                    }
                    // Sized from the count only after the check above, so a bad count cannot
                    // request an oversized table.
                    val map = HashMap<String, String>(size)
                    var i = 0
                    while (i < size) {
                        // Kotlin evaluates the index before the assigned value, so the key is read
                        // before its value; a repeated key keeps the later value, leaving fewer
                        // than size entries.
                        map[parcel.readString()] = parcel.readString()
                        i++
                    }
                    map
                }
            )
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<DeeplinkData?> {
            return arrayOfNulls(size)
        }
    }
}
