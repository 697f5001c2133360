package runtime.batchSource

class SectionModel(
    val weight: Int,
    val displayName: String?,
    val key: String,
    val hint: String? = null,
    val generalScopeOnly: Boolean = false,
    sectionPrefixes: Array<String> = arrayOf()
) {
    val prefixes = sectionPrefixes.toSet()
    companion object {
        val default = SectionModel(1, null, "")
    }

    /**
     * Ignores hint and generalScopeOnly. Prefixes compare as sets, so their order and repeats
     * don't matter.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SectionModel) return false
        return other.key == key
                && other.weight == weight
                && other.displayName == displayName
                && other.prefixes.size == prefixes.size
                && other.prefixes.sorted().zip(prefixes.sorted()).all { (a, b) -> a == b }
    }

    /**
     * Uses key alone, which stays consistent because equal models always share a key.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }
}
