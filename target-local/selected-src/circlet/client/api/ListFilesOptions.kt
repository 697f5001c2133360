package circlet.client.api

enum class ListFilesOptions {
    RECURSIVE,
    FILES_ONLY
}
