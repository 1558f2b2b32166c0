/*
 * Holds an image, title, subtitle, link and id that Gson fills through reflection. The private
 * setters mean other code can only read the values after parsing. equals, hashCode and toString
 * cover all five fields in declaration order.
 */
package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Image

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Data : Serializable{
    /**
     * Gson fills this from either the "image" or the "images" key, so both must carry the Image
     * shape. Serialization writes only "image".
     */
    @SerializedName("image", alternate = ["images"])
    var image : Image? = null
        private set

    @SerializedName("title")
    var title : String? = null
        private set

    @SerializedName("subtitle")
    var subtitle : String? = null
        private set

    @SerializedName("link")
    var link : String? = null
        private set

    @SerializedName("id")
    var id : String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Data) return false

        if (image != other.image) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (link != other.link) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next field, so reordering these lines
        // changes every hash value.
        var result = image?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Data(image=$image, title=$title, subtitle=$subtitle, link=$link, id=$id)"
    }


}
