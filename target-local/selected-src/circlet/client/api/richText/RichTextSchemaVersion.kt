package circlet.client.api.richText

/**
 * The rich text schema this client knows. A document of a later major version cannot be read
 * safely, so it is refused.
 */
object RichTextSchemaVersion {
    const val CURRENT = "1.0.0"

    fun checkClientVersion(version: String) {
        val major = version.substringBefore('.').toIntOrNull()
            ?: throw IllegalArgumentException("Malformed rich text schema version: $version")
        val currentMajor = CURRENT.substringBefore('.').toInt()
        if (major > currentMajor) {
            throw UnsupportedOperationException("Rich text schema version $version is newer than the supported $CURRENT")
        }
    }
}
