/*
 * Reorders and filters a loaded list of profiles for a picker. It applies the optional predicate
 * first, then may move the current user to the front, may drop them, and may insert the "not me"
 * entry. The three options combine as one pipeline over a single result list.
 */
package circlet.profile

import circlet.client.api.TD_MemberProfile
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

internal class ListStateFilter(
    private val includeNotMe: Boolean,
    private val excludeMe: Boolean,
    private val filterFn: ((TD_MemberProfile) -> Boolean)?,
    private val workspace: Workspace
) {
    suspend operator fun invoke(items: List<TD_MemberProfile>, matcher: PatternMatcher): List<TD_MemberProfile> {
        // When no option is set, the input list is returned as-is, and even the matcher is not
        // used.
        return if (!includeNotMe && !excludeMe && filterFn == null) return items
        else {
            val result = mutableListOf<TD_MemberProfile>()
            val profiles = if (filterFn !== null) items.filter(filterFn) else items
            // only the first entry is checked for being the current user
            val meProfileOrNull = profiles.firstOrNull()
                ?.takeIf { profile -> profile.id == workspace.meID }

            // With profiles [me, A, B], includeNotMe true and excludeMe false, the result is [me,
            // notMe, A, B]. With excludeMe true instead, it is [notMe, A, B].
            if (meProfileOrNull != null && !excludeMe)
                result.add(meProfileOrNull)

            if (includeNotMe) result.add(ProfilePicker.notMe)
            if (meProfileOrNull != null) {
                // Kotlin's list minus removes only the first occurrence of me, so the rest keep
                // their order.
                result.addAll(profiles - meProfileOrNull)
            } else {
                result.addAll(profiles)
            }

            result
        }
    }
}
