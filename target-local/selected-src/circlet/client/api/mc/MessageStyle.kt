package circlet.client.api.mc

enum class MessageStyle {
    PRIMARY,
    SECONDARY,
    SUCCESS,
    WARNING,
    ERROR
}
