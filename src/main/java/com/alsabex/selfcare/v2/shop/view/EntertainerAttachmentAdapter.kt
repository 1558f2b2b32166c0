/*
 * Shows entertainer attachments in a RecyclerView, one row per attachment, and loads each image
 * with Glide over a placeholder. A YouTube player listener is attached to each holder once, when
 * the holder is created. After that, the holder is rebound for every attachment it displays.
 * Binding checks the video URL to decide whether the play button appears, and gives that button a
 * click listener that carries the current attachment.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class EntertainerAttachmentAdapter(val attachments: List<EntertainerResponse.Attachment>) : RecyclerView.Adapter<VideoViewHolder>() {
    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = attachments[position]
        GlideHelper.withView(holder.imageView)
                .load(item.imageUrl)
                .placeholder(R.drawable.ic_event_placeholder)
                .into(holder.imageView)

        // Both branches set visibility explicitly because holders are recycled, so a row reused
        // from a video item would otherwise keep its play button.
        if (item.videoUrl.isNullOrEmpty()) {
            holder.playerView.visibility = View.GONE
            holder.playButton.visibility = View.GONE
        } else {
            holder.playButton.visibility = View.VISIBLE
            holder.playButton.setOnClickListener(MultiActionClickListener(holder, 5, item))
            holder.playerView.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        var videoView = LayoutInflater.from(parent.context).inflate(R.layout.entertainer_attachment_item_layout, parent, false)
        val holder = VideoViewHolder(videoView)
        holder.playerView.addYouTubePlayerListener(YouTubePlayerListener(holder))
        return holder
    }
}
