package circlet.client.api

enum class GitRebaseMode {
    FF,
    NO_FF
}
