/*
 * Finds and resolves predefined mentions in message text. Every method first gets the predefined
 * list from the context, which must be a MentionChannelContext whose contact has loaded contact
 * info. Any other context gives no matches, false, or null. findAll returns the matched '@key'
 * strings with their ranges, and findAllMentions turns the matches into MentionData. resolve and
 * tryResolve look up single tokens from the list already held, without any server request.
 */
package circlet.completion.mentions

import circlet.common.PredefinedMention
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.completion.MentionChannelContext
import circlet.platform.api.KOption
import circlet.platform.client.KCircletClient
import kotlin.Pair
import kotlin.ranges.IntRange
import runtime.matchers.rangesWithTextsOf
import runtime.reactive.Property
import runtime.reactive.mutableProperty

class PredefinedMentionsResolver(val client: KCircletClient) : MentionsResolver {

    override fun support(context: MentionsContext?): Boolean {
        val all = context?.let { predefined(it) }
        return !all.isNullOrEmpty()
    }

    /**
     * This returns null for a context of another type, a null contact, or contact info that is not
     * loaded. The list it returns can still be empty, which support treats as unsupported.
     */
    private fun predefined(mentionsContext: MentionsContext): List<PredefinedMention>? {
        val channelContext = mentionsContext as? MentionChannelContext ?: return null
        return channelContext.contact?.contactInfo?.value?.predefinedMentions(client.arena)
    }

    fun findAllMentions(context: MentionsContext?, text: String): List<MentionData> {
        return context
            ?.let { predefined(it) }
            ?.let {
                // The search looks for the literal "@key" strings. The "@" is stripped again
                // before building the mention's data, so a match on "@all" gives the key "all".
                rangesWithTextsOf(text, it.map { "@${it.key}" })
                    .asSequence()
                    .map { (value, _) -> value.removePrefix("@").let { key -> PredefinedMentionsProvider.instance.data(key, key) } }
                    .toList()
            }
            ?: emptyList()
    }

    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        return context
            ?.let { predefined(it) }
            ?.let {
                rangesWithTextsOf(text, it.map { "@${it.key}" })
                    .asSequence()
                    .map { (value, range) -> value to range }
                    .toList()
            }
            ?: emptyList()
    }

    /**
     * Each mention maps to its data, or to null if it is not predefined. Duplicate inputs collapse
     * into one map key.
     */
    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?> {
        return mentions.associate { mention -> mention to doResolve(context, mention) }
    }

    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?> {
        return KOption.value(doResolve(context, mention))
    }

    private fun doResolve(context: MentionsContext?, mention: String): MentionData? {
        if (context == null || mention[0] != '@') return null
        val code = mention.substring(1)
        val predefined = predefined(context) ?: return null
        val predefinedMention = predefined.firstOrNull { it.key == code } ?: return null
        return PredefinedMentionsProvider.instance.data(predefinedMention.key, predefinedMention.key)
    }

    /**
     * This is always true, because resolution needs nothing beyond the already-loaded contact
     * info.
     */
    override val ready: Property<Boolean> = mutableProperty(true)
}
