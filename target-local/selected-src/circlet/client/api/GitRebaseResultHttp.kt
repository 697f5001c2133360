package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A successful rebase as the HTTP API reports it: the rebased commits. */
@ApiSerializable
data class GitRebaseResultHttp(val resultCommitIds: List<String>?)
