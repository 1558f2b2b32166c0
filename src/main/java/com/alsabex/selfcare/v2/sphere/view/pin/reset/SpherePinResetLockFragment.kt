/*
 * Shows a countdown until the PIN reset lock ends, reading the end time from the value SpherePrefs
 * returns as the last sync time. The timer is built in onStart from the time left at that moment
 * and cancelled in onStop. Coming back to the screen therefore recomputes the time left instead of
 * resuming an old timer. Back closes the flow through the NavParent parent.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import org.koin.android.ext.android.inject
import app.sphere.SpherePrefs

class SpherePinResetLockFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE17 = 0
    }

    override fun getTagName(): String = "PinResetLockFrag"
    override fun getTitle(): String = "Sphere Pin Reset Lock"

    lateinit var navParent: NavParent
    val pinLockStore: SpherePrefs by inject()

    private lateinit var tvTimer: TextView
    private lateinit var btnBack: Button

    private var countDownTimer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navParent = parentFragment as NavParent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_sphere_pin_reset_lock, container, false)

    override fun onStart() {
        super.onStart()
        // This value turns negative once the stored time has passed.
        val timeRemaining = pinLockStore.getSphereLastSyncTime() - System.currentTimeMillis()
        // Fills the text before the first tick. tvTimer is already bound because onViewCreated
        // runs before onStart.
        updateTimerText(timeRemaining)
        countDownTimer = LockCountDownTimer(timeRemaining, this).start()
    }

    override fun onStop() {
        countDownTimer?.cancel()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTimer = view.findViewById(R.id.tvTimer)
        btnBack = view.findViewById(R.id.btnBack)

        navParent.setTitle(R.string.sphere_pin_reset_email_sent_title)
        btnBack.setOnClickListener { navParent.dismiss() }
    }

    fun updateTimerText(timerMs: Long) {
        // Adding a full second before the integer division rounds up: 59,500 ms gives 60 s, shown
        // as 1 minute 0 seconds.
        val timeInSecs = (timerMs + 1000) / 1000
        tvTimer.text = getString(R.string.countdown_mins_seconds,
            (timeInSecs % 3600 / 60).toInt(), (timeInSecs % 60).toInt())
    }
}
