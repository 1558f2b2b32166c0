package com.alsabex.commonui.fragments.onboarding.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One page of the onboarding tutorial: a title, a Lottie animation from a URL, a text, the page's
 * background colour and up to two buttons ("primary" and "secondary") keyed in actions. It
 * parcels itself by hand, because the pages travel in the fragment's arguments.
 */
data class TutorialSlide(
    val title: String?,
    val content: String?,
    val animationUrl: String?,
    val color: Int,
    val actions: Map<String, Action>
) : Parcelable {

    /** What a button does: skip to the skip pages, go back from them, or close the tutorial. */
    sealed class Action(val text: String?) : Parcelable {
        class Skip(text: String?) : Action(text)
        class Back(text: String?) : Action(text)
        class Next(text: String?) : Action(text)

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(javaClass.simpleName)
            out.writeString(text)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
                override fun createFromParcel(parcel: Parcel): Action {
                    val kind = parcel.readString()
                    val text = parcel.readString()
                    return when (kind) {
                        "Skip" -> Skip(text)
                        "Back" -> Back(text)
                        else -> Next(text)
                    }
                }

                override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(content)
        out.writeString(animationUrl)
        out.writeInt(color)
        out.writeInt(actions.size)
        actions.forEach { (key, action) ->
            out.writeString(key)
            action.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialSlide> = object : Parcelable.Creator<TutorialSlide> {
            override fun createFromParcel(parcel: Parcel): TutorialSlide {
                val title = parcel.readString()
                val content = parcel.readString()
                val animationUrl = parcel.readString()
                val color = parcel.readInt()
                val actions = LinkedHashMap<String, Action>()
                repeat(parcel.readInt()) {
                    actions[parcel.readString()!!] = Action.CREATOR.createFromParcel(parcel)
                }
                return TutorialSlide(title, content, animationUrl, color, actions)
            }

            override fun newArray(size: Int): Array<TutorialSlide?> = arrayOfNulls(size)
        }
    }
}
