/*
 * Searches profiles for a new direct message. It reuses the profile full-text source with a fixed
 * "profiles" section, leaves out the current user, and narrows the parent's search expression so
 * it only matches profiles whose notAMember field is false.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.SearchExpression
import circlet.gotoEverything.providers.gotoProfile.GotoProfileFTSServerSource
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel

class NewDirectMessageProfileFTSServerSource(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String,
    userBadgeCache: UserStatusBadgeCache,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values()
) : GotoProfileFTSServerSource(lifetime, workspace, preferredLanguage,
                               SectionModel(0, null, "profiles", null), userBadgeCache,
                               secondaryTextAttributes = secondaryTextAttributes,
                               excludeMe = true) {

    /**
     * Any And from the parent is flattened into one And led by the notAMember operand. For
     * example, And(a, b) becomes And(notAMember, a, b), and a single expression c becomes
     * And(notAMember, c).
     */
    override suspend fun buildSearchExpression(): SearchExpression? {
        val expr = super.buildSearchExpression()
        val exprList = expr?.let { (it as? SearchExpression.And)?.subExpressions ?: listOf(it) }
        val allSubExprs =
            listOfNotNull(SearchExpression.Operand(BooleanSearchField("notAMember", "", "", ""), BooleanFilter(BooleanFilterValue(false)))) + (exprList ?: emptyList())
        // The list always holds the operand, so size 1 happens only when the parent returns null,
        // and then the operand alone is the expression.
        return when (allSubExprs.size) {
            1 -> allSubExprs[0]
            else -> SearchExpression.And(allSubExprs)
        }
    }
}
