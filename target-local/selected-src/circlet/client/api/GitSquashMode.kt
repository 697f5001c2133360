package circlet.client.api

enum class GitSquashMode {
    ALL,
    AUTO,
    NONE
}
