package libraries.klogging

import org.slf4j.Logger

/**
 * In a message lambda, `{ "text" onException t }` attaches an exception to the message.
 */
infix fun Any?.onException(t: Throwable): LogMessageWithException = LogMessageWithException(this, t)

class LogMessageWithException(val message: Any?, val throwable: Throwable)

/**
 * A logger over SLF4J whose message lambdas run only when the level is enabled.
 */
class KLogger(val slf4j: Logger) {
    val name: String get() = slf4j.name

    val isTraceEnabled: Boolean get() = slf4j.isTraceEnabled
    val isDebugEnabled: Boolean get() = slf4j.isDebugEnabled
    val isInfoEnabled: Boolean get() = slf4j.isInfoEnabled
    val isWarnEnabled: Boolean get() = slf4j.isWarnEnabled
    val isErrorEnabled: Boolean get() = slf4j.isErrorEnabled

    fun isEnabled(level: KLoggingLevels): Boolean = when (level) {
        KLoggingLevels.TRACE -> isTraceEnabled
        KLoggingLevels.DEBUG -> isDebugEnabled
        KLoggingLevels.INFO -> isInfoEnabled
        KLoggingLevels.WARN -> isWarnEnabled
        KLoggingLevels.ERROR -> isErrorEnabled
    }

    fun log(level: KLoggingLevels, message: Any?, throwable: Throwable?) {
        if (!isEnabled(level)) return
        val text = message?.toString() ?: throwable?.message ?: ""
        when (level) {
            KLoggingLevels.TRACE -> slf4j.trace(text, throwable)
            KLoggingLevels.DEBUG -> slf4j.debug(text, throwable)
            KLoggingLevels.INFO -> slf4j.info(text, throwable)
            KLoggingLevels.WARN -> slf4j.warn(text, throwable)
            KLoggingLevels.ERROR -> slf4j.error(text, throwable)
        }
    }

    private fun logLazy(level: KLoggingLevels, throwable: Throwable?, message: () -> Any?) {
        if (!isEnabled(level)) return
        when (val built = message()) {
            is LogMessageWithException -> log(level, built.message, built.throwable)
            else -> log(level, built, throwable)
        }
    }

    fun trace(message: String) = log(KLoggingLevels.TRACE, message, null)
    fun trace(t: Throwable) = log(KLoggingLevels.TRACE, null, t)
    fun trace(t: Throwable, message: String) = log(KLoggingLevels.TRACE, message, t)
    infix fun trace(message: () -> Any?) = logLazy(KLoggingLevels.TRACE, null, message)
    fun trace(t: Throwable, message: () -> Any?) = logLazy(KLoggingLevels.TRACE, t, message)

    fun debug(message: String) = log(KLoggingLevels.DEBUG, message, null)
    fun debug(t: Throwable) = log(KLoggingLevels.DEBUG, null, t)
    fun debug(t: Throwable, message: String) = log(KLoggingLevels.DEBUG, message, t)
    infix fun debug(message: () -> Any?) = logLazy(KLoggingLevels.DEBUG, null, message)
    fun debug(t: Throwable, message: () -> Any?) = logLazy(KLoggingLevels.DEBUG, t, message)

    fun info(message: String) = log(KLoggingLevels.INFO, message, null)
    fun info(t: Throwable) = log(KLoggingLevels.INFO, null, t)
    fun info(t: Throwable, message: String) = log(KLoggingLevels.INFO, message, t)
    infix fun info(message: () -> Any?) = logLazy(KLoggingLevels.INFO, null, message)
    fun info(t: Throwable, message: () -> Any?) = logLazy(KLoggingLevels.INFO, t, message)

    fun warn(message: String) = log(KLoggingLevels.WARN, message, null)
    fun warn(t: Throwable) = log(KLoggingLevels.WARN, null, t)
    fun warn(t: Throwable, message: String) = log(KLoggingLevels.WARN, message, t)
    infix fun warn(message: () -> Any?) = logLazy(KLoggingLevels.WARN, null, message)
    fun warn(t: Throwable, message: () -> Any?) = logLazy(KLoggingLevels.WARN, t, message)

    fun error(message: String) = log(KLoggingLevels.ERROR, message, null)
    fun error(t: Throwable) = log(KLoggingLevels.ERROR, null, t)
    fun error(t: Throwable, message: String) = log(KLoggingLevels.ERROR, message, t)
    infix fun error(message: () -> Any?) = logLazy(KLoggingLevels.ERROR, null, message)
    fun error(t: Throwable, message: () -> Any?) = logLazy(KLoggingLevels.ERROR, t, message)

    /**
     * Runs [body]; an exception is logged as an error with [message] and null is returned.
     */
    inline fun <T> catch(message: () -> String, body: () -> T): T? = try {
        body()
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (t: Throwable) {
        error(t, message())
        null
    }

    /**
     * Like [catch], logging a warning.
     */
    inline fun <T> catchWarning(message: () -> String, body: () -> T): T? = try {
        body()
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (t: Throwable) {
        warn(t, message())
        null
    }
}
