/*
 * Webhook payload about a review discussion, which may be bound or unbound; resolved is a nullable
 * KMod wrapping a nullable flag.
 */
package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewDiscussionWebhookEvent(
    val meta: KMetaMod?,
    val review: Ref<CodeReviewRecord>,
    val discussion: CodeReviewDiscussion,
    val resolved: KMod<Boolean?>?
)
