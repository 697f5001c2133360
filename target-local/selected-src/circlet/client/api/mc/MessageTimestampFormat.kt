package circlet.client.api.mc

enum class MessageTimestampFormat {
    RELATIVE,
    DATE,
    DATE_TIME
}
