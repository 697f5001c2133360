package circlet.pipelines.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DeleteAllAutomationLegacyChannelsAction
