package circlet.rd.api.ide.versions

/**
 * Closed hierarchy: a preference is either one pinned version or the newest version meeting a
 * quality floor.
 */
sealed class PreferredIdeVersion {
    data class Fixed(val version: String, val quality: IdeVersionQuality) : PreferredIdeVersion() {
        override fun toString(): String {
            return "$version ${quality.name}"
        }
    }

    /**
     * Quality is a lower bound, so any version of this quality or better qualifies.
     */
    data class LatestOfQuality(val minimumQuality: IdeVersionQuality) : PreferredIdeVersion() {
        override fun toString(): String {
            return "Latest ${minimumQuality.name}"
        }
    }
}
