/*
 * Builds the mapper for a chat message search hit, turning it into a full-text result with author
 * or channel title, timestamp, snippets, icon, link and breadcrumbs. The message is resolved once
 * when the mapper is created and is shared by weight and searchItem. The channel and optional
 * bridge are resolved only when searchItem runs. Message hits never yield goto items.
 */
package circlet.advancedSearch

import circlet.client.api.ContactInfoContext
import circlet.client.api.FTS_Snippet
import circlet.client.api.MessageHitDetails
import circlet.client.api.Navigator
import circlet.client.api.fullName
import circlet.gotoEverything.FTSBreadcrumb
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.contacts.type.threadChatKey
import circlet.m2.extensions.gotoIcon
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.principals.asUser
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel
import runtime.date.formatDateTime
import runtime.matchers.PatternMatcher

internal object MessageHitItem : (MessageHitDetails, AdvancedSearchItemContext) -> AdvancedSearchItemMapper {
    override fun invoke(hit: MessageHitDetails, context: AdvancedSearchItemContext): AdvancedSearchItemMapper {
        val message = hit.ref.resolve()
        val advancedSearchContext = context.searchContext
        val entityHit = context.hit
        return object : AdvancedSearchItemMapper {
            override val title: String
                get() = ""

            /**
             * Sets the 0x100 bit on the matcher's score for the message text, e.g. a match result
             * of 5 gives 0x105, which is 261.
             */
            override fun weight(matcher: PatternMatcher): Int {
                return 0x100 or matcher.matchResult(message.text)
            }

            override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
                val channel = hit.readerRef.resolve()
                // The bridge is optional: without a bridgeRef it stays null, so only the fallback
                // icon and a channel breadcrumb without icon are used.
                val bridge = hit.bridgeRef?.resolveOrNull()
                // The channel name is derived with the workspace arena and the current user's ID;
                // it is the title fallback and the first breadcrumb.
                val channelName = channel.details.name(
                    ContactInfoContext(
                        advancedSearchContext.workspace.client.arena, advancedSearchContext.workspace.meID
                    )
                )

                // The title match shows the author's full name, or the channel name when the
                // author is not a user, with the formatted message time beside it.
                val user = message.author.asUser
                val authorName = user?.name?.fullName()
                // When the search returned no snippets, one snippet holding the whole message text
                // is used, so the result still shows the body.
                val snippets = entityHit.snippets.ifEmpty { listOf(FTS_Snippet("", message.text)) }

                return FTSItem(
                    key = entityHit.key,
                    weight = weight,
                    score = entityHit.score,
                    icon = when {
                        // Icon preference: the author's member icon, else the bridge's goto icon,
                        // else the small empty font icon.
                        user != null -> FTSItemIcon(ChatIcon.Member(user), completeResourcePath = true)
                        else -> bridge?.ext?.gotoIcon?.let { FTSItemIcon(it, completeResourcePath = true) }
                            ?: FTSItemIcon(CircletFontIconTypeface.NO_ICON_SMALL)
                    },
                    location = if (hit.thread != null && hit.threadStarter) {
                        // A thread starter links to its thread chat when Navigator yields one, and
                        // otherwise falls back to the message inside its channel.
                        Navigator.im.chat(threadChatKey(hit.channel.id, hit.ref.id))
                            ?: Navigator.im.message(channel.key, hit.thread, hit.ref.id)
                    } else {
                        // Replies and unthreaded messages link to the message in the channel,
                        // passing the thread, which may be null.
                        Navigator.im.message(channel.key, hit.thread, hit.ref.id)
                    },
                    matches = listOf(SearchHitMatch(authorName ?: channelName, SearchHitMatchType.Title, formatDateTime(message.time))) +
                            snippets.map { snippet ->
                                SearchHitMatch(
                                    text = snippet.snippet,
                                    type = if (snippet.isCodeSnippet == true) SearchHitMatchType.CodeSnippet else SearchHitMatchType.Regular
                                )
                            },
                    breadcrumbs = listOfNotNull(FTSBreadcrumb(channelName, Navigator.im.chat(channel.key),
                            bridge?.ext?.gotoIcon),
                            hit.thread.takeIf { !hit.threadStarter }?.let {
                                // Only replies inside a thread get this crumb; listOfNotNull drops
                                // it for thread starters and unthreaded messages, leaving just the
                                // channel crumb.
                                FTSBreadcrumb("thread", Navigator.im.message(channel.key, hit.thread, hit.ref.id))
                            }
                    )
                )
            }

            override fun gotoItem(
                weight: Int,
                matcher: PatternMatcher,
                section: SectionModel
            ): GotoItem? {
                return null
            }
        }
    }
}
