package circlet.code.review.discussions

/**
 * Kind of overlay drawn over a code line; issues always use Default.
 */
enum class CodeLineOverlayType {
    Default,
    Suggestion,
    MDWidget,
    ShareCodeLine,
    ContextMenu
}
