package circlet.client.api

/**
 * The value parameter is not stored as a property, so only the constant names are available.
 */
enum class TodoItemContentKind(value: Int) {
    NONE(0),
    REGULAR(1),
    MESSAGE(2),
    ISSUE(3),
    BLOG(4),
    DOCUMENT(5),
    MEETING(6),
    CODE_REVIEW(7),
    EXTERNAL_ISSUE(8)
}
