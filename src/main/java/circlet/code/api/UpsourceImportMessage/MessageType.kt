package circlet.code.api.UpsourceImportMessage

enum class MessageType {
    ERROR,
    INFO,
    WARNING
}
