package circlet.platform.client

public class ArenaDebugInfo(
    public val arenaId: String,
    public val recordSize: Int,
    public val trace: String?,
    public val loadedFully: Boolean,
    public val recordType: String,
    public val status: ArenaStatus
) {
    /**
     * Color is separate from the displayed symbol.
     */
    public enum class ArenaStatus(val color: String) {
        LIVE("green"),
        SUSPENDED("yellow"),
        DISCONNECTED("red"),
        TOMBSTONE("grey");

        /**
         * toString gives a symbol rather than the constant name, so use name for stable text.
         */
        override fun toString(): String = when (this) {
            LIVE -> "\uD83D\uDFE2"
            SUSPENDED -> "\uD83D\uDFE1"
            DISCONNECTED -> "\uD83D\uDD34"
            TOMBSTONE -> "\uD83E\uDEA6"
        }
    }
}
