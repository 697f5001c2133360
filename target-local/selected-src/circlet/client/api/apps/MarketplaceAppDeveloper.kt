package circlet.client.api.apps

data class MarketplaceAppDeveloper(val name: String, val email: String?)
