package runtime.ui

/** A file path as the tree shows it: without leading slashes. */
fun displayedPath(path: String): String = path.trimStart('/')

/**
 * The directory groups a file at [path] sits in, outermost first ("src/main/A.kt": src, src/main); their keys start with
 * [repository], when given, so equal directories of two repositories stay apart.
 */
fun pathToGroups(path: String, repository: String?): List<TocGroupId> {
    val directories = path.split('/').dropLast(1).filter { it.isNotEmpty() }
    return directories.indices.map { i ->
        val dir = directories.take(i + 1).joinToString("/")
        DirectoryGroupId(if (repository != null) "$repository:$dir" else dir, directories[i])
    }
}
