package circlet.code.review

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewType
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref

/**
 * The filters of a review list (the names of ProjectLocation's ReviewListFilters parameters); null means not filtered.
 */
data class ReviewListFilters(
    val project: Ref<PR_Project>? = null,
    val state: CodeReviewStateFilter? = null,
    val text: String? = null,
    val author: TD_MemberProfile? = null,
    val reviewer: TD_MemberProfile? = null,
    val createdFrom: KotlinXDate? = null,
    val createdTo: KotlinXDate? = null,
    val repository: String? = null,
    val type: ReviewType? = null,
    val deployment: String? = null
)

/**
 * The filters a quick filter stands for, for the user [me]: open reviews, with [me] as their author or reviewer;
 * null for the filters about [me] while no user is known, and for NEEDS_MY_ATTENTION (whose turn it is only the
 * server knows: no list filter says it).
 */
fun ReviewListQuickFilter.toFilters(me: TD_MemberProfile?): ReviewListFilters? = when (this) {
    ReviewListQuickFilter.OPEN -> ReviewListFilters(state = CodeReviewStateFilter.Opened)
    ReviewListQuickFilter.AUTHORED_BY_ME -> me?.let { ReviewListFilters(state = CodeReviewStateFilter.Opened, author = it) }
    ReviewListQuickFilter.NEEDS_MY_REVIEW -> me?.let { ReviewListFilters(state = CodeReviewStateFilter.Opened, reviewer = it) }
    ReviewListQuickFilter.NEEDS_MY_ATTENTION -> null
}
