package circlet.client.api

import circlet.platform.api.Api

interface AuthenticationSessions : Api {
    suspend fun authenticationSessions(owner: ProfileIdentifier): List<ES_AuthenticationSession>

    suspend fun removeAuthenticationSession(owner: ProfileIdentifier, sessionId: String)

    suspend fun signOut()

    suspend fun signOutAll()
}
