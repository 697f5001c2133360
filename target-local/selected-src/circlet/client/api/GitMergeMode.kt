package circlet.client.api

enum class GitMergeMode {
    FF,
    FF_ONLY,
    NO_FF
}
