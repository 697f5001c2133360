package circlet.code.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewMenuActionContext(
    val projectIdentifier: ProjectIdentifier,
    val codeReviewIdentifier: ReviewIdentifier
)
