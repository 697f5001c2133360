package circlet.client.api.mc

enum class MessageTextSize {
    SMALL,
    REGULAR,
    LARGE
}
