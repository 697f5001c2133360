package circlet.client.api

import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.serialization.ApiSerializable

/** A queued change of a tutorial's state: completed, or skipped when [completed] is false. */
@ApiSerializable
data class TutorialModification(val tutorial: Tutorial, val completed: Boolean)
