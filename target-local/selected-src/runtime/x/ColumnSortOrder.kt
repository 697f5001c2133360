package runtime.x

enum class ColumnSortOrder { ASC, DESC }
