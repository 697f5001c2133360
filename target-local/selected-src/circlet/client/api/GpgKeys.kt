package circlet.client.api

import circlet.platform.api.Api

interface GpgKeys : Api {
    suspend fun addPublicGpgKey(profile: ProfileIdentifier, key: String, comment: String): GpgKeyData

    suspend fun deletePublicGpgKey(profile: ProfileIdentifier, fingerprint: String)

    suspend fun publicGpgKeys(profile: ProfileIdentifier): List<GpgKeyData>

    suspend fun revokePublicGpgKey(profile: ProfileIdentifier, fingerprint: String, comment: String)
}
