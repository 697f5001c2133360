package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoModification

/**
 * Rewrites moves held back while sending was paused against the current tree: the moves are played on the open items'
 * order and each moved item is sent once, as a ChangePosition after the item now before it. Other modifications stay.
 */
object MoveModificationModifierUtils {
    /**
     * Replays the held-back moves on a copy of the open anchor order and keeps the other
     * modifications as they are.
     */
    fun modify(modifications: List<TodoModification>, model: TodoFilteredTreeModel?): List<TodoModification> {
        // With no model there is no order to replay against, so the list comes back unchanged.
        if (model == null) return modifications
        // Flattens the open tree's item lists into one anchor list, in the map's iteration order.
        val order: MutableList<TodoAnchor> = model.open.tree.values.flatten().map { it.anchor }.toMutableList()
        val moved = linkedSetOf<TodoAnchor>()
        val others = arrayListOf<TodoModification>()
        for (modification in modifications) {
            val (id, step) = when (modification) {
                is TodoModification.MoveItemUp -> modification.id to -1
                is TodoModification.MoveItemDown -> modification.id to 1
                else -> {
                    others.add(modification)
                    continue
                }
            }
            val index = order.indexOf(id)
            val target = index + step
            // The index check is needed because an unknown id with step 1 gives target 0, which is
            // in range. Moves past either end are dropped.
            if (index == -1 || target !in order.indices) continue
            order[index] = order[target]
            order[target] = id
            moved.add(id)
        }
        // The other modifications come first, then one ChangePosition per moved id in first-move
        // order. For example, [a,b,c] with b up twice gives [b,a,c] (the second move is dropped)
        // and ChangePosition(b, null).
        return others + moved.map { id ->
            val index = order.indexOf(id)
            TodoModification.ChangePosition(id, if (index > 0) order[index - 1] else null)
        }
    }
}
