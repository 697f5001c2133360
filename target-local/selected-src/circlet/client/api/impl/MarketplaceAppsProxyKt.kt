package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceApps
import circlet.platform.client.ApiService

/**
 * Builds a new MarketplaceApps proxy on each call, using its own decorators.
 */
fun ApiService.marketplaceApps(): MarketplaceApps = MarketplaceAppsProxy(this, MarketplaceAppsApiDecorators)
