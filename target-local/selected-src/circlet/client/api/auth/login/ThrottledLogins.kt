package circlet.client.api.auth.login

import circlet.platform.api.Api
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface ThrottledLogins : Api {
    suspend fun getOrgThrottlingStatus(): OrgThrottlingStatus

    suspend fun getThrottledLogins(batchInfo: BatchInfo, login: String?): Batch<ThrottledLogin>

    suspend fun resetOrgThrottling()

    suspend fun resetThrottling(logins: List<String>)
}
