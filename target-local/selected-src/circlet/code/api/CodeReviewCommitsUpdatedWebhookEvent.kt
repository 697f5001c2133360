package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewCommitsUpdatedWebhookEvent(
    val meta: KMetaMod?,
    val review: Ref<CodeReviewRecord>
)
