package circlet.m2

import circlet.client.api.TD_MemberProfile
import circlet.m2.extensions.ReactionsPermissions
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/** The reactions of a message: the emojis with their counts, who reacted (fetched while watched), toggling one. */
interface ReactionsVM : Lifetimed {
    val permissions: Property<ReactionsPermissions>
    val emojiReactions: Property<List<EmojiReactionVM>>
    val emojisToReactors: ViewerTrackingProperty<Map<String, List<TD_MemberProfile>>?>

    suspend fun toggleReaction(emoji: String)
}
