/*
 * Client API to read, set and delete a profile's VCS hosting password, with reads wrapped in
 * VcsHostingPassword.
 */
package circlet.client.api.td

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api

interface VcsPasswords : Api {
    suspend fun deleteVcsPassword(profile: ProfileIdentifier)

    suspend fun getVcsPassword(profile: ProfileIdentifier): VcsHostingPassword

    suspend fun setVcsPassword(profile: ProfileIdentifier, password: String)
}
