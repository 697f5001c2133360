package circlet.platform.api

/**
 * Determines how the Unfurl should be rendered in client UI.
 *
 * - *Inline*: The unfurl easily integrates into the informational flow of the content and does not disturb the flow. Differs from the inline referencing in its more rich display and actions.
 * - *Attachment*: The unfurl should be displayed as an independent block of information.
 */
enum class UnfurlViewType {
    Inline,
    Attachment,
    /**
     * The trailing semicolon leaves room for members; entry order still defines ordinal values.
     */
    ;
}
