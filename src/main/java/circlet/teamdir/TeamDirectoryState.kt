/*
 * Holds a fixed list of team directory records and answers lookups, team membership queries and
 * ranked searches over them. A search first keeps the records whose English full name or username
 * contains the query. It then scores each one from a pattern match plus flag bits and sorts by
 * that score. Membership checks resolve each record's memberships and delegate to
 * TD_Membership.isMember, using one date captured per call.
 */
package circlet.teamdir

import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.englishFullName
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.today
import runtime.matchers.patternMatcher
import kotlin.math.max

class TeamDirectoryState(val records: List<Record>) {
    class Record(val profile: Ref<TD_MemberProfile>, val memberships: Ref<ProfileMembershipRecord>) {
        fun isMember(teamId: String, subteams: Boolean, day: KotlinXDate): Boolean {
            return memberships.resolve().memberships.any { it.isMember(teamId, subteams, day) }
        }
    }

    /**
     * Resolves profiles one at a time and returns the first record whose username matches exactly,
     * or null; findById below compares ref ids without resolving anything.
     */
    fun findByUsername(username: String): Record? = records.firstOrNull { it.profile.resolve().username == username }

    fun findById(profileId: String): Record? = records.firstOrNull { it.profile.id == profileId }

    fun teamMembersWithSubteamsMembers(teamId: String): List<Record> {
        // Today is read once, so every record is judged against the same day even if the date
        // rolls over during the scan.
        val cachedToday = today
        return records.filter { it.isMember(teamId, true, cachedToday) }
    }

    fun filter(byQuery: String, starredMembers: Array<Ref<TD_MemberProfile>>, starredTeams: Array<Ref<TD_Team>>): List<SearchResult<Record>> {
        val cachedToday = today
        return records.filter { filterTeamMember(it, byQuery) }
            .map {
                val score = calcScore(it, byQuery, starredMembers, starredTeams, cachedToday)
                SearchResult(it.profile.resolve().username, it, it.profile.id, score)
            }
            .sortedByDescending { it.score }
    }

    private fun filterTeamMember(member: Record, byQuery: String): Boolean {
        @Suppress("NAME_SHADOWING")
        val byQuery = byQuery.lowercase()
        val prof = member.profile.resolve()
        // Case-insensitive substring test; an empty query matches every record.
        if (!(prof.englishFullName().lowercase().contains(byQuery) ||
                    prof.username.lowercase().contains(byQuery))
        ) {
            return false
        }

        return true
    }

    private fun calcScore(
        record: Record,
        byQuery: String,
        starredMembers: Array<Ref<TD_MemberProfile>>,
        starredTeams: Array<Ref<TD_Team>>,
        cachedToday: KotlinXDate
    ): Int {
        val byQuery = byQuery.lowercase()
        val matcher = patternMatcher(byQuery)
        val profile = record.profile.resolve()
        val langMatches = profile.languages.map {
            matcher.matchResult("${it.name?.firstName} ${it.name?.lastName}") to it.language.id
        }
        // Picks the localized name with the best match; with no languages this is null and the
        // match part falls back to 0.
        val matchLang = langMatches.maxByOrNull { it.first }
        val matchUsername = matcher.matchResult(profile.username)
        val matchResult = max(matchLang?.first ?: 0, matchUsername)
        val profileInStarred = starredMembers.any { it.resolve().username == profile.username }
        val inStarredTeam = starredTeams.any { teamRef -> record.memberships.resolve().memberships.any { m -> !m.outdatedPerf(cachedToday) && m.team.id == teamRef.id } }

        // The score is built by OR-ing bits onto the match result: 0x40 always, 0x800 for
        // notAMember profiles, and 0x100 when the person or one of their current teams is starred.
        // Example: a match of 5 for a starred member gives 5 | 0x40 | 0x100 = 0x145 = 325. Because
        // results sort in descending order, a notAMember profile outranks a starred one.
        var res = 0
        res = res or matchResult
        res = res or 0x40
        res = res or (if (profile.notAMember) 0x800 else 0)
        res = res or (if ((inStarredTeam || profileInStarred)) 0x100 else 0)
        return res
    }
}
