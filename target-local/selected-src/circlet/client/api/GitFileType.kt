package circlet.client.api

enum class GitFileType {
    Text,
    Image,
    Binary
}
