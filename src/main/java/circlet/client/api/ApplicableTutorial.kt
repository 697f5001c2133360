/*
 * Pairs a tutorial with its completed and skipped flags.
 */
package circlet.client.api

import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicableTutorial(val tutorial: Tutorial, val completed: Boolean, val skipped: Boolean)
