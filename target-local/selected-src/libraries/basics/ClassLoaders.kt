package libraries.basics

/**
 * Runs [body] with [classLoader] as the thread's context class loader, restoring the old one after.
 */
inline fun <T> withContextClassLoader(classLoader: ClassLoader?, body: () -> T): T {
    val thread = Thread.currentThread()
    val old = thread.contextClassLoader
    thread.contextClassLoader = classLoader
    try {
        return body()
    } finally {
        thread.contextClassLoader = old
    }
}
