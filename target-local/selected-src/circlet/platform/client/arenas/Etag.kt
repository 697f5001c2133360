package circlet.platform.client.arenas

/**
 * The version of an arena as the server names it; [EtagUnknown] before the first answer.
 */
sealed class Etag {
    abstract fun print(): String

    override fun toString(): String = print()
}

object EtagUnknown : Etag() {
    override fun print(): String = ""
}

data class EtagValue(val value: String) : Etag() {
    override fun print(): String = value
}

fun String.etag(): Etag = if (isEmpty()) EtagUnknown else EtagValue(this)
