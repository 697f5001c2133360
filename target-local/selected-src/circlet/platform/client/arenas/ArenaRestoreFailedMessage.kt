package circlet.platform.client.arenas

/**
 * Message supplier for a failed restore, built only when the message is requested.
 */
private object ArenaRestoreFailedMessage : () -> String {
    override fun invoke(): String = "Arena restore failed"
}
