/*
 * The context a client-side message action receives for opening a new merge request from an
 * issue's commit.
 */
package circlet.code.api

import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.mc.MCClientSideActionContext
import circlet.common.commits.CommitLinksContainer
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class NewMergeRequestFromIssueActionContext(
    val projectKey: ProjectKey,
    val repository: String,
    val commitId: String,
    val issueNumber: Int,
    val projectRepos: Ref<ProjectReposRecord>,
    val issueCommitsRef: Ref<CommitLinksContainer>
) : MCClientSideActionContext {
    /**
     * A constant getter, so every instance reports the same action id, whatever its fields hold.
     */
    override val actionId: String get() = "new-merge-request-from-issue"
}
