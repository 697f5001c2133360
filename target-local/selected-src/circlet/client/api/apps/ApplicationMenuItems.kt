package circlet.client.api.apps

import circlet.platform.api.Api

interface ApplicationMenuItems : Api {
    suspend fun executeMenuAction(application: ApplicationIdentifier, menuItemUniqueCode: String, actionContext: MenuActionContextIn?, isRetry: Boolean): AppActionResult
}
