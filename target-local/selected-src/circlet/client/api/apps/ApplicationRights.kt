package circlet.client.api.apps

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.RightDTO
import circlet.client.api.RightUpdateDTO
import circlet.platform.api.Api

interface ApplicationRights : Api {
    suspend fun approveScope(application: ApplicationIdentifier, scope: String)

    suspend fun getAuthorizedRights(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): List<RightDTO>

    suspend fun getRequiredRights(application: ApplicationIdentifier): List<RightDTO>

    suspend fun requestRights(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier, rightCodes: List<String>)

    suspend fun scopeApprovalStatus(scope: String): ScopeApprovalStatus

    suspend fun updateAuthorizedRights(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier, updates: List<RightUpdateDTO>)

    suspend fun updateRequiredRights(application: ApplicationIdentifier, rightCodesToAdd: List<String>, rightCodesToRemove: List<String>, requestRightsInAuthorizedContexts: Boolean)

    suspend fun updateRequiredRightsInternal(application: ApplicationIdentifier, updates: List<RightUpdateDTO>, requestRightsInAuthorizedContexts: Boolean)
}
