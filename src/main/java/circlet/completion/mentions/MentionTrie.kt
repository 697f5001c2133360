/*
 * Indexes mention targets by name in a Trie and scans text for '@' mentions that resolve to
 * exactly one target. The private constructor limits subclasses to the nested Profile and Team
 * tries. These register each entity's MentionData under its names through putName and removeName,
 * and findAll and resolve read that index. A name mapping to several entries is treated as
 * unresolvable.
 */
package circlet.completion.mentions

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.englishFullName
import circlet.common.mentions.MentionData
import libraries.collections.Trie
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import kotlin.math.min

/**
 * Trie of mention data, keyed by names.
 */
abstract class MentionTrie private constructor() : Trie<MentionData>(true) {
    companion object {
        val log: KLogger = KLoggers.logger(MentionTrie::class)
    }

    /**
     * Finds all mentions starting with '@'.
     * Mentions escaped with a backslash are ignored.
     */
    fun findAll(text: String): List<Pair<String, IntRange>> {
        // Only the single preceding character is checked, so "\@bob" is skipped, while an '@' at
        // index 0 has no predecessor and is scanned.
        fun isEscaped(index: Int, text: String): Boolean {
            val prev = text.getOrNull(index - 1)
            return prev != null && prev == '\\'
        }

        val mentions = ArrayList<Pair<String, IntRange>>()
        val duplicatedMentions = ArrayList<String>()
        // An '@' beyond the first 8192 characters is never examined.
        val maxTextLength = min(text.length, 8192)
        var ix = 0
        while (ix < maxTextLength) {
            if (text[ix] == '@' && !isEscaped(ix, text)) {
                ix++
                val (nextIx, res) = searchMaxPrefix(text, ix) { !it.isLetterOrDigit() }
                ix = nextIx
                if (res != null) {
                    val (prefixIx, data) = res
                    // The range is widened by one to include the '@': a name matched at 4..8 in
                    // "hi @alice" yields 3..8 and the string "@alice".
                    val rangeWithAt = IntRange(prefixIx.first - 1, prefixIx.last)
                    // A name bound to more than one entry is not returned; it is only collected
                    // for the warning below.
                    if (data.size > 1) {
                        duplicatedMentions += text.substring(rangeWithAt)
                    } else {
                        mentions.add(text.substring(rangeWithAt) to rangeWithAt)
                    }
                }
            } else {
                ix++
            }
        }
        if (duplicatedMentions.isNotEmpty()) {
            log.warn { "For $text found duplicates ${duplicatedMentions.joinToString(", ")}" }
        }
        return mentions
    }

    /**
     * singleOrNull gives null both when the name is unknown and when it maps to several entries.
     */
    fun resolve(clientView: String): MentionData? {
        return resolveName(clientView).singleOrNull()
    }

    class Profile : MentionTrie() {
        fun put(profile: TD_MemberProfile) {
            val data = data(profile)
            if (data != null) {
                putName(profile.username, data)
                putName(profile.englishFullName(), data)
            }
        }

        fun remove(profile: TD_MemberProfile) {
            val data = data(profile)
            if (data != null) {
                removeName(profile.username, data)
                removeName(profile.englishFullName(), data)
            }
        }

        /**
         * getValue throws if no provider is registered under "p"; a null result leaves the profile
         * unindexed.
         */
        private fun data(profile: TD_MemberProfile): MentionData? =
            mention_providers.getValue("p").data(profile.id, profile.username, profile.englishFullName())
    }

    class Team : MentionTrie() {
        fun put(team: TD_Team) {
            val data = data(team)
            if (data != null) {
                putName(team.name, data)
            }
        }

        fun remove(team: TD_Team) {
            val data = data(team)
            if (data != null) {
                removeName(team.name, data)
            }
        }

        private fun data(team: TD_Team): MentionData? =
            mention_providers.getValue("t").data(team.id, team.name)
    }
}
