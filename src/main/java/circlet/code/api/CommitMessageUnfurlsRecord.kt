package circlet.code.api

import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CommitMessageUnfurlsRecord(
    val id: String,
    val unfurls: List<Unfurl>
)
