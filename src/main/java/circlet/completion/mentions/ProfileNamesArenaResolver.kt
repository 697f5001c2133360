package circlet.completion.mentions

import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.platform.api.KOption
import circlet.platform.api.UserTiming
import circlet.platform.api.event
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.yield
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.mutableProperty
import runtime.Ui

/**
 * Member mentions by username or full name, from the people arena; like [TeamNamesArenaResolver] for members.
 */
class ProfileNamesArenaResolver(
    val lifetime: Lifetime,
    val client: KCircletClient
) : MentionsResolver {

    override val ready = mutableProperty(false)
    internal val trie = MentionTrie.Profile()

    init {
        launch(lifetime, Ui) {
            val arena = client.arena.lookupArena(PeopleArena.prefix, true, "ProfileMentionsResolver")
            // Subscribed before the initial load so no record change made during loading is
            // missed; only a name change (or an appearance or removal) touches the trie.
            arena.updates.forEachWithPrevious(lifetime) { prev, next ->
                val prevProfile = prev as? TD_MemberProfile
                val nextProfile = next as? TD_MemberProfile
                if (prevProfile?.username != nextProfile?.username || prevProfile?.name != nextProfile?.name) {
                    // The old entry is removed first, so a renamed member is not matched by both
                    // names.
                    prevProfile?.let(trie::remove)
                    nextProfile?.let(trie::put)
                }
            }
            arena.ensureFullyLoaded()
            UserTiming.event("build ProfileMentionTrie") {
                arena.allRecords<TD_MemberProfile>().forEachIndexed { index, r ->
                    val t = r as TD_MemberProfile
                    trie.put(t)
                    // Index 0 is skipped, so the first yield comes after eleven records, then
                    // every ten after that (indices 10, 20, 30...).
                    if (index > 0 && index % 10 == 0) {
                        // Yield every few records so the UI stays responsive while the trie is built
                        yield()
                    }
                }
            }
            // Set only after every record is in the trie; until then lookups report nothing rather
            // than partial matches.
            ready.value = true
        }
    }

    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        if (!ready.value || !support(context)) {
            return emptyList()
        }
        return trie.findAll(text)
    }

    override suspend fun resolve(
        context: MentionsContext?,
        mentions: List<String>
    ): Map<String, MentionData?> {
        if (!support(context)) {
            return emptyMap()
        }

        return mentions.associateWith(::doResolve)
    }

    override fun tryResolve(
        context: MentionsContext?,
        mention: String
    ): KOption<MentionData?> {
        if (!support(context)) {
            // An unsupported context still gives a value (null), not an empty option.
            return KOption.value(null)
        }

        return KOption.value(doResolve(mention))
    }

    private fun doResolve(mention: String): MentionData? =
        when (ready.value && mention.startsWith('@')) {
            true -> trie.resolve(mention.substring(1))
            else -> null
        }
}
