/*
 * Turns a full-text channel hit into a presenter that scores and renders it in the search list.
 * Each presenter lazily resolves the channel record and the optional bridge record once, and its
 * three methods share them. The weight is computed from a match against either the participant
 * description or the channel name, and the same choice decides what gets highlighted in the
 * rendered item. The channel can also be presented as a filter option.
 */
package circlet.extensions

import circlet.client.api.ChannelFilter
import circlet.client.api.ChannelHitDetails
import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityHit
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.Navigator
import circlet.client.api.content
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.contacts.sources.gotoChannelDataWeight
import circlet.m2.contacts2.icon
import circlet.m2.extensions.description
import circlet.m2.extensions.gotoEntityTypeName
import circlet.m2.extensions.location
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

internal object ChannelSearchPresenterFactory : (ChannelHitDetails, EntityHit) -> SearchItemPresenter {

    override fun invoke(channelDetails: ChannelHitDetails, channelHit: EntityHit): SearchItemPresenter =
        object : SearchItemPresenter {

            // Resolved on first use, then shared by all three methods.
            val channelRecord by lazy { channelDetails.ref.resolve() }

            // May be null when the bridge reference does not resolve, so every use of it falls
            // back to an empty string or skips the line.
            val bridgeRecord by lazy { channelDetails.bridgeRef.resolveOrNull() }

            override fun weight(searchContext: SearchContext, matcher: PatternMatcher): Int {
                val memberInfoContext = ContactInfoContext(searchContext.workspace.client.arena, searchContext.workspace.meID)

                val contextfulFilterMatcher = matcher.withContextPrefix("#")

                // The description comes from the bridge extension as seen by the current member,
                // so it is empty when there is no bridge.
                val description = bridgeRecord?.ext?.description(memberInfoContext.me) ?: ""

                // Participant hits are matched against the description rather than the name, so a
                // channel found through its members can still score.
                val match = if (channelDetails.matchInParticipants) {
                    contextfulFilterMatcher.matchResult(description)
                } else {
                    contextfulFilterMatcher.matchResult(channelRecord.details.name(memberInfoContext))
                }
                // Starred team members are passed in, so ranking can take them into account
                // alongside the match.
                val weight = gotoChannelDataWeight(
                    match,
                    channelRecord,
                    searchContext.workspace.starVm.starredTeamMembers.value
                )
                return weight
            }


            override fun searchItem(weight: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
                val memberInfoContext = ContactInfoContext(searchContext.workspace.client.arena, searchContext.workspace.meID)
                val ext = bridgeRecord?.ext
                val entityTypeNamePrefix = ext?.gotoEntityTypeName ?: ""
                val detailsStr = ext?.let { it.description(memberInfoContext.me) } ?: ""

                // The separator appears only when both parts are non-blank: "Issue" and "abc" give
                // "Issue: abc", while an empty prefix gives just "abc".
                val infixIfNec = if (entityTypeNamePrefix.isNullOrBlank() || detailsStr.isNullOrBlank()) "" else ": "
                // Highlighting follows the same branch as weight, so only the text that was
                // actually matched is marked.
                val description = if (channelDetails.matchInParticipants) {
                    matcher.highlightText(detailsStr)
                } else {
                    detailsStr
                }
                // Order is title, the combined secondary line (always present, even if empty),
                // then optional location and last message dropped by listOfNotNull, then the hit
                // snippets as regular lines.
                return FTSItem(
                    key = channelHit.key,
                    weight = weight,
                    score = channelHit.score,
                    icon = FTSItemIcon(channelRecord.details.icon()),
                    location = Navigator.im.chat(channelRecord.key),
                    matches = listOfNotNull(
                        SearchHitMatch(matcher.highlightText(channelRecord.details.name(memberInfoContext)), SearchHitMatchType.Title),
                        SearchHitMatch(entityTypeNamePrefix + infixIfNec + description, SearchHitMatchType.Secondary),
                        ext?.location?.let { SearchHitMatch(it, SearchHitMatchType.Secondary) },
                        channelRecord.lastMessage?.content()?.let { SearchHitMatch(it, SearchHitMatchType.Secondary) }
                    ) + channelHit.snippets.map { SearchHitMatch(it.snippet, SearchHitMatchType.Regular) }
                )
            }

            override fun filterPresentation(
                weight: Int,
                builder: FTSQueryFilterBuilder,
                workspace: Workspace,
                withPrefix: Boolean
            ): FTSFilterPresentation {
                // withPrefix is passed into the name context, so the filter label can be rendered
                // with or without its prefix.
                return FTSFilterPresentation(
                    channelRecord.key,
                    channelRecord.details.name(ContactInfoContext(workspace.client.arena, workspace.meID, withPrefix)),
                    weight,
                    ChannelFilter(channelDetails.ref)
                )
            }
        }
}
