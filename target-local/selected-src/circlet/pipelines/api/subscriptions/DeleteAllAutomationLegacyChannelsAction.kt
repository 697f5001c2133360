package circlet.pipelines.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DeleteAllAutomationLegacyChannelsAction {
    val actionId: String get() = "delete-all-automation-legacy-channels"
}
