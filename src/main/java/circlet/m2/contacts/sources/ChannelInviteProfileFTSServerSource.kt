/*
 * Runs a server full-text profile search for channel invites and narrows the inherited search
 * expression to people not already in the channel. It reuses the base FTS profile source with its
 * own section model. Only expression building is overridden, and the channel id supplier is called
 * again each time an expression is built.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ChannelIdentifier
import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.ChannelFilterValue
import circlet.client.api.search.ChannelSearchField
import circlet.client.api.search.SearchExpression
import circlet.gotoEverything.providers.gotoProfile.GotoProfileFTSServerSource
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel

internal class ChannelInviteProfileFTSServerSource(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String,
    userBadgeCache: UserStatusBadgeCache,
    val channelId: (suspend () -> String?)?,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>
) : GotoProfileFTSServerSource(
    lifetime,
    workspace,
    preferredLanguage,
    SectionModel(0, null, "profiles", null),
    userBadgeCache,
    secondaryTextAttributes = secondaryTextAttributes
) {

    /**
     * Merges the parent's expression with a clause that excludes the channel. If the parent gives
     * null, the result is the channel clause alone, or null when there is no channel. If the
     * parent gives an And, the clause is appended to its subexpressions, keeping one flat And. Any
     * other parent expression is wrapped with the clause in a new two-item And.
     */
    override suspend fun buildSearchExpression(): SearchExpression? {
        // A missing supplier and a supplier that returns null both mean that no channel filter is
        // added.
        val channelId = channelId?.invoke()
        val channelExpression = if (channelId != null) {
            SearchExpression.Not(
                SearchExpression.Operand(
                    ChannelSearchField("channels", "Channel"),
                    AnyOfFilter(listOf(ChannelFilterValue(ChannelIdentifier.Id(channelId))))
                )
            )
        } else {
            null
        }
        return when (val existingSearchExpression = super.buildSearchExpression()) {
            null -> channelExpression
            is SearchExpression.And -> {
                channelExpression
                    ?.let { SearchExpression.And(existingSearchExpression.subExpressions + it) }
                    ?: existingSearchExpression
            }
            else -> {
                channelExpression?.let { SearchExpression.And(listOf(existingSearchExpression, it)) }
                    ?: existingSearchExpression
            }
        }
    }

}
