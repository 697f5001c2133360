package runtime.reactive

import libraries.coroutines.extra.UnionLifetime

/**
 * A value with the lifetime it lives in; users extend that lifetime with addToUnion.
 */
class UnionLifetimedValue<out T>(val value: T, val lifetime: UnionLifetime)
