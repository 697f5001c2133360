package circlet.code.chat

/**
 * Whether the jumper over all discussions is offered: it has items, and some discussion is resolved; while every one
 * is open, the unresolved discussions' and suggestions' jumpers already walk through the same list.
 */
fun isAllDiscussionsEnabled(count: Int?, discussions: List<DiscussionInJumper>): Boolean =
    (count ?: 0) > 0 && discussions.any { it.resolved == true }
