package circlet.gotoEverything

/**
 * A mark a go-to item shows next to its text ([GotoItem.tags]): an external collaborator's profile.
 */
enum class GotoStatusTag { External }
