/*
 * Turns raw output lines into ServiceMessage objects and prints text messages back in marked form.
 * A line counts as structured only when it starts with the marker. The rest of that line is read
 * as JSON by the shared mapper. An unmarked line, or a payload that fails with a
 * JsonProcessingException, becomes a TextServiceMessage.
 */
package circlet.pipelines.messages

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.readValue
import libraries.basics.withContextClassLoader
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

object ServiceMessages {
    const val SERVICE_MESSAGE_START = "##circlet"

    private val logger: KLogger = KLoggers.logger()

    fun parse(message: String): ServiceMessage {
        if (!message.startsWith(SERVICE_MESSAGE_START)) {
            return TextServiceMessage(message)
        }

        // Only the JSON after the marker goes to the mapper; for example, "##circlet{...}" is
        // parsed from "{...}".
        val finalMessage = message.removePrefix(SERVICE_MESSAGE_START)
        return try {
            mapper.readValue<ServiceMessage>(finalMessage)
        } catch (ex: JsonProcessingException) {
            // Unparseable payloads fall back to a plain text message
            if (logger.isDebugEnabled) {
                logger.debug(ex) { "Failed to deserialize a service message: $message" }
            } else {
                logger.info("Failed to deserialize a service message: $message. Reason: ${ex.message}")
            }
            // The fallback keeps the whole original line, marker included.
            TextServiceMessage(message)
        }
    }

    fun parseWithPluginClassloader(messages: List<String>): List<ServiceMessage> {
        // Parses each line in order inside withContextClassLoader, given this object's own class
        // loader.
        return withContextClassLoader(
            javaClass.classLoader
        ) {
            messages.map(ServiceMessages::parse)
        }
    }

    /**
     * Writes the marked JSON form of a text message with this severity to standard output, then
     * returns that string.
     */
    fun print(text: String, severity: TextMessageSeverity) = TextServiceMessage(text, severity).print().also { println(it) }

    fun printInfo(text: String) = print(text, TextMessageSeverity.INFO)

    fun printWarn(text: String) = print(text, TextMessageSeverity.WARN)

    fun printError(text: String) = print(text, TextMessageSeverity.ERROR)
}
