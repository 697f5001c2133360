package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewAbsenceApproval : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewAbsenceApproval"),
    "View absence approval"
), ProfileRight
