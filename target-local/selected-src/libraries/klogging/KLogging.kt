package libraries.klogging

/**
 * Base for companion objects: `companion object : KLogging()` gives the class a [logger].
 */
open class KLogging {
    val logger: KLogger = KLoggers.logger(javaClass.name.removeSuffix("\$Companion"))
}
