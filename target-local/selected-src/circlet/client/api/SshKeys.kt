package circlet.client.api

import circlet.platform.api.Api

interface SshKeys : Api {
    suspend fun addSshKey(profile: ProfileIdentifier, key: String, comment: String)

    suspend fun deleteSshKey(profile: ProfileIdentifier, fingerprint: String)

    suspend fun sshKeys(profile: ProfileIdentifier): List<SshKeyData>
}
