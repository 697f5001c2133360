/*
 * Builds the file view model for a merge request review. The merge preview's files are flattened
 * into a sorted leaf list, and the file passed in is matched against it to pick the initial
 * selection. A changes-reading model is taken from the caller or loaded for the review's
 * repository. The changes tree is then assembled from that loading model, the discussions map, the
 * preview, and the selected and highlighted change properties.
 */
package circlet.code.review.changes

import circlet.client.api.GitMergedFile
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.getBranchPair
import circlet.code.api.normalizeFilePath
import circlet.code.compare.CompareBranchesChangesTreeVM
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.code.review.ReviewVM
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.ui.leafs

class ReviewFilesVMImpl(
    override val lifetime: Lifetime,
    reviewVm: ReviewVM<MergeRequestRecord>,
    private val mergePreview: MergePreviewWithFiles,
    file: String?,
    override val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    reviewChangesReadingModel: ReviewChangesReadingVMImpl<GitMergedFile>? = null,
) : ReviewFilesVM<GitMergedFile>, Lifetimed {

    /**
     * Leaves of the tree built from the preview's files, kept in tree order. They are used only to
     * resolve the initial selection.
     */
    private val sortedChanges: List<GitMergedFile> = buildFilesTreeModel(mergePreview.files).leafs()

    /**
     * Both paths pass through normalizeFilePath, so differently written paths to one file still
     * match. A null file, or one with no matching change, leaves the selection null.
     */
    val selectedChange: MutableProperty<GitMergedFile?> = mutableProperty(
        file?.let { file -> sortedChanges.firstOrNull { normalizeFilePath(it.name) == normalizeFilePath(file) } }
    )

    val highlightedChange: MutableProperty<GitMergedFile?> = mutableProperty<GitMergedFile?>(null)

    /**
     * The review ref is resolved once during construction, and only the repository of its branch
     * pair is kept.
     */
    private val repositoryName = reviewVm.reviewRef.resolve().getBranchPair().repository

    /**
     * A supplied model is wrapped in a load that returns it directly. Only when none is given does
     * mergeRequestChangesReadingModel fetch one using the review's client, project, review ref and
     * repository.
     */
    private val changesReadingModelAsync: LifetimedLoadingProperty<ReviewChangesReadingVMImpl<GitMergedFile>> =
        reviewChangesReadingModel
            ?.let { model -> load { model } }
            ?: mergeRequestChangesReadingModel(
                reviewVm.client,
                reviewVm.projectRef,
                reviewVm.reviewRef,
                repositoryName,
            )

    /**
     * The tree receives the same selectedChange and highlightedChange instances this class
     * exposes, so writing to them outside shares that state with the tree model.
     */
    override val changesTreeModel: LoadingProperty<CompareBranchesChangesTreeVM> = mergeRequestChangesTreeModel(
        changesReadingModelAsync = changesReadingModelAsync,
        discussions = discussions,
        selectedChange = selectedChange,
        highlightedChange = highlightedChange,
        repositoryName = repositoryName,
        mergePreview = mergePreview,
    )
}
