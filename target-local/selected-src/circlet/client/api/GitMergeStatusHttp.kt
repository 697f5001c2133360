package circlet.client.api

enum class GitMergeStatusHttp {
    Success,
    Conflicts,
    Failed
}
