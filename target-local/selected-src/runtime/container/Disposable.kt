package runtime.container

/** A component or descriptor that releases what it holds when its container is disposed. */
interface Disposable {
    suspend fun dispose()
}
