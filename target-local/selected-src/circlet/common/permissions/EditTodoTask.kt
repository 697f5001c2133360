package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditTodoTask : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditTodoTask"),
    "Edit todo task"
), GlobalRight
