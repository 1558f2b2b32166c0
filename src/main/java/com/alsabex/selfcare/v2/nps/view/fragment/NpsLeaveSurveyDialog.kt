/*
 * Shows a transparent-background dialog that draws an exit-survey popup with Litho, built from a
 * PopUpSection passed in the fragment arguments under "key_exit". The popup component gets the
 * same NpsViewModel as this dialog. Once the view exists, the dialog listens to two view-model
 * subjects and dismisses itself when either emits true. Subscriptions go into one bag that is
 * cleared when the view is destroyed.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners.BaseDialogFragment
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.ComponentContext
import com.facebook.litho.ComponentTree
import com.facebook.litho.LithoView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import nps.popup.PopUpComponent
import disposables.DisposableBag
import extensions.addDisposable

class NpsLeaveSurveyDialog : BaseDialogFragment() {
    private var lithoView: LithoView? = null
    private var treeBuilder: Column.Builder? = null
    /**
     * Koin's sharedViewModel takes the instance from the host activity's scope, so it is shared
     * with other fragments of that activity.
     */
    private val viewModel: NpsViewModel by sharedViewModel()
    private val disposables = DisposableBag()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context?.let { ctx->
            ComponentContext(ctx, null, null, null).apply componentContext@{
                 treeBuilder = Column.create(this)

                // If the context is null, or the argument is missing or not a PopUpSection, no
                // LithoView is built and null is returned.
                val exitSurveyData = arguments?.get("key_exit") as? PopUpSection
                exitSurveyData?.let { data->
                    treeBuilder?.let { localTreeBuilder ->
                        val popUpComponent = PopUpComponent.create(this).also { component->
                            component.glide(GlideHelper.withActivity(this@NpsLeaveSurveyDialog.context as Activity))
                            component.viewModel(viewModel)
                            component.popup(data)
                        }
                        localTreeBuilder.child(popUpComponent.build())
                        lithoView = LithoView(this).apply {
                            val newTree = ComponentTree.create(this@componentContext, localTreeBuilder.build(), null).build()
                            setComponentTree(newTree)
                        }
                    }
                }
            }
        }
        return lithoView
    }

    override fun onDestroyView() {
        // Disposing here stops the subject callbacks from calling dismiss after the view is gone.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.run {
            this.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Null and false emissions are ignored; only true closes the dialog.
        addDisposable(disposables, viewModel.unfinishedPopUpSubject.subscribe { popUpIsShowing->
            popUpIsShowing?.let {
                if(it){
                    dismiss()
                }
            }
        })

        addDisposable(disposables, viewModel.dismissPopUpSubject.subscribe { dismissPopUp->
            dismissPopUp?.let {
                if(it){
                    // The QUIT state is posted before dismissing, so it is sent even though the
                    // dialog closes.
                    viewModel.postSurveyState(SurveyState.QUIT.state)
                    dismiss()
                }
            }
        })

    }

}
