package circlet.client.api.tutorial

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TutorialContext(val tutorial: Tutorial, val projectKey: String?)
