package circlet.code.api

enum class ReviewRevisionsChangedType {
    Added,
    Removed
}
