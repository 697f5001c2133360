/*
 * Provides '@'-triggered mention completion for chat messages. Server text is converted to
 * editable plain text with mention ranges, and parse collects its mentions as MentionData through
 * ParseMentionCollector. For the popup, sources builds an ordered list of batch sources: profiles
 * and teams always, then predefined mentions, channel subscribers and recent channel authors when
 * the channel supplies what each needs. When an item is chosen, data asks the registered providers
 * for the matching MentionData.
 */
package circlet.completion.mentions

import circlet.client.api.ProfileOrgRelation
import circlet.common.Mention
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.profileSources
import circlet.gotoEverything.providers.teamSources
import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

data class MentionsCompletion(val workspace: Workspace) : Completion {
    override val trigger: Char get() = '@'

    override fun editable(serverText: String): UnwrappedMessage {
        val ranges = Mention.plainWithRanges(serverText)
        return UnwrappedMessage(ranges.first, ranges.second)
    }

    override fun parse(serverText: String): List<MentionData> {
        val result = mutableListOf<MentionData>()
        Mention.process(serverText, f = ParseMentionCollector(result))
        return result
    }

    /**
     * The popup opens only for a non-empty word that starts with '@'. clean then drops that first
     * character, so it relies on showPopup having accepted the word.
     */
    override fun showPopup(word: String, offset: Int?): Boolean {
        return word.isNotEmpty() && word.get(0) == '@'
    }

    override fun clean(word: String) = word.substring(1)

    /**
     * Every provider is asked, because mapNotNull runs over all of them before firstOrNull. The
     * first non-null result is returned, or null when no provider recognises the item.
     */
    override fun data(gotoItem: GotoItem): MentionData? = mention_providers.values.mapNotNull { it.data(gotoItem) }.firstOrNull()

    override fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, *>> {
        val result = mutableListOf<BatchSourceProvider<GotoItem, *>>()
        // Each channel value is read once, as a snapshot of its current value. With a null channel
        // all three are null, so only the profile and team sources are added.
        val contact = channel?.contact?.value
        val channelId = channel?.channelId?.value
        val contactInfo = channel?.contactInfo?.value

        result.addAll(
            profileSources(
                lifetime,
                workspace,
                null,
                inMentions = true,
                orgRelation = ProfileOrgRelation.ANY
            )
        )
        result.addAll(teamSources(lifetime, workspace, null, null))

        val predefined = contactInfo?.predefinedMentions(workspace.client.arena)

        // The predefined source is skipped when the contact info is missing or defines no
        // predefined mentions.
        if (!predefined.isNullOrEmpty()) {
            result.add(PredefinedMentionsSource(lifetime, workspace.client, predefined))
        }

        if (contact != null) {
            result.add(
                M2ChannelSubscribersServerSource(
                    lifetime,
                    workspace.client,
                    contact,
                    workspace.preferredLanguage.value,
                    workspace.me,
                    workspace.userStatusBadgeCache
                )
            )
        }

        if (channelId != null) {
            result.add(
                M2ChannelRecentAuthorsArenaSource(
                    lifetime,
                    workspace.client,
                    channelId,
                    workspace.preferredLanguage.value,
                    workspace.me,
                    workspace.userStatusBadgeCache
                )
            )
        }

        return result
    }
}
