package circlet.client.api

import circlet.platform.api.Arena

object TodoListArena : Arena<TodoListRecord> {
    override val prefix: String = "todo-list"
}
