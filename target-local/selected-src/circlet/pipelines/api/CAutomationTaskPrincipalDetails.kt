package circlet.pipelines.api

import circlet.client.api.CPrincipalDetails
import circlet.client.api.PR_Project
import circlet.platform.api.serialization.ApiSerializable

/**
 * Principal details for an automation task, identifying it by its project, name and id.
 */
@ApiSerializable
data class CAutomationTaskPrincipalDetails(
    val project: PR_Project,
    val name: String,
    val id: String
) : CPrincipalDetails
