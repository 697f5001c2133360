package circlet.client.api.impl

import circlet.client.api.FeatureFlags
import circlet.platform.client.ApiService

/**
 * Returns a new FeatureFlagsProxy each time, decorated with FeatureFlagsApiDecorators.
 */
fun ApiService.featureFlags(): FeatureFlags = FeatureFlagsProxy(this, FeatureFlagsApiDecorators)
