// Library names under obfuscated spellings: the YouTube player's player interface.
package eo

typealias b_2 = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
