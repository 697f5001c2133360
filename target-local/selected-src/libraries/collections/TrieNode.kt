package libraries.collections

/**
 * A node of [Trie]: children by character and the items stored under the key ending here.
 */
class TrieNode<T> {
    private var children: HashMap<Char, TrieNode<T>>? = null

    var items: List<T>? = null
        private set

    operator fun get(ch: Char): TrieNode<T>? = children?.get(ch)

    operator fun set(ch: Char, node: TrieNode<T>) {
        (children ?: HashMap<Char, TrieNode<T>>().also { children = it })[ch] = node
    }

    fun removeChild(ch: Char) {
        children?.remove(ch)
        if (children?.isEmpty() == true) children = null
    }

    fun addItem(item: T) {
        items = (items ?: emptyList()) + item
    }

    fun removeItem(item: T) {
        items = items?.minus(item)?.takeIf { it.isNotEmpty() }
    }

    /**
     * True when the node holds no items and no children.
     */
    fun isEmpty(): Boolean = items.isNullOrEmpty() && children.isNullOrEmpty()
}
