/*
 * Holds the views of one video row in the shop list: a preview image, a play control and a YouTube
 * player view. youTubePlayer stays null until the player listener's onReady fills it in.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class VideoViewHolder(view: View):RecyclerView.ViewHolder(view) {

    companion object {
        const val VIEW_TYPE = 0
    }
    val imageView: ImageView = view.findViewById(R.id.ivImage)
    val playButton: View = view.findViewById(R.id.vPlay)
    val playerView: YouTubePlayerView = view.findViewById(R.id.vYTPlayer)
    var youTubePlayer:YouTubePlayer? = null
}
