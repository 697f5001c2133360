package circlet.client.api

enum class BranchType {
    ACTIVE,
    STALE
}
