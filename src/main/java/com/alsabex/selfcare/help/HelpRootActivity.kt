package com.alsabex.selfcare.help

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.au.R

/**
 * An activity that holds help screens in help_root_container, where the help screens open their
 * next screens. It opens on the screen [createFirstScreen] gives, under its tag.
 */
abstract class HelpRootActivity : AppCompatActivity() {

    abstract fun createFirstScreen(): Pair<Fragment, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.help_root_container
        setContentView(container)
        if (savedInstanceState == null) {
            val (fragment, tag) = createFirstScreen()
            supportFragmentManager.beginTransaction()
                .add(R.id.help_root_container, fragment, tag)
                .commit()
        }
    }
}
