/*
 * Lists the extension actions offered for a branch or for a code review in a project, and runs one
 * action described by an ExtensionActionRequest.
 */
package circlet.client.api

import circlet.platform.api.Api

interface ExtensionActionsService : Api {
    suspend fun getAvailableBranchActions(project: ProjectKey, repository: String, branch: String): List<ExtensionActionDefinition>

    suspend fun getReviewCustomActions(project: ProjectKey, reviewId: String): List<ExtensionActionDefinition>

    suspend fun runAction(project: ProjectKey, action: ExtensionActionRequest): ExtensionActionResult
}
