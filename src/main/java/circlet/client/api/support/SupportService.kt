/*
 * Client API that reads the organization's support profile, creates it on demand, and sets its
 * access.
 */
package circlet.client.api.support

import circlet.platform.api.Api

interface SupportService : Api {
    suspend fun getOrCreateSupportProfile(): SupportProfileDTO

    suspend fun getSupportProfile(): SupportProfileDTO?

    suspend fun updateSupportProfileSettings(access: JbSupportAccess)
}
