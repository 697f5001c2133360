package circlet.client.api

enum class RefsType {
    BRANCH,
    TAG,
    ALL
}
