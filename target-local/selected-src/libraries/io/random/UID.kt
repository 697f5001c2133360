package libraries.io.random

/**
 * A random identifier, written as its string [value].
 */
data class UID(val value: String) {
    override fun toString(): String = value
}
