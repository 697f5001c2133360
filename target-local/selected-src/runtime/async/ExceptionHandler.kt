package runtime.async

/**
 * Decides, after a failure of the [attempt]-th run, whether to run again.
 */
fun interface ExceptionHandler {
    fun handle(e: Throwable, attempt: Int): Boolean

    companion object {
        val True = ExceptionHandler { _, _ -> true }
    }
}
