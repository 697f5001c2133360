/*
 * Declares a project-level permission for reporting external status checks, grouped under VCS
 * repositories, tied to the repositories feature and flagged for collaborators, members and apps.
 */
package circlet.code.commitStatus.common

import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightGroup
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.platform.api.permissions.UniqueRightCode

object PushCommitStatus : RightImpl(
    RightType.Project,
    UniqueRightCode("VcsRepository.CommitStatus.Push"),
    title = "Report external status checks",
    description = null,
    RightGroup.VcsRepositories,
    setOf(RightFlags.Collaborator, RightFlags.Member, RightFlags.App),
    feature = ProjectFeature.REPOSITORIES
), ProjectRight
