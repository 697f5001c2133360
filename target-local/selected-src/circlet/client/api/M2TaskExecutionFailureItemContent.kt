package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Kept only so stored items of this type still deserialize; finishDateTime is a raw Long and
 * project a ProjectKey.
 */
@ApiSerializable
@Deprecated("We do not send new notifications of this type, kept for backward compatibility", ReplaceWith("JobExecutionNotificationItem"))
data class M2TaskExecutionFailureItemContent(
        val taskExecutionId: String,
        val taskExecutionName: String,
        val repoName: String,
        val branchName: String,
        val commit: String,
        val shortCommitMessage: String,
        val project: ProjectKey,
        val finishDateTime: Long,
        val triggerInfo: String,
        val details: String
) : M2ItemContentDetails
