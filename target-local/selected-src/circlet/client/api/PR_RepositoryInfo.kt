package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PR_RepositoryInfo(
    val id: String?,
    val name: String,
    val description: String,
    val latestActivity: KotlinXDateTime?,
    val proxyPushNotification: KotlinXDateTime?,
    val proxyPushNotificationBody: String?,
    val state: RepositoryState,
    val initProgress: String?,
    val readmeName: String?,
    val monthlyActivity: RepositoryActivity?,
    val defaultBranch: BranchInfo?
)
