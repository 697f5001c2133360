package runtime.async

typealias AtomicBoolean = java.util.concurrent.atomic.AtomicBoolean
typealias AtomicInt = java.util.concurrent.atomic.AtomicInteger

fun atomicBoolean(value: Boolean): AtomicBoolean = AtomicBoolean(value)

fun atomicInt(value: Int): AtomicInt = AtomicInt(value)
