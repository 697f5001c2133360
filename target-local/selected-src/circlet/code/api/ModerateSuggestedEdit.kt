package circlet.code.api

import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightGroup
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.common.permissions.VcsWrite
import circlet.common.permissions.ViewCodeReview
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Project right to moderate suggested edits. It depends on VcsWrite and ViewCodeReview, and it is
 * granted by default to members, collaborators and apps.
 */
object ModerateSuggestedEdit : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.SuggestedEdit.Moderate"),
    "Moderate suggestions",
    group = RightGroup.CodeReview,
    scopes = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    requires = listOf(VcsWrite, ViewCodeReview),
    feature = ProjectFeature.CODE_REVIEWS
), ProjectRight
