package circlet.client.api.apps

data class MarketplaceAppTag(val name: String, val appCount: Int)
