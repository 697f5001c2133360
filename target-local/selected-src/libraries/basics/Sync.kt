package libraries.basics

object Sync {
    inline fun <T> exec(lock: Any, body: () -> T): T = synchronized(lock, body)
}
