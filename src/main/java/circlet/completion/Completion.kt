/*
 * Contract for one completion kind: showPopup decides whether the word at the caret opens a list,
 * sources feed that list, clean drops the trigger from the query word, and data turns a chosen
 * item into inserted text, or null for an item of another kind.
 */
package circlet.completion

import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

/**
 * One kind of completion in a message editor, started by its trigger character ('@', '#' ...).
 */
interface Completion {
    val trigger: Char

    fun editable(serverText: String): UnwrappedMessage

    fun parse(serverText: String): List<MentionData>

    fun showPopup(word: String, offset: Int?): Boolean

    fun clean(word: String): String

    fun data(gotoItem: GotoItem): MentionData?

    fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, *>>
}
