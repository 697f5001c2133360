package runtime.code

enum class DiffLineType {
    INSERTED,
    DELETED,
    MODIFIED
}
