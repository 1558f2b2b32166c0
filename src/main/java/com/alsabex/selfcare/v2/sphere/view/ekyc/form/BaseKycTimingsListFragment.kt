/*
 * Shows a titled vertical list of parcelable items in a dialog that does not dim the screen behind
 * it. Subclasses supply the title string resource and an adapter built from the "items" argument
 * list, and the base class applies a vertical layout manager, the adapter and the title. The
 * binding is lateinit, so onCreateView must run before onViewCreated touches it. If the arguments
 * or the "items" list are absent, neither the list nor the title is set.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseDialogFragment
import app.databinding.KycTimingsListBinding

abstract class BaseKycTimingsListFragment<T : Parcelable> : BaseDialogFragment() {

    lateinit var binding: KycTimingsListBinding

    @StringRes
    abstract fun getTitleResId(): Int

    abstract fun createAdapter(items: ArrayList<T>): RecyclerView.Adapter<*>

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = KycTimingsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    final override fun onStart() {
        super.onStart()
        // A dim amount of 0 leaves the content behind the dialog at full brightness; a null dialog
        // or window skips this.
        dialog?.window?.setDimAmount(0f)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelableArrayList<T>("items")?.let { items ->
            val adapter = createAdapter(items)
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.rvTimings.layoutManager = layoutManager
            binding.rvTimings.adapter = adapter
            val title = getText(getTitleResId())
            binding.tvTitle.text = title
        }
    }
}
