package circlet.pipelines.messages

enum class TextMessageSeverity {
    INFO,
    WARN,
    ERROR
}
