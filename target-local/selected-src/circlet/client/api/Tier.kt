package circlet.client.api

/**
 * tierName is the short code that findTier matches. Each code is distinct, so at most one tier
 * matches.
 */
enum class Tier(val tierName: String) {
    Free("SPF"),
    Team("SPT"),
    Organization("SPO"),
    Classroom("SPC"),
    Beta("SPB"),
    Enterprise("SPE");

    companion object {
        /**
         * Matching is exact and case-sensitive. An unknown code yields null rather than an
         * exception.
         */
        fun findTier(tierName: String): Tier? =
            values().firstOrNull { it.tierName == tierName }
    }
}
