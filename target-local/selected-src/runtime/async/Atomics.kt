package runtime.async

/**
 * A boolean that is read and changed atomically.
 */
class AtomicBoolean(initial: Boolean) {
    private val atomic = java.util.concurrent.atomic.AtomicBoolean(initial)

    var value: Boolean
        get() = atomic.get()
        set(value) = atomic.set(value)

    fun get(): Boolean = atomic.get()
    fun set(value: Boolean) = atomic.set(value)
    fun getAndSet(value: Boolean): Boolean = atomic.getAndSet(value)
    fun compareAndSet(expected: Boolean, value: Boolean): Boolean = atomic.compareAndSet(expected, value)
    override fun toString(): String = atomic.toString()
}

/**
 * An int that is read and changed atomically.
 */
class AtomicInt(initial: Int) {
    private val atomic = java.util.concurrent.atomic.AtomicInteger(initial)

    var value: Int
        get() = atomic.get()
        set(value) = atomic.set(value)

    fun get(): Int = atomic.get()
    fun set(value: Int) = atomic.set(value)
    fun getAndIncrement(): Int = atomic.getAndIncrement()
    fun incrementAndGet(): Int = atomic.incrementAndGet()
    fun decrementAndGet(): Int = atomic.decrementAndGet()
    fun addAndGet(delta: Int): Int = atomic.addAndGet(delta)
    fun compareAndSet(expected: Int, value: Int): Boolean = atomic.compareAndSet(expected, value)
    override fun toString(): String = atomic.toString()
}

fun atomicBoolean(value: Boolean): AtomicBoolean = AtomicBoolean(value)

fun atomicInt(value: Int): AtomicInt = AtomicInt(value)
