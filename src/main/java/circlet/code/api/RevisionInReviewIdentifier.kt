/*
 * Wraps the string that identifies a revision within a review.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RevisionInReviewIdentifier(
    val identifier: String
)
