package circlet.code.review

import circlet.code.api.CodeReviewIssues
import circlet.platform.api.Ref
import circlet.platform.client.propertyFetch
import circlet.platform.client.toExtensionRef
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

// Fetches the review issues extension record of the referenced review.
class CommitSetReviewIssuesFetch(val ref: Ref<*>) {
    /**
     * The lifetimed argument is not used; the fetch runs without it.
     */
    suspend operator fun invoke(lifetimed: Lifetimed): Property<CodeReviewIssues?> {
        val reviewIssuesRef = ref.toExtensionRef(CodeReviewIssues::class)
        return reviewIssuesRef.propertyFetch()
    }
}
