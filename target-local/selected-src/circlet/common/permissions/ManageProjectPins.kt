package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageProjectPins : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ManageProjectPins"),
    "Manage project pins"
), ProjectRight
