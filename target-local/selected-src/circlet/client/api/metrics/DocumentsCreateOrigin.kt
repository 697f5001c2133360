package circlet.client.api.metrics

/**
 * Where document creation started: the new button or the tree's plus button.
 */
enum class DocumentsCreateOrigin {
    NEW_BUTTON
    , TREE_PLUS_BUTTON
}
