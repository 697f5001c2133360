package circlet.code.review

import circlet.code.api.RepositoryInReview

/**
 * A repository a review touches: its name, and whether the project still has it.
 */
interface RepositoryInReviewVM {
    val repository: RepositoryInReview
}
