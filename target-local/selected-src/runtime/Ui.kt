package runtime

import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The dispatcher of the UI thread. By default a single daemon thread named "ui"; a host with a real UI
 * thread sets [dispatcher] (for example to Dispatchers.Swing) before starting.
 */
object Ui : CoroutineDispatcher() {
    @Volatile
    var dispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor { r ->
        Thread(r, "ui").apply { isDaemon = true }
    }.asCoroutineDispatcher()

    @Volatile
    internal var uiThread: Thread? = null

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context) {
            uiThread = Thread.currentThread()
            block.run()
        }
    }

    override fun toString(): String = "Ui"
}

val ui: CoroutineContext get() = Ui

/**
 * Fails when called off the UI thread (once the UI thread has run anything).
 */
fun assertUIDispatcher() {
    val thread = Ui.uiThread ?: return
    check(thread === Thread.currentThread()) { "Must be called on the UI thread, called on ${Thread.currentThread().name}" }
}
