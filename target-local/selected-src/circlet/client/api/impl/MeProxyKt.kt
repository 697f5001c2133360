package circlet.client.api.impl

import circlet.client.api.Me
import circlet.platform.client.ApiService

/**
 * Builds a new Me proxy on each call, so the version is registered again.
 */
fun ApiService.me(): Me = MeProxy(this, MeApiDecorators)
