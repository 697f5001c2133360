package circlet.star

import circlet.common.star.StarredItemKind

/**
 * Whether the target of the given kind became starred or unstarred.
 */
data class StarEvent(val target: String, val kind: StarredItemKind, val starred: Boolean)
