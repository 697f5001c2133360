package circlet.code.api

enum class ReviewSorting {
    CreatedAtAsc,
    CreatedAtDesc
}
