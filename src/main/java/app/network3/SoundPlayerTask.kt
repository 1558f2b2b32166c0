package app.network3

/** Loads the player's sound resource into its pool; without a context or a pool it does nothing. */
class SoundPlayerTask(private val player: SoundPlayer) : Runnable {
    override fun run() {
        val context = player.context ?: return
        val pool = player.soundPool ?: return
        player.soundId = pool.load(context, player.soundResId, 1)
    }
}
