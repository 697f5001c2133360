package circlet.client.api.apps

import circlet.client.api.PermissionContextIdentifier
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface ApplicationUiExtensions : Api {
    object Flags : ApiFlags("applicationUiExtensions") {
        object AddRemoveChatBot : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun addChatBot(application: ApplicationIdentifier)

    suspend fun disableAppUi(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    suspend fun disableAppUiForMe(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    suspend fun enableAppUi(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    suspend fun enableAppUiForMe(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    suspend fun getUiExtensions(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): List<AppUiExtensionApi>

    suspend fun removeChatBot(application: ApplicationIdentifier)

    suspend fun setUiExtensions(contextIdentifier: PermissionContextIdentifier, extensions: List<AppUiExtensionIn>)
}
