package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreateCodeReview : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CreateCodeReview"),
    "Create code review",
    group = RightGroup.CodeReview,
    feature = ProjectFeature.CODE_REVIEWS
), ProjectRight
