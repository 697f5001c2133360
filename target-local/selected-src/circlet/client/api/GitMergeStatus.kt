package circlet.client.api

enum class GitMergeStatus {
    Success,
    AlreadyMerged,
    Conflicts
}
