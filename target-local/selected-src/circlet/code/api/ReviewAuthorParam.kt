package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** An author to add to a review, by profile id. */
@ApiSerializable
data class ReviewAuthorParam(val profileId: String)
