package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref

/** A UI extension of an application with the contexts it is enabled and disabled in. */
interface AppUiExtensionInternal {
    val app: Ref<ES_App>
    val contexts: List<PermissionContextApi>
    val disabledContexts: List<PermissionContextApi>
    fun extensionUniqueCode(): String
    fun extensionDisplayName(): String
    fun withJoinedContexts(other: AppUiExtensionInternal): AppUiExtensionInternal
}
