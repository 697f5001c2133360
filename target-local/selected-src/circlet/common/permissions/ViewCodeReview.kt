package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewCodeReview : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewCodeReview"),
    "View code review",
    group = RightGroup.CodeReview,
    feature = ProjectFeature.CODE_REVIEWS
), ProjectRight
