package circlet.client.api

object ProjectIdentifierResolver {
    private const val keyPrefix = "key:"
    private const val idPrefix = "id:"

    /**
     * Prefixes match case-insensitively and the rest is trimmed: "KEY: abc" gives Key("abc"). Text
     * with neither prefix becomes an Id as is, without trimming.
     */
    fun resolve(projectAsString: String): ProjectIdentifier {
        return when {
            projectAsString.startsWith(keyPrefix, true) -> ProjectIdentifier.Key(projectAsString.substring(keyPrefix.length).trim())
            projectAsString.startsWith(idPrefix, true) -> ProjectIdentifier.Id(projectAsString.substring(idPrefix.length).trim())
            else -> ProjectIdentifier.Id(projectAsString)
        }
    }
}
