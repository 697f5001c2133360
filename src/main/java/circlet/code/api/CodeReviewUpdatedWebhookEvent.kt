/*
 * Webhook payload for edits to a review's title, description or target branch, each a nullable
 * KMod; here meta is required and review is nullable.
 */
package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewUpdatedWebhookEvent(
    val meta: KMetaMod,
    val review: Ref<CodeReviewRecord>?,
    val titleMod: KMod<String?>?,
    val descriptionMod: KMod<String?>?,
    val targetBranchMod: KMod<String?>?
)
