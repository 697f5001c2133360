package circlet.client.api.impl

import circlet.client.api.Emojis
import circlet.platform.client.ApiService

/**
 * Each call returns a new proxy bound to this service and its decorators.
 */
fun ApiService.emojis(): Emojis {
    return EmojisProxy(this, EmojisApiDecorators)
}
