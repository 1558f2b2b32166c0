/*
 * Gives subclasses a dialog that inflates one layout and sits centered in its window. In onStart,
 * subclasses first adjust the window through configureWindow, and then gravity and size are set
 * from getWidth and getHeight, so those values override any size set in the hook.
 */
package app.listeners

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

abstract class CenteredDialogFragment : BaseDialogFragment() {

    abstract fun getLayoutId(): Int

    open fun configureWindow(window: Window) {  }

    open fun getWidth() : Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getHeight() : Int = ViewGroup.LayoutParams.WRAP_CONTENT


    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutId(), container, false)


    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            configureWindow(this)

            val params: WindowManager.LayoutParams = attributes
            params.gravity = Gravity.CENTER
            attributes = params

            // Only a full-screen dialog, with both dimensions MATCH_PARENT, loses its window
            // background; MATCH_PARENT on one axis alone keeps it.
            if (getHeight() == ViewGroup.LayoutParams.MATCH_PARENT && getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
                setBackgroundDrawable(null)
            }

            setLayout(getWidth(), getHeight())
        }
    }
}
