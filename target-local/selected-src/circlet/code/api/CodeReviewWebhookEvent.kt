package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewWebhookEvent(
    val meta: KMetaMod?,
    val review: Ref<CodeReviewRecord>?,
    val projectKey: ProjectKey,
    val repository: String,
    val reviewId: String,
    val title: String,
    val isMergeRequest: Boolean
)
