package libraries.basics

/**
 * Fails with [message] when [condition] is false.
 */
fun assert_(condition: Boolean, message: String) {
    if (!condition) throw AssertionError(message)
}
