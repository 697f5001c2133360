package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewUpdatedWebhookEvent(
    val meta: KMetaMod,
    val review: Ref<CodeReviewRecord>?,
    val titleMod: KMod_String?,
    val descriptionMod: KMod_String?,
    val targetBranchMod: KMod_String?
)
