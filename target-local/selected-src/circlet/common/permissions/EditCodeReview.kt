package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditCodeReview : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.EditCodeReview"),
    "Edit code review",
    group = RightGroup.CodeReview,
    feature = ProjectFeature.CODE_REVIEWS
), ProjectRight
