package circlet.todo

/** Items due by today: [total] of them, [done] closed today. */
data class TodoEditorProgress(val total: Int, val done: Int)
