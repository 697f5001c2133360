package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref

interface ApplicationContexts : Api {
    suspend fun allowedOperations(application: ApplicationIdentifier, contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.collections.List<kotlin.String>

    suspend fun authorizeInContext(application: ApplicationIdentifier, contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.Unit

    suspend fun getAuthorizedApplications(contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.collections.List<circlet.platform.api.Ref<circlet.client.api.apps.ES_App>>

    suspend fun getAuthorizedApplicationsFull(contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.collections.List<circlet.client.api.apps.ApplicationAuthorizationInContext>

    suspend fun getAuthorizedContexts(application: ApplicationIdentifier): kotlin.collections.List<circlet.client.api.PermissionContextApi>

    suspend fun getAuthorizedContextsFull(application: ApplicationIdentifier): kotlin.collections.List<circlet.client.api.apps.ApplicationAuthorizationInContext>

    suspend fun hasAdminRights(contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.Boolean

    suspend fun removeAuthorization(application: ApplicationIdentifier, contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.Unit

    suspend fun resolvePermissionContext(contextIdentifier: circlet.client.api.PermissionContextIdentifier): circlet.client.api.PermissionContextApi
}
