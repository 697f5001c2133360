package circlet.code.review.changes

import circlet.client.api.GitMergedFile
import circlet.client.api.PR_Project
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewChangeIdentifier
import circlet.code.api.normalizeFilePath
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.load

/** The reading states of a merge request's files in [repositoryName] (a file by its path and source blob). */
fun Lifetimed.mergeRequestChangesReadingModel(
    client: KCircletClient,
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<MergeRequestRecord>,
    repositoryName: String
): LifetimedLoadingProperty<ReviewChangesReadingVMImpl<GitMergedFile>> = load { lt ->
    ReviewChangesReadingVMImpl(lt.lifetime, client, projectRef.resolve().key, reviewRef.id) { file: GitMergedFile ->
        ReviewChangeIdentifier(repositoryName, normalizeFilePath(file.name), file.sourceId, file.sourceId == null)
    }
}
