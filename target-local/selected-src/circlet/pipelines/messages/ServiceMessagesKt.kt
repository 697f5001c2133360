@file:JvmName("ServiceMessagesKt")

package circlet.pipelines.messages

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * Unknown or ignored properties are skipped, so extra fields are tolerated. Null fields are left
 * out when writing.
 */
val mapper = ObjectMapper().registerKotlinModule()
    .configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false)
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    .configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
    .setSerializationInclusion(JsonInclude.Include.NON_NULL)
    .addMixIn(ServiceMessage::class.java, ServiceMessageJacksonMixIn::class.java)

fun ServiceMessage.print(timestampPrintMode: TimestampPrintMode = TimestampPrintMode.Original): String {
    val jsonString = mapper.writeValueAsString(this)
    // Custom mode overwrites every serialized timestamp with fixed millis and a zero
    // microFraction, so output can be compared exactly.
    val fixedJsonString = when (timestampPrintMode) {
        TimestampPrintMode.Original -> jsonString
        is TimestampPrintMode.Custom -> jsonString.replace(
            "\"timestamp\":\\{\"millis\":\\d+,\"microFraction\":\\d+\\}".toRegex(),
            Regex.escapeReplacement("\"timestamp\":{\"millis\":${timestampPrintMode.millis},\"microFraction\":0}")
        )
    }
    // The marker is prepended so that parse recognises this line and reads it back.
    return ServiceMessages.SERVICE_MESSAGE_START + fixedJsonString
}

fun TestFailureServiceMessage.Companion.fromJavaException(
    name: String,
    duration: Long,
    exception: Throwable? = null,
    expected: String? = null,
    actual: String? = null,
    timestamp: Timestamp = Timestamp.now()
) = TestFailureServiceMessage(
    name,
    duration,
    exception?.toString(),
    exception?.stackTraceAsString(),
    expected,
    actual,
    timestamp
)

private fun Throwable.stackTraceAsString(): String {
    // Both streams are closed; the text is read before they close and uses the platform default
    // charset.
    return ByteArrayOutputStream().use { byteArrayOutputStream ->
        PrintStream(byteArrayOutputStream).use { printStream ->
            printStackTrace(printStream)
            byteArrayOutputStream.toString()
        }
    }
}
