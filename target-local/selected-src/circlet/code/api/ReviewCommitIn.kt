package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ReviewCommitIn(val repository: String, val commitId: String)
