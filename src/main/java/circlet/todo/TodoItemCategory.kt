package circlet.todo

/**
 * The default flag is false unless a caller sets it.
 */
data class TodoItemCategory(
    val name: String,
    val priority: Int,
    val presentation: CategoryPresentation,
    val default: Boolean = false
) {
}
