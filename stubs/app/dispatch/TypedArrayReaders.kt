// Library names under other spellings: androidx.core's TypedArrayUtils readers and ComplexColorCompat.
package app.dispatch

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

typealias ComplexColorValue = androidx.core.content.res.ComplexColorCompat

fun readFloatAttribute(array: TypedArray, parser: XmlPullParser, attrName: String, index: Int, defaultValue: Float): Float =
    TypedArrayUtils.getNamedFloat(array, parser, attrName, index, defaultValue)

fun readIntAttribute(array: TypedArray, parser: XmlPullParser, attrName: String, index: Int, defaultValue: Int): Int =
    TypedArrayUtils.getNamedInt(array, parser, attrName, index, defaultValue)

fun readComplexColor(
    array: TypedArray,
    parser: XmlPullParser,
    theme: Resources.Theme?,
    attrName: String,
    index: Int
): ComplexColorValue = TypedArrayUtils.getNamedComplexColor(array, parser, theme, attrName, index, 0)

fun obtainAttributes(resources: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray): TypedArray =
    TypedArrayUtils.obtainAttributes(resources, theme, set, attrs)
