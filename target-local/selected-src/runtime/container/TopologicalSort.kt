package runtime.container

/**
 * Orders the items so that each comes before the items [dependencies] names for it (items that
 * are not in this collection are skipped); a cycle is broken where it is met.
 */
fun <T> Collection<T>.topologicalSort(dependencies: (T) -> Iterable<T>): List<T> {
    val visited = HashSet<T>()
    val order = ArrayList<T>()
    val members = toSet()

    fun visit(item: T) {
        if (!visited.add(item)) return
        for (dependency in dependencies(item)) if (dependency in members) visit(dependency)
        order += item
    }

    forEach { visit(it) }
    return order.asReversed()
}
