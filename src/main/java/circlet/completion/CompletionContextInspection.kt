/*
 * Delegates completion behaviour and derives the word's end as start plus its length.
 */
package circlet.completion

data class CompletionContextInspection(val word: String, val start: Int, val completion: Completion, val postfix: String): Completion by completion {
    val end: Int
        get() = start + word.length
}
