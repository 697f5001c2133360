package libraries.collections

abstract class Trie <T>(val ignoreCase: Boolean) {
    protected val root = TrieNode<T>()

    protected fun putName(name: String, item: T) {
        val key = name.key()
        var current = root
        key.forEach { ch ->
            if (current.get(ch) == null) current[ch] = TrieNode()
            current = current[ch]!!
        }
        current.addItem(item)
    }

    protected fun removeName(name: String, item: T): Boolean {
        val key = name.key()
        val stack = mutableListOf<Pair<TrieNode<T>, Char>>()
        var current = root

        key.forEach {ch ->
            stack.add(current to ch)
            // If any character of the key has no node, nothing is removed and the result is false.
            val next = current.get(ch) ?: return false
            current = next
        }

        // The path exists, so the result is true whether or not the item was stored here.
        current.removeItem(item)

        var up = stack.size - 1
        // Prunes nodes bottom-up and stops at the first node that still reports itself non-empty.
        while (up >= 0 && current.isEmpty()) {
            val (parent, ch) = stack[up]
            parent.removeChild(ch)
            current = parent
            --up
        }

        return true
    }

    protected fun String.key(): String =
        if (ignoreCase) lowercase() else this

    protected fun resolveName(name: String): List<T> {
        var current = root
        for (ch in name.key()) {
            val next = current.get(ch) ?: return emptyList()
            current = next
        }
        return current.items ?: emptyList()
    }

    data class SearchPrefixResult<T>(val stoppedAtIx: Int, val result: Pair<IntRange, List<T>>?)
    fun searchMaxPrefix(text: String, startIx: Int = 0, breakAt: (Char) -> Boolean = { false }): SearchPrefixResult<T> {
        if (startIx >= text.length) return SearchPrefixResult(startIx, null)
        var current = root
        var stoppedAtIx = startIx
        var result: Pair<IntRange, List<T>>? = null

        // The scan ends at the text's end, at a breakAt character, or at the first character with
        // no trie node.
        while (stoppedAtIx < text.length && !breakAt(text[stoppedAtIx])) {
            val ch = text[stoppedAtIx].let { if (ignoreCase) it.lowercaseChar() else it }
            val next = current.get(ch) ?: break
            current = next
            current.items?.let {
                // A later match overwrites an earlier one, so the longest prefix wins. With items
                // under "ab" and "abcd", text "abcdx" and startIx 0 give 0..3.
                if (it.isNotEmpty()) result = startIx..stoppedAtIx to it
            }

            ++stoppedAtIx
        }

        return SearchPrefixResult(stoppedAtIx, result)
    }
}
