/*
 * Turns warning and error log entries into client exception reports and sends them to the server
 * in batches, or keeps them in a local cache while there is no client. consumeLog builds a
 * ClientException and queues it on messagePublisher, whose processor reports chunks through the
 * client API or writes each entry as JSON into the cache. While reporting is enabled, each
 * non-null client value makes the cached entries be parsed back and queued again through the same
 * publisher. Turning reporting off clears whatever is still queued.
 */
package circlet.exceptionsHandler

import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionMonitoring
import circlet.client.api.ClientExceptionSeverity
import circlet.client.api.impl.clientExceptionMonitoring
import circlet.client.api.impl.jsonify_ClientException
import circlet.client.api.impl.parse_ClientException
import circlet.platform.api.CallContextImpl
import circlet.platform.api.nowMs
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.settings.BatchUIActionProcessor

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import java.util.concurrent.CancellationException

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggingLevels

import platform.common.ApiFlagGrant
import platform.common.apiFlagContext

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.reactive.Property
import runtime.reactive.effect
import runtime.reactive.scanPreviousToCurrent
import runtime.reactive.view
import runtime.ui

class ClientExceptionCollector(
    override val lifetime: Lifetime,
    internal val getCache: suspend () -> ClientExceptionCache?,
    private val client: Property<KCircletClient?>,
    private val enabled: Property<Boolean>,
    private val appLoaded: Property<Boolean>,
    private val appVersion: Property<String>,
    private val currentDescriptor: Property<String>,
    private val currentLocation: Property<String>,
    private val stacktrace: (Throwable) -> String,
) : Lifetimed {
    /**
     * The client is read once per batch, and the batch is split into chunks of 50, so 120 queued
     * items give chunks of 50, 50 and 20; the enabled flag is checked per chunk, so turning it off
     * mid-batch skips the remaining chunks.
     */
    internal val messagePublisher = BatchUIActionProcessor<ClientException>(lifetime, 10002) processor@{
        try {
            val client = client.value
            for (exception in it.chunked(50)) {
                if (!enabled.value) continue
                when {
                    client != null -> apiFlagContext(ApiFlagGrant(ClientExceptionMonitoring.Flags.ReportAPI)) {
                        client.api.clientExceptionMonitoring().report(exception)
                    }
                    else -> {
                        // No client available: keep the exceptions in the local cache
                        val cache = getCache() ?: continue
                        // Each entry gets its own JSON object and node factory; when getCache
                        // returns null, the chunk is dropped.
                        for (e in exception) {
                            val factory = JsonNodeFactory(false)
                            val rootNode = factory.objectNode()
                            e.jsonify_ClientException(JsonBuilderContext(rootNode, factory, jsonTreeParser), ExtendableSerializationRegistry.global)
                            cache.put(JsonObjectWrapper(rootNode))
                        }
                    }
                }
            }
        }
        catch (e: CancellationException) {
            // Cancellation is rethrown so the processor stops, since the Throwable branch below
            // would otherwise swallow it.
            throw e
        }
        catch (e: Throwable) {
            // Any other failure abandons the rest of this batch after printing the stack trace.
            e.printStackTrace()
        }
    }

    init {
        // Reruns whenever enabled changes, dropping queued but unsent items once it turns false.
        effect {
            if (!enabled.live)
                messagePublisher.clear()
        }
        // The inner lifetime lt ends when enabled turns false, which also stops the client watch
        // and any flush it started.
        enabled.view(lifetime) { lt, it ->
            if (it)
                // Only the current client of each previous/current pair is used; every non-null
                // value triggers a flush.
                client.scanPreviousToCurrent().view(lt) { lt, (_, client) ->
                    if (client == null) return@view
                    client.onClientChanged(lt)
                }
        }
    }

    /**
     * Sends the exceptions kept while there was no client through the client that came.
     */
    private fun KCircletClient.onClientChanged(lifetime: Lifetime) {
        // Runs on the ui dispatcher and is bound to the given lifetime, so a flush stops when that
        // lifetime ends.
        launch(lifetime, ui) {
            val cache = getCache() ?: return@launch
            val context = CallContextImpl(ExtendableSerializationRegistry.global, null)
            // takeAll empties the cache; the entries go back through the processor, which sends
            // them if a client is still set.
            cache.takeAll().forEach { messagePublisher.process(it.parse_ClientException(context)) }
        }
    }

    /**
     * Keeps at most 50 entries by dropping the oldest: adding a 51st removes the first.
     */
    private fun MutableList<ClientException>.addToBuffer(element: ClientException) {
        if (size >= 50.coerceAtLeast(1)) {
            removeFirst()
        }
        add(element)
    }

    companion object {
        /**
         * matches needs the whole message to fit, so extra text around these phrases keeps a
         * message reportable.
         */
        private val ignoredMessages: List<Regex> = listOf(
            Regex("ResizeObserver loop limit exceeded"),
            Regex("ResizeObserver loop completed with undelivered notifications\\."),
            Regex(""".*no handler with id = [0-9]+ found"""),
        )
    }

    /**
     * Guards against consumeLog being entered again while it is still building or queuing an
     * entry.
     */
    private var isConsumingLog = false
    private var isConsumingLogFailure = false

    /**
     * Only WARN and ERROR levels are reported; every other level returns early.
     */
    fun consumeLog(level: KLoggingLevels, message: String?, loggerName: String, exception: Throwable?) {
        // Re-entrant call: logging happened while a previous message was being processed
        if (isConsumingLog) {
            // Nested calls are printed to stdout and dropped, not queued.
            println("`consumeLog` failed while processing message: '$loggerName: $message $exception'")

            return
        }
        isConsumingLog = true
        try {
            if (!enabled.value) {
                return
            }
            // Entries logged under this collector's own logger name are never reported.
            if (loggerName == "ClientExceptionCollector") {
                return
            }
            val severity = when (level) {
                KLoggingLevels.WARN -> ClientExceptionSeverity.WARN
                KLoggingLevels.ERROR -> ClientExceptionSeverity.ERROR
                else -> return
            }
            if (message != null && ignoredMessages.any { it.matches(message) }) {
                return
            }
            // The exception's message wins over the log message and is cut to 1024 characters, so
            // a 3000-character text keeps its first 1024.
            messagePublisher.process(
                    ClientException(
                            severity = severity,
                            message = (exception?.message ?: message)?.take(1024) ?: "<no message provided>",
                            logger = loggerName,
                            descriptor = currentDescriptor.value,
                            location = currentLocation.value,
                            date = nowMs,
                            stacktrace = exception?.let(stacktrace),
                            type = exception?.let { it::class.simpleName },
                            clientVersion = appVersion.value,
                            appLoaded = appLoaded.value,
                    )
            )
        }
        finally {
            // Reset in finally so early returns and thrown errors do not leave the guard set.
            isConsumingLog = false
        }
    }
}
