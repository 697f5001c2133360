package circlet.code.api

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewHitDetails(
    val reviewRef: Ref<CodeReviewRecord>,
    val projectRef: Ref<PR_Project>
)
