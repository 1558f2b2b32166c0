/*
 * Defines a Litho mount component that shows one image in an ImageView loaded by Glide. Litho
 * creates the ImageView through onCreateMountContent, sizes it in onMeasure from the aspectRatio
 * state and loads imageData.high into it in onBind whenever it is bound to props.
 * onCreateInitialState must run first so that onMeasure has a ratio to read.
 */
package app.ui.imageview

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.facebook.litho.utils.MeasureUtils
import com.bumptech.glide.RequestManager
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentLayout
import com.facebook.litho.Size
import com.facebook.litho.StateValue
import com.facebook.litho.annotations.MountSpec
import com.facebook.litho.annotations.OnBind
import com.facebook.litho.annotations.OnCreateInitialState
import com.facebook.litho.annotations.OnCreateMountContent
import com.facebook.litho.annotations.OnMeasure
import com.facebook.litho.annotations.OnUnbind
import com.facebook.litho.annotations.Prop
import com.facebook.litho.annotations.ResType
import com.facebook.litho.annotations.State

@MountSpec
object CirclesImageViewSpec {

    @OnBind
    fun onBind(
        c: ComponentContext,
        view: ImageView,
        @Prop(resType = ResType.NONE) glide: RequestManager,
        @Prop(resType = ResType.NONE) imageData: PopUpSection.ImageDataHolder
    ) {
        // Litho may reuse the mounted view across bindings, so each bind starts a new Glide load
        // into it.
        glide.load(imageData.high).into(view)
    }

    @OnUnbind
    fun onUnbind(c: ComponentContext, view: ImageView) {

    }

    @OnCreateMountContent
    fun onCreateMountContent(c: Context): ImageView {
        // The view is created without any props; everything image-specific is applied later in
        // onBind.
        return ImageView(c).apply {
            // adjustViewBounds with CENTER_CROP fills the measured box and crops any overflow,
            // over a white background until the image loads.
            adjustViewBounds = true
            setBackgroundColor(Color.WHITE)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    @OnMeasure
    fun onMeasure(
        c: ComponentContext,
        layout: ComponentLayout,
        widthSpec: Int,
        heightSpec: Int,
        size: Size,
        @State aspectRatio: Float
    ) {
        // With aspectRatio 1 and an exact width of 300 px, the measured height is also 300 px.
        MeasureUtils.measureWithAspectRatio(
            widthSpec,
            heightSpec,
            aspectRatio,
            size
        )
    }

    @OnCreateInitialState
    fun onCreateInitialState(
        c: ComponentContext,
        aspectRatio: StateValue<Float>
    ) {
        // Nothing in this spec changes the ratio, so each instance measures square.
        aspectRatio.set(1f)
    }
}
