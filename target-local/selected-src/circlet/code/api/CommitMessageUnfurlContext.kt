package circlet.code.api

import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

/**
 * Context passed to unfurling of a commit message, locating the commit by project id, repository
 * and commit id.
 */
@ApiSerializable
@HttpApiDoc("Git commit message")
data class CommitMessageUnfurlContext(
    val projectId: String,
    val repo: String,
    val commitId: String
) : ApplicationUnfurlContext
