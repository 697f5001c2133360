/*
 * Fits member profiles into the generic arena name resolver. The base class gets the people arena
 * prefix, the profile record class and an empty profile trie. These overrides say which names
 * index a profile and how a record enters or leaves that trie.
 */
package circlet.completion.mentions

import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

/**
 * Member mentions by username or full name, from the people arena; like [TeamNamesArenaResolver] for members.
 */
class ProfileNamesArenaResolver(
    lifetime: Lifetime,
    client: KCircletClient
) : NamesArenaResolver<TD_MemberProfile, MentionTrie.Profile>(
    lifetime, client, PeopleArena.prefix, "ProfileMentionsResolver", "build ProfileMentionTrie", TD_MemberProfile::class,
    MentionTrie.Profile()
) {

    /**
     * Both the username and the full name are given, username first, so a member can be found by
     * either.
     */
    override fun names(record: TD_MemberProfile): List<Any?> = listOf(record.username, record.name)

    override fun MentionTrie.Profile.put(record: TD_MemberProfile) = this.put(record)

    override fun MentionTrie.Profile.remove(record: TD_MemberProfile) = this.remove(record)
}
