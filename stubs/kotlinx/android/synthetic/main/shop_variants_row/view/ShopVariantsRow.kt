// Stand-in for the view properties that the Kotlin Android Extensions plugin (gone from Kotlin 2)
// generated for layout shop_variants_row: each finds its view by R id.
package kotlinx.android.synthetic.main.shop_variants_row.view

import android.view.View
import android.widget.Button
import com.alsabex.selfcare.au.R

val View.tvVariants: Button
    get() = findViewById<Button>(R.id.tvVariants)!!
