package circlet.todo

enum class TodoEditorDateMode {
    TODAY {
        override fun identifier(): String = "Today"
    },

    LATER {
        override fun identifier(): String = "Later"
    },

    HISTORY {
        override fun identifier(): String = "History"
    };

    /**
     * Each mode returns a fixed display identifier, independent of the enum constant's name.
     */
    abstract fun identifier(): String
}
