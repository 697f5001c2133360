/*
 * Adapts the shared arena-name resolver to team records, feeding each team's name into a team
 * mention trie and switching itself off for channel mention contexts.
 */
package circlet.completion.mentions

import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.common.mentions.MentionsContext
import circlet.completion.MentionChannelContext
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

class TeamNamesArenaResolver(
    lifetime: Lifetime,
    client: KCircletClient
) : NamesArenaResolver<TD_Team, MentionTrie.Team>(
    lifetime, client, TeamArena.prefix, "TeamMentionsResolver", "build TeamMentionTrie", TD_Team::class, MentionTrie.Team()
) {

    /**
     * Only the team name is offered as a searchable name for each record.
     */
    override fun names(record: TD_Team): List<Any?> = listOf(record.name)

    override fun MentionTrie.Team.put(record: TD_Team) = this.put(record)

    override fun MentionTrie.Team.remove(record: TD_Team) = this.remove(record)

    /**
     * Any context that is not a MentionChannelContext is supported, null included, since a null
     * context also fails the type check.
     */
    override fun support(context: MentionsContext?): Boolean {
        return context !is MentionChannelContext
    }
}
