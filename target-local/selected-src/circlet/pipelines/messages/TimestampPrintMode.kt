package circlet.pipelines.messages

sealed class TimestampPrintMode {
    object Original : TimestampPrintMode()

    data class Custom(val millis: Long) : TimestampPrintMode()
}
