package circlet.client.api.impl

import circlet.client.api.apps.Applications
import circlet.platform.client.ApiService

/**
 * Builds a new proxy on each call, using the Applications decorators.
 */
fun ApiService.applications() : Applications {
    return ApplicationsProxy(this, ApplicationsApiDecorators)
}
