package circlet.client.api.impl

import circlet.client.api.Star
import circlet.platform.client.ApiService

/**
 * Builds a Star proxy over this service, using the Star decorators.
 */
fun ApiService.star(): Star = StarProxy(this, StarApiDecorators)
