package libraries.klogging

import kotlin.reflect.KClass
import org.slf4j.LoggerFactory

object KLoggers {
    fun logger(name: String): KLogger = KLogger(LoggerFactory.getLogger(name))
    fun logger(klass: KClass<*>): KLogger = KLogger(LoggerFactory.getLogger(klass.java))
    fun logger(klass: Class<*>): KLogger = KLogger(LoggerFactory.getLogger(klass))

    /**
     * A logger named after the class (or file facade) that calls this.
     */
    fun logger(): KLogger {
        val caller = Throwable().stackTrace.firstOrNull { it.className != KLoggers::class.java.name }
        return logger(caller?.className?.removeSuffix("Kt")?.substringBefore('$') ?: "root")
    }
}

@Volatile
private var shutdownInProgress = false

private val shutdownHook: Unit by lazy {
    Runtime.getRuntime().addShutdownHook(Thread { shutdownInProgress = true })
}

/**
 * True once the JVM has started shutting down; failures then are expected and logged more quietly.
 */
fun isShutdownInProgress(): Boolean {
    shutdownHook
    return shutdownInProgress
}

fun logger(klass: KClass<*>): KLogger = KLoggers.logger(klass)
