package circlet.client.api.impl

import circlet.client.api.UserStatusService
import circlet.platform.client.ApiService

/**
 * Builds a proxy bound to this ApiService, using UserStatusServiceApiDecorators for every call.
 */
fun ApiService.userStatusService(): UserStatusService = UserStatusServiceProxy(this,
    UserStatusServiceApiDecorators)
