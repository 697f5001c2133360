package circlet.client.api.impl

import circlet.client.api.Unfurls
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy using the shared UnfurlsApiDecorators.
 */
fun ApiService.unfurls(): Unfurls {
    return UnfurlsProxy(this, UnfurlsApiDecorators)
}
