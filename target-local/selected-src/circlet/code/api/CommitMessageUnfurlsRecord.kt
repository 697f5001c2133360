package circlet.code.api

import circlet.platform.api.Unfurl
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CommitMessageUnfurlsRecord(
    override val id: String,
    val unfurls: List<Unfurl>
) : ARecord {
    override val arenaId: String get() = CommitMessageUnfurlsArena.prefix
}
