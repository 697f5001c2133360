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
 * Project right for creating suggested edits in code review; it depends on VcsWrite and
 * ViewCodeReview, so granting it presumes both. Members, collaborators and apps can hold it, and
 * the code string must stay unique among rights.
 */
object CreateSuggestedEdit : RightImpl(
    type = RightType.Project,
    rightCode = UniqueRightCode("Project.SuggestedEdit.Create"),
    title = "Create suggested edit",
    group = RightGroup.CodeReview,
    scopes = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    requires = listOf(VcsWrite, ViewCodeReview),
    feature = ProjectFeature.CODE_REVIEWS
), ProjectRight
