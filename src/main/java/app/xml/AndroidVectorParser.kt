/*
 * Wraps an XmlPullParser for reading vector attributes through TypedArrayUtils. Each TypedArray it
 * touches has its changing-configuration mask ORed into config. Callers get a TypedArray from
 * obtainAttributes and read values with the read and parse helpers. Afterwards, config holds every
 * configuration change that affects what was read.
 */
package app.xml

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

/**
 * config only gains bits over the life of the instance, because nothing here clears it.
 */
internal data class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {

    /**
     * A bitwise OR merges the masks. For example, config 0b0001 with configs 0b0100 gives 0b0101,
     * and adding a flag that is already set changes nothing.
     */
    fun addConfig(configs: Int) {
        config = config or configs
    }

    /**
     * Reads by index alone and skips the named-attribute lookup on the parser that the other
     * readers use.
     */
    fun readString(array: TypedArray, index: Int): String? =
        array.getString(index).also { addConfig(array.changingConfigurations) }

    /**
     * Returns defaultValue when the parser lacks attrName. The mask is merged in either case.
     */
    fun readFloat(
        array: TypedArray,
        attrName: String,
        index: Int,
        defaultValue: Float
    ): Float =
        TypedArrayUtils.getNamedFloat(array, xmlParser, attrName, index, defaultValue).also {
            addConfig(array.changingConfigurations)
        }

    fun readInt(
        array: TypedArray,
        attrName: String,
        index: Int,
        defaultValue: Int
    ): Int =
        TypedArrayUtils.getNamedInt(array, xmlParser, attrName, index, defaultValue).also {
            addConfig(array.changingConfigurations)
        }

    /**
     * Passes 0 as the default color when the attribute is absent.
     */
    fun parseComplexColor(
        array: TypedArray,
        theme: Resources.Theme?,
        attrName: String,
        index: Int
    ): ComplexColorCompat =
        TypedArrayUtils.getNamedComplexColor(array, xmlParser, theme, attrName, index, 0).also {
            addConfig(array.changingConfigurations)
        }

    /**
     * The mask comes from the returned array itself. Later reads from that array merge the same
     * flags again, which leaves config unchanged.
     */
    fun obtainAttributes(
        resources: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray =
        TypedArrayUtils.obtainAttributes(resources, theme, set, attrs).also {
            addConfig(it.changingConfigurations)
        }

}
