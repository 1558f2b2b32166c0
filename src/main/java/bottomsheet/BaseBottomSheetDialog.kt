package bottomsheet

import android.content.Context
import android.os.Bundle
import bindings.PopupBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet that shows the popup layout; the subclass fills its views in bindView.
 */
abstract class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    abstract fun bindView(binding: PopupBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindView(binding)
    }
}
