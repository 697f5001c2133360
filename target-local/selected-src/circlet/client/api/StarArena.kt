package circlet.client.api

import circlet.common.star.StarredItemKind
import circlet.platform.api.Arena

object StarArena : Arena<StarRecord> {
    override val prefix: String = "star"
}

/**
 * The arena of the signed-in user's stars of one kind (under [StarArena]).
 */
fun starArenaId(kind: StarredItemKind): String = "${StarArena.prefix}:${kind.name}"
