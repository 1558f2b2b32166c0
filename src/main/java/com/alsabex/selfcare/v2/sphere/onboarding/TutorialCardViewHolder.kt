/*
 * Holds the title, image and message views of one inflated tutorial card, looked up once so
 * TutorialCardAdapter can bind them directly.
 */
package com.alsabex.selfcare.v2.sphere.onboarding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.au.R

internal class TutorialCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    val imageView: ImageView = itemView.findViewById(R.id.ivImage)
    val messageView: TextView = itemView.findViewById(R.id.tvMessage)
}
