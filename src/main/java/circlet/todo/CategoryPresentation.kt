package circlet.todo

/**
 * How a to-do category is shown: its title.
 */
data class CategoryPresentation(val title: String)
