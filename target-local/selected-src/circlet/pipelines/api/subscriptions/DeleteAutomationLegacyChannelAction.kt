package circlet.pipelines.api.subscriptions

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DeleteAutomationLegacyChannelAction(
    val jobId: String,
    val projectId: ProjectIdentifier
) {
    val actionId: String get() = "delete-automation-legacy-channel"
}
