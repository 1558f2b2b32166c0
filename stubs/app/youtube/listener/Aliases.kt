// Library names under other spellings: the YouTube player's no-op listener base.
package app.youtube.listener

typealias AbstractYouTubePlayerListener = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
