/*
 * Api that lists a profile's OAuth consents and revokes them piece by piece: whole applications,
 * internal applications by client id, single scopes or refresh tokens.
 */
package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.Api

interface OAuthConsentService : Api {
    suspend fun consents(owner: ProfileIdentifier): List<ES_OAuthConsent>

    suspend fun removeApprovedApplication(owner: ProfileIdentifier, application: ApplicationIdentifier): kotlin.Unit

    suspend fun removeApprovedInternalApplication(owner: ProfileIdentifier, clientId: String): kotlin.Unit

    suspend fun removeApprovedScope(owner: ProfileIdentifier, id: String): kotlin.Unit

    suspend fun removeRefreshToken(owner: ProfileIdentifier, id: String): kotlin.Unit
}
