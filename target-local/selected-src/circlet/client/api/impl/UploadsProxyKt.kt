package circlet.client.api.impl

import circlet.client.api.Uploads
import circlet.platform.client.ApiService

/**
 * Each call creates a new UploadsProxy, which registers the Uploads version again.
 */
fun ApiService.uploads(): Uploads {
    return UploadsProxy(this, UploadsApiDecorators)
}
