package circlet.client.api

import circlet.platform.api.Api

interface ReactionsV2 : Api {
    suspend fun addReaction(item: ReactionItemIdentifier, emoji: String)

    suspend fun addReactionToItem(itemTid: String, emoji: String, group: ReactionsGroup)

    suspend fun getReactedPrincipals(itemTid: String, emoji: String, group: ReactionsGroup): List<CPrincipal>

    suspend fun getReactedPrincipals2(item: ReactionItemIdentifier, emoji: String): List<CPrincipal>

    suspend fun getReactions(item: ReactionItemIdentifier): List<EmojiReaction>

    suspend fun removeReaction(item: ReactionItemIdentifier, emoji: String)

    suspend fun removeReactionFromItem(itemTid: String, emoji: String, group: ReactionsGroup)
}
