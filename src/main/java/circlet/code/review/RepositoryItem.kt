/*
 * Wraps a merge request's repository as a RepositoryInReviewVM.
 */
package circlet.code.review

import libraries.coroutines.extra.Lifetimed

/**
 * The one repository of a merge request.
 */
internal fun repositoryItem(lifetimed: Lifetimed, vm: MergeRequestVMImpl): RepositoryInReviewVM =
    object : RepositoryInReviewVM {
        // Read once, when the object is made.
        override val repository = vm.repositoryInfo
    }
