package circlet.code.api

enum class CodeReviewUnfurlContextField {
    Title
}
