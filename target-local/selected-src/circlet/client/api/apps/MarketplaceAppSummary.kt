package circlet.client.api.apps

/**
 * A marketplace application as the catalogue lists it (MarketplaceApp without its details).
 */
data class MarketplaceAppSummary(
    val id: String,
    val name: String,
    val vendorName: String,
    val icon: String?,
    val rating: Double?,
    val installationCount: Long,
    val tags: List<String>
)
