package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewTodoTask : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewTodoTask"),
    "View todo task"
), GlobalRight
