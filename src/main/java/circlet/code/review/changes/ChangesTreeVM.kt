/*
 * Builds table-of-contents trees of changed files, plus node keys and discussion counters. Every
 * buildFilesTreeModel overload ends in the generic one. It makes one TocEntry per item, whose
 * groups are an optional repository group followed by directory groups, sorts the entries by
 * case-insensitive path and wraps them in a TocTreeModel. commitChangeTocTreeModel wraps each
 * commit change in an item view model tied to its highlight, details and diff size, and
 * sortReviewChanges reads back the sorted leaves.
 */
package circlet.code.review.changes

import circlet.client.api.GitDiffSize
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.ui.TocNode
import runtime.ui.TocTreeModel
import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitMergedFile
import circlet.client.api.visiblePath
import circlet.client.api.isFile
import circlet.code.api.ChangeInReview
import circlet.code.api.FileWithCount
import circlet.code.api.toChangeInRepository
import circlet.platform.client.FluxSourceItem
import runtime.reactive.Source
import runtime.reactive.map
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.reactive.toProperty
import runtime.ui.DirectoryGroupId
import runtime.ui.RootGroupId
import runtime.ui.TocEntry
import runtime.ui.TocGroup
import runtime.ui.displayedPath
import runtime.ui.leafs
import runtime.ui.pathToGroups

/**
 * Encapsulates objects responsible for calculating changes lists and tree
 */
interface ChangesTreeVM<TChange> : Lifetimed {
    val changes: List<TChange>
    val changesComplete: Boolean

    val treeModel: TocTreeModel<ChangeTreeItemVM<TChange>>
    /**
     * Gives each tree node an identity; getCommitChangeKey below fits this shape for commit
     * changes.
     */
    val keyFn: (TocNode<ChangeTreeItemVM<TChange>>) -> Any
    val diffSize: RefComparableMap<TChange, GitDiffSize>

    val selectedChange: MutableProperty<TChange?>
    val highlightedChange: Property<TChange?>
    val filesToDetails: Property<RefComparableMap<TChange, FileDetails>>
}

/**
 * Each item is its own change.
 */
fun buildFilesTreeModel(
    files: Collection<GitCommitChangeInRepository>,
    addRepo: Boolean
) : TocTreeModel<GitCommitChangeInRepository> =
    buildFilesTreeModel(files, addRepo) { it }


/**
 * Keeps a change when its old side is a file, or otherwise when its new side is. A change with
 * both sides null or neither a file is dropped.
 */
fun List<GitCommitChangeInRepository>.filterNonFiles(): List<GitCommitChangeInRepository> {
    return filter {
        val old = it.change.old
        when {
            old != null && old.isFile -> true
            else -> it.change.new?.isFile == true
        }
    }
}

/**
 * Sorts by building the same tree used for display and returning its leaves.
 */
fun sortReviewChanges(changes: Collection<ChangeInReview>, addRepo: Boolean): List<ChangeInReview> {
    val model = buildFilesTreeModel(changes, addRepo) { it.toChangeInRepository() }
    return model.leafs()
}

/**
 * Merged files have no repository, so their name alone gives the path.
 */
fun buildFilesTreeModel(items: List<GitMergedFile>): TocTreeModel<GitMergedFile> =
    buildFilesTreeModel(items, getFullPath = { it.name })

fun <T> buildFilesTreeModel(
    items: Collection<T>,
    addRepo: Boolean,
    getChange: (T) -> GitCommitChangeInRepository
): TocTreeModel<T> {
    val fullPath: (T) -> String = { getChange(it).change.visiblePath }
    return if (addRepo) {
        buildFilesTreeModel(items, fullPath) { getChange(it).repository }
    } else buildFilesTreeModel(items, fullPath)
}

fun <T> buildFilesTreeModel(
    items: Collection<T>,
    getFullPath: (T) -> String,
    getRepository: ((T) -> String?)? = null
): TocTreeModel<T> {
    val entries = items.map { item ->
        val repository = getRepository?.invoke(item)
        val repoGroup = repository?.let { RepositoryGroupId(it) }
        val groupPath = getFullPath(item)
        // The repository, possibly null, is passed along with the displayed path.
        val pathToGroups = pathToGroups(displayedPath(groupPath), repository)
        // A repository group, when present, is placed first so it becomes the outermost level.
        TocEntry((repoGroup?.let(::listOf) ?: emptyList()) + pathToGroups, item)
    }

    // NUL separator keeps a directory's contents ahead of siblings sharing its name prefix
    val comparator = compareBy<TocEntry<T>> { entry ->
        getFullPath(entry.value).split("/").joinToString(separator = "\u0000") { it.lowercase() }
    }

    // The key uses only the path, not the repository. Example: a/b.kt becomes a, NUL, b.kt, and
    // NUL sorts below '-', so it precedes a-x.kt. README and readme compare equal, and sortedWith
    // is stable, so they keep their input order.
    val sorted = entries.sortedWith(comparator)
    return TocTreeModel(sorted)
}

/**
 * Entries are keyed by repository, change type and visible path, as repo:<type>:src/A.kt.
 * Directory groups use their key, root groups their name, and any other group the node itself.
 */
fun getCommitChangeKey(node: TocNode<ChangeTreeItemVM<GitCommitChangeInRepository>>?): Any? {
    return when (node) {
        null -> null
        is TocEntry -> {
            val changeInRepository = node.value.change
            val change = changeInRepository.change
            "${changeInRepository.repository}:${change.changeType}:${change.visiblePath}"
        }
        is TocGroup -> when (val groupId = node.id) {
            is DirectoryGroupId -> groupId.key
            is RootGroupId -> groupId.name
            else -> node
        }
    }
}

fun ChangesTreeVM<GitCommitChangeInRepository>.commitChangeTocTreeModel(): TocTreeModel<ChangeTreeItemVM<GitCommitChangeInRepository>> {
    // The repository level is added unless exactly one repository appears. An empty list gives 0
    // distinct repositories, so addRepo is true.
    val addRepo = changes.map {
        it.repository
    }.distinct().size != 1
    // Each view model gets properties bound to the lifetime: highlight compares the highlighted
    // change with this one, and details looks it up in filesToDetails. Diff size holds the value
    // read from diffSize at build time.
    val vms = changes.map<GitCommitChangeInRepository, ChangeTreeItemVM<GitCommitChangeInRepository>> { change ->
        GitCommitChangeTreeItemVMImpl(
            change,
            lifetime.map(highlightedChange) { it == change },
            lifetime.map(filesToDetails) { it?.get(change) },
            property(diffSize[change])
        )
    }
    // The view models are mapped back to their change for path and repository.
    return buildFilesTreeModel(vms, addRepo) { it.change }
}

/**
 * null is the initial value; each item from the source is converted by the function below.
 */
fun Lifetimed.aggregateDiscussionCounters(source: Source<out FluxSourceItem<List<FileWithCount>, List<FileWithCount>>>): Property<DiscussionCounters?> =
    source.toProperty(lifetime, null as DiscussionCounters?) { aggregateDiscussionCounters(it) }

/**
 * Init and Update are treated alike: the value is used as given, not merged with earlier counters.
 */
fun aggregateDiscussionCounters(value: FluxSourceItem<List<FileWithCount>, List<FileWithCount>>): DiscussionCounters {
    val files = when (value) {
        is FluxSourceItem.Init -> value.value
        is FluxSourceItem.Update -> value.value
    }
    // A null name falls back to an empty key. When names repeat, associateBy keeps the last file's
    // count.
    return DiscussionCounters(files.associateBy { it.name ?: "" }.mapValues { (_, fc) -> fc.count })
}
