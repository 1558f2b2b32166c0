/*
 * Runs the card-order flow as a chain of child fragments inside R.id.container, and moves a
 * section progress view through its segments as the flow advances. Setup asks the view model to
 * execute a Verified outcome, and handleData then picks the first step from the Effect it
 * receives. Each child reports back through onActivityResult, with its companion object's hash
 * code as the request code. This fragment then swaps in the next step: email verification, email
 * confirmation, card order, order confirmation, loading, and card confirmation. At the end it
 * sends any tutorial cards to its target fragment and pops itself off the activity's back stack.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.widgets.SectionLoadRunnable
import app.ui.widgets.animateToSegment
import app.viewmodel2.ActionViewModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.changeplan.view.MultiBackStackListener
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment
import com.alsabex.selfcare.v2.sphere.widget.SphereSectionProgressView
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SphereEkycFragment : MVVMBaseFragmentV2() {

    // View bindings
    private var sectionProgressView: SphereSectionProgressView? = null

    // Steps
    private lateinit var backStackListener: MultiBackStackListener

    // ViewModels
    private val viewModel: SphereEkycViewModel by viewModel()

    // View Lifecycle
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_sphere_ekyc_container
    }

    override fun getTagName(): String {
        return "SphereEkycFragment"
    }

    override fun getTitle(): String {
        return getString(R.string.sphere_generic_title)
    }

    override fun getScreenViewName(): String {
        return ""
    }

    // Finishes the flow on the card confirmation step, otherwise leaves it
    override fun onBeforeBack() {
        // This matches the tag given when the card confirmation step is committed in the
        // loading-result branch.
        val fragment: Fragment? = childFragmentManager.findFragmentByTag("SphereCardConfirmationFragment")
        if (fragment != null) {
            val confirmationFragment = fragment as SphereCardConfirmationFragment
            confirmationFragment.tracker.trackOrderSuccessContinueClick()
            // The parent is this fragment, so this goes through the same final branch as the
            // proceed button and closes the flow.
            confirmationFragment.parentFragment
                    ?.onActivityResult(SphereCardConfirmationFragment.hashCode(), Activity.RESULT_OK, null)
        } else {
            // On any earlier step, back leaves the whole flow instead of stepping back among the
            // children.
            activity
                    ?.supportFragmentManager
                    ?.popBackStack();
        }
    }

    override fun getViewModel(): ActionViewModel {
        return viewModel
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Init view bindings
        sectionProgressView = view.findViewById<SphereSectionProgressView>(R.id.section_view)
        // Posting queues the runnable on the main thread instead of running it during initViews.
        sectionProgressView?.post(SectionLoadRunnable(sectionProgressView!!));

        // Init steps
        backStackListener = MultiBackStackListener(this);

        setSwipeEnabled(false);

        // handleData branches on this view model's Effect types to choose the first step.
        viewModel.executeAction(SphereEkycViewModel.LoginOutcome.Verified, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // User application result
        val result = data?.extras

        if (requestCode == SphereEmailVerificationFragment.hashCode()) {
            val confirmationFragment: Fragment? = childFragmentManager.findFragmentByTag("SphereEmailConfirmationFragment")
            // The null check stops a second confirmation screen from being stacked if the
            // verification result arrives twice.
            if (resultCode == Activity.RESULT_OK && confirmationFragment == null) {
                val fragment = SphereEmailConfirmationFragment()
                fragment.arguments = result
                // Unlike the other steps, this one is added to the back stack, so back returns to
                // the verification screen.
                childFragmentManager.beginTransaction()
                        .add(R.id.container, fragment, "SphereEmailConfirmationFragment")
                        .addToBackStack("SphereEmailConfirmationFragment")
                        .commit()
            }
        } else if (requestCode == SphereEmailConfirmationFragment.hashCode()) {
            if (resultCode == Activity.RESULT_OK) {
                showCardOrder(result)
            } else {
                // A non-OK result closes the confirmation screen and shows the verification screen
                // again.
                childFragmentManager.popBackStack();
            }
        } else if (requestCode == SphereCardOrderFragmentV2.hashCode()) {
            // Any result other than RESULT_OK from this step and the three steps below throws a
            // RuntimeException.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val fragment = SphereOrderConfirmationFragment()
                    fragment.arguments = null
                    // Detached before the pop so that clearing the stack does not reach the
                    // listener.
                    childFragmentManager.removeOnBackStackChangedListener(backStackListener)
                    sectionProgressView?.animateToSegment(4)
                    // Flag 1 is POP_BACK_STACK_INCLUSIVE. With a null name it pops every entry, so
                    // earlier email steps are gone before the replace.
                    childFragmentManager.popBackStackImmediate(null, 1)
                    // This replace is not added to the back stack. Back on this step goes to
                    // onBeforeBack, which pops the activity's stack.
                    childFragmentManager.beginTransaction()
                            .replace(R.id.container, fragment, "SphereOrderConfirmationFragment")
                            .commit()
                }
                else -> throw RuntimeException("Unhandled")
            }
        } else if (requestCode == SphereOrderConfirmationFragment.hashCode()) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The cards are kept in this fragment's arguments until the final branch reads
                    // them. If arguments is null, they are dropped.
                    data?.getParcelableArrayListExtra<Parcelable>("tutorial_cards")?.let {
                        arguments?.putParcelableArrayList("tutorial_cards", it)
                    }
                    showOrderLoading()
                }
                else -> throw RuntimeException("Unhandled")
            }
        } else if (requestCode == SphereOrderLoadingFragment.hashCode()) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val fragment = SphereCardConfirmationFragment()
                    childFragmentManager.removeOnBackStackChangedListener(backStackListener)
                    sectionProgressView?.animateToSegment(5)
                    childFragmentManager.popBackStackImmediate(null, 1)
                    childFragmentManager.beginTransaction()
                            .replace(R.id.container, fragment, "SphereCardConfirmationFragment")
                            .commit()
                }
                else -> throw RuntimeException("Unhandled")
            }
        } else if (requestCode == SphereCardConfirmationFragment.hashCode()) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val output = Intent()
                    arguments?.getParcelableArrayList<Parcelable>("tutorial_cards")?.let {
                        output.putExtra("tutorial_cards", it)
                    }
                    // The fixed code 200 goes to the target fragment. With no target, nothing is
                    // delivered, but the flow is still popped.
                    targetFragment?.onActivityResult(200, Activity.RESULT_OK, output)
                    activity
                            ?.supportFragmentManager
                            ?.popBackStack();
                }
                else -> throw RuntimeException("Unhandled")
            }
        } else {
            // Request codes that match none of the steps go to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun <T : Any?> handleData(data: T) {
        when (data) {
            is SphereEkycViewModel.Effect.Idle -> {
                // The card order step gets this fragment's own arguments as its bundle.
                showCardOrder(arguments);
            }
            is SphereEkycViewModel.Effect.ShowVerify -> {
                // This path skips the form steps. The progress view is set to segment 4, because
                // showOrderLoading does not move it.
                sectionProgressView?.animateToSegment(4)
                arguments
                showOrderLoading()
            }
            is SphereEkycViewModel.Effect.ShowError -> {
                // The product ids are copied from this fragment's arguments, and the effect's
                // message is passed on as verified_mail.
                val bundle = Bundle()
                bundle.putString("sphere_product_id", arguments?.getString("sphere_product_id"))
                bundle.putString("passport_product_id", arguments?.getString("passport_product_id"))
                bundle.putString("verified_mail", data.message)

                val verificationFragment = SphereEmailVerificationFragment()
                verificationFragment.arguments = bundle
                // This add has no back-stack entry, so the verification screen is the base under
                // the email confirmation screen.
                childFragmentManager.beginTransaction()
                        .add(R.id.container, verificationFragment, "SphereEmailVerificationFragment")
                        .commit()
                // The back-stack listener is registered only on this path, and each later step
                // switch removes it.
                childFragmentManager.addOnBackStackChangedListener(backStackListener)
                sectionProgressView?.animateToSegment(1)
            }
        }
    }

    // Internal logic
    internal fun showCardOrder(bundle: Bundle?) {
        // Internal, so the card order step can also be started from outside this class with a
        // given bundle.
        val fragment = SphereCardOrderFragmentV2();
        fragment.arguments = bundle
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        sectionProgressView?.animateToSegment(3)
        // Same full clear as the other step switches, so the card order step sits alone in the
        // container.
        childFragmentManager.popBackStackImmediate(null, 1)
        childFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, "SphereCardOrderFragmentV2")
                .commit()
    }

    /**
     * Leaves the progress segment where the caller set it: 4 from the order confirmation result or
     * from ShowVerify.
     */
    private fun showOrderLoading() {
        val fragment = SphereOrderLoadingFragment()
        fragment.arguments = null
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        childFragmentManager.popBackStackImmediate(null, 1)
        childFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, "SphereOrderLoadingFragment")
                .commit()
    }

    companion object {
        const val INITIAL_STEP = 0;
    }

}
