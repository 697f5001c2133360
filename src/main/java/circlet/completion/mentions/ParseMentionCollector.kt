/*
 * Builds mention data for each parsed mention whose type has a provider in mention_providers and
 * appends it to the caller's list; mentions of other types are skipped.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData

/** Collects the data of each mention found in a server text (see Mention.process) into [result]. */
class ParseMentionCollector(private val result: MutableList<MentionData>) :
    (String, String, String, String?, IntRange) -> Unit {
    override fun invoke(id: String, type: String, view: String, secondParam: String?, range: IntRange) {
        mention_providers[type]?.let { result.add(it.data(id, view, secondParam)) }
    }
}
