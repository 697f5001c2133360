/*
 * Turns one channel search hit into the weight, title, full-text result row and go-to item that
 * advanced search asks an AdvancedSearchItemMapper for. ChannelHitMapperFactory supplies the
 * resolved chat contact, a precomputed bridge description and the shared context. weight ranks the
 * hit, and searchItem and gotoItem take that weight as an argument instead of computing it again.
 * searchItem resolves the bridge extension again to build the row's lines, while gotoItem hands
 * the raw refs to asGotoItem.
 */
package circlet.advancedSearch

import circlet.client.api.ChannelHitDetails
import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityHit
import circlet.client.api.GoToChannelData
import circlet.client.api.content
import circlet.client.api.Navigator
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.contacts.sources.asGotoItem
import circlet.m2.contacts.sources.gotoChannelDataWeight
import circlet.m2.contacts2.icon
import circlet.m2.extensions.description
import circlet.m2.extensions.gotoEntityTypeName
import circlet.m2.extensions.icon
import circlet.m2.extensions.location
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

class ChannelHitMapper(
    private val description: String,
    private val channelContact: ChatContactRecord,
    private val contactInfoContext: ContactInfoContext,
    private val workspace: Workspace,
    private val channelHitDetails: ChannelHitDetails,
    private val itemContext: AdvancedSearchItemContext,
    private val channelHit: EntityHit,
) : AdvancedSearchItemMapper {

    /**
     * The fuzziness is the higher of the two match scores. For example, a description score of 3
     * and a name score of 7 give 7, so a hit that matches on either field ranks by its better
     * match.
     */
    override fun weight(matcher: PatternMatcher): Int {
        val fuzziness: Int = maxOf(
            matcher.matchResult(description),
            matcher.matchResult(channelContact.details.name(contactInfoContext))
        )
        // Starred members are read from the current value of workspace.starVm on every call, so
        // the weight can change between calls as stars change.
        return gotoChannelDataWeight(fuzziness, channelContact, workspace.starVm.starredTeamMembers.value)
    }

    override val title: String
        get() = channelContact.details.name(contactInfoContext)

    override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
        // If the bridge ref does not resolve or has no ext, ext is null. The type name and
        // description then fall back to empty strings, and the icon falls back to the contact's
        // own icon.
        val ext = channelHitDetails.bridgeRef.resolveOrNull()?.ext
        val entityTypeName = ext?.let { it.gotoEntityTypeName } ?: ""
        // This local value shadows the constructor's description field but is computed the same
        // way as in ChannelHitMapperFactory.
        val description = ext?.let { it.description(contactInfoContext.me) } ?: ""
        // The divider is added only when both parts are non-blank. "Issue" with "Fix login" gives
        // "Issue: Fix login", while "Issue" with "" gives just "Issue".
        val divider = if (entityTypeName.isNotBlank() && description.isNotBlank()) ": " else ""

        // listOfNotNull keeps the title line and the type/description line even when that line's
        // text is empty. It drops only the location and last-message lines when they are absent.
        return FTSItem(
            key = channelContact.key,
            weight = weight,
            score = itemContext.hit.score,
            icon = FTSItemIcon(
                iconType = ext?.let { it.icon } ?: channelContact.details.icon()
            ),
            location = Navigator.im.chat(channelContact.key),
            matches = listOfNotNull(
                SearchHitMatch(
                    text = matcher.highlightText(channelContact.details.name(contactInfoContext)),
                    type = SearchHitMatchType.Title
                ),
                SearchHitMatch(
                    text = entityTypeName + divider + if (channelHitDetails.matchInParticipants)
                        matcher.highlightText(description)
                    else
                        description,
                    type = SearchHitMatchType.Secondary
                ),
                ext?.let { it.location }?.let {
                    // A location line appears only when ext resolved and its location is non-null.
                    SearchHitMatch(text = it, type = SearchHitMatchType.Secondary)
                },
                channelContact.lastMessage?.let { it.content() }?.let {
                    // A preview line appears only when the contact has a last message and its
                    // content is non-null.
                    SearchHitMatch(text = it, type = SearchHitMatchType.Secondary)
                }
            ) + channelHit.snippets.map {
                // Snippets from the hit are appended after the fixed lines, in the hit's order, as
                // Regular matches.
                SearchHitMatch(text = it.snippet, type = SearchHitMatchType.Regular)
            }
        )
    }

    /**
     * matcher and section are not used here; the item is built from channelHitDetails' ref and
     * bridgeRef rather than from the resolved contact.
     */
    override fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem =
        GoToChannelData(ref = channelHitDetails.ref, bridgeRef = channelHitDetails.bridgeRef).asGotoItem(
            weight,
            contactInfoContext,
            workspace.userStatusBadgeCache,
            false,
            null,
            null
        )
}
