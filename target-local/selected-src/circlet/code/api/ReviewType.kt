package circlet.code.api

enum class ReviewType(val urlValue: String) {
    CommitSetReview("code-review"),
    MergeRequest("merge-request");

    companion object {
        /**
         * Returns null for an unknown URL segment rather than throwing; matching is exact and
         * case-sensitive.
         */
        fun fromUrl(urlValue: String) = ReviewType.values().firstOrNull { it.urlValue == urlValue }
    }
}
