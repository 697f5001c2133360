package circlet.client.api.impl

import circlet.client.api.UserPresenceService
import circlet.platform.client.ApiService

/**
 * Builds a proxy bound to this ApiService, using UserPresenceServiceApiDecorators for every call.
 */
fun ApiService.userPresenceService(): UserPresenceService = UserPresenceServiceProxy(this,
    UserPresenceServiceApiDecorators)
