package circlet.client.api.apps

/**
 * The order of getAppSummaryBatch's catalogue.
 */
enum class MarketplaceAppOrder {
    Name,
    Rating,
    Installations
}
