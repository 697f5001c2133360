package circlet.platform.api

@Suppress("EnumEntryName")
enum class ArenaFullLoadMode {
    DISALLOWED,
    SEMI_ALLOWED,
    ALLOWED;

    companion object {
        /**
         * SEMI_ALLOWED is used when no mode is chosen.
         */
        fun default(): ArenaFullLoadMode = SEMI_ALLOWED
    }
}
