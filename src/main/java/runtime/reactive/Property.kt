package runtime.reactive

import kotlin.reflect.KFunction
import libraries.basics.DevEnv
import libraries.collections.Collections
import libraries.collections.MutableSetLike
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers
import runtime.reactive.property.flatMap

private val log = KLoggers.logger("Property")
/**
 * Nullable listener set; every access goes through `?.`, so when it is null, registering and
 * notifying do nothing.
 */
private var createMutablePropertyListeners: MutableSetLike<((MutableProperty<*>) -> Unit)>? = Collections.fastSet()

/**
 * A handler is added only while the lifetime is still alive, and the lifetime removes it when it
 * ends, so a handler passed with an already terminated lifetime is never stored.
 */
fun DevEnv.onCreateMutableProperty(lifetime: Lifetime, handler: (MutableProperty<*>) -> Unit) {
  if (!lifetime.isTerminated) {
    createMutablePropertyListeners?.add(handler)
    lifetime.add {
      createMutablePropertyListeners?.remove(handler)
    }
  }
}

internal fun DevEnv.notifyCreateMutable(property: MutableProperty<*>) {
  // Each registered handler is called in turn with the same property.
  createMutablePropertyListeners?.forEach { it(property) }
}


private fun <T> MutableProperty<T>.set(nextValue: T) {
  this.value = nextValue
}

/**
 * Exposes the private `set` as a function reference, so callers can pass the assignment around
 * without getting the property itself.
 */
val <T> MutableProperty<T>.setter: KFunction<Unit>
  get() = this::set

fun <T> property(value: T): Property<T> {
  return Property.create(value)
}

fun <T> mutableProperty(value: T): MutableProperty<T> {
  return PropertyImpl(value)
}

fun <T> rememberingProperty(value: T): RememberingProperty<T> {
  return Property.createRemembering(value)
}

inline fun nullProperty(): Property<Nothing?> {
  return NULL_PROPERTY
}

inline fun trueProperty(): Property<Boolean> {
  return TRUE_PROPERTY
}

inline fun falseProperty(): Property<Boolean> {
  return FALSE_PROPERTY
}

/**
 * Shared instances that `nullProperty`, `trueProperty` and `falseProperty` return; no new property
 * is created on each call.
 */
val NULL_PROPERTY = property<Nothing?>(value = null)
val TRUE_PROPERTY = property(true)
val FALSE_PROPERTY = property(false)

fun <T : Any> Property<T>?.wrap(): Property<T?> {
  return this ?: NULL_PROPERTY
}

fun <T : Any> Property<T>?.wrap(defaultValue: T): Property<T> {
  // Unlike the one-argument `wrap`, a null receiver gives a new mutable property holding
  // `defaultValue` on every call.
  return this ?: Property.createMutable(defaultValue)
}

// ====== transformations =========

fun <T> Lifetimed.drain(source: Property<out T>, dest: MutableProperty<T>) {
  // Because `mapTo` subscribes with `forEach`, `dest` gets the current value of `source` at once
  // and then each later change.
  mapTo(source, dest) { it }
}

fun <T, U> Lifetimed.mapNullable(p: Property<out T>, calc: (T) -> U): Property<U?> {
  return mapMutable(p) { it?.let(calc) }
}

// create a new property being mapping from an existing property
fun <T, U> Lifetimed.mapMutable(p: Property<out T>, calc: (T) -> U): MutableProperty<U> {
  // The initial value is computed here from the current value. Only `changes` is subscribed, so
  // `calc` does not run a second time for that same value.
  val property = Property.createMutable(calc.invoke(p.value))

  p.changes.forEach(lifetime) {
    property.value = calc(it)
  }

  return property
}

fun <T> Lifetimed.mapMutable(p: Property<out T>): MutableProperty<T> {
  return mapMutable(p) { it }
}

fun <T> Lifetimed.flatten(p: Property<out Property<out T>>): Property<T> {
  return flatMap(p) { it }
}

fun <T> Lifetimed.listMap(pList: List<Property<out T>>): Property<List<T>> {
  val ret = Property.createMutable(pList.map { it.value })
  pList.forEach { p ->
    p.changes.forEach(lifetime) {
      // Any single element change rebuilds the whole list from every element's current value. For
      // example, with three properties, a change in one yields a new list of three values.
      ret.value = pList.map { it.value }
    }
  }
  return ret
}

fun <T, U> Lifetimed.mapTo(p: Property<out T>, result: MutableProperty<U>, calc: (T) -> U) {
  // `forEach` posts the current value first, so `result` is overwritten right away, before any
  // change arrives.
  p.forEach(lifetime) { result.value = calc(it) }
}

fun <T1, T2, U> Lifetimed.mapTo(p1: Property<out T1>, p2: Property<out T2>, result: MutableProperty<U>, calc: (T1, T2) -> U) {
  p1.view(lifetime) { lt, v1 ->
    p2.forEach(lt) { v2 -> result.set(calc(v1, v2)) }
  }
}

fun <T1, T2, U> Lifetimed.mapMutable(
  p1: Property<out T1>,
  p2: Property<out T2>,
  calc: (T1, T2) -> U
): MutableProperty<U> {
  var firstChange = true
  val property = Property.createMutable(calc.invoke(p1.value, p2.value))

  p1.view(lifetime) { lt, v1 ->
    p2.forEach(lt) {
      if (firstChange) firstChange = false
      else property.set(calc(v1, it))
    }
  }

  return property
}

fun <T1, T2, T3, U> Lifetimed.mapMutable(
  p1: Property<out T1>,
  p2: Property<out T2>,
  p3: Property<out T3>,
  calc: (T1, T2, T3) -> U
): MutableProperty<U> {
  // Same skip as the two-source version, for the first call through the nested subscriptions.
  var firstChange = true
  val property = Property.createMutable(calc.invoke(p1.value, p2.value, p3.value))

  p1.view(lifetime) { lt1, v1 ->
    p2.view(lt1) { lt2, v2 ->
      p3.forEach(lt2) { v3 ->
        if (firstChange) firstChange = false
        else property.set(calc(v1, v2, v3))
      }
    }
  }

  return property
}

// requires the source to emit its first value immediately on subscription
fun <T : Any?> Source<T>.toPropertyUnsafe(lifetime: Lifetime): Property<T> {
  // Starts as null and relies on the source posting synchronously inside `forEach`. The cast at
  // the end is sound only once a real value has been set.
  val property = Property.createMutable<T?>(null)
  var initialized = false
  forEach(lifetime) {
    initialized = true
    property.value = it
  }
  // Throws `IllegalArgumentException` when nothing was posted during subscription, instead of
  // returning a property that still holds the placeholder null.
  require(initialized) { "The source doesn't generate a first value immediately" }
  @Suppress("UNCHECKED_CAST")
  return property as Property<T>
}

fun <T> Source<T>.toProperty(lifetime: Lifetime, initialValue: T): Property<T> {
  // `initialValue` stays visible until the source first emits, and each emission then replaces it.
  val property = Property.createMutable(initialValue)
  forEach(lifetime) {
    property.set(it)
  }
  return property
}

fun <T, R> Source<T>.toMutableProperty(lifetime: Lifetime, initialValue: R, map: (T) -> R): MutableProperty<R> {
  val property = Property.createMutable(initialValue)
  forEach(lifetime) {
    property.set(map(it))
  }
  return property
}

fun <T, R> Source<T>.toProperty(lifetime: Lifetime, initialValue: R, map: (T) -> R): Property<R> {
  return toMutableProperty(lifetime, initialValue, map)
}

// map one way to a property
fun <T, U> MutableProperty<T>.bound(lifetime: Lifetime, from: (T) -> U, to: (U) -> T): MutableProperty<U> {
  // Only the new property feeds back into this one. Since `forEach` posts at once, this value is
  // immediately rewritten to `to(from(value))`. Later writes to this property do not reach
  // `newProperty`.
  val newProperty = Property.createMutable(from(value))
  newProperty.forEach(lifetime) { value = to(it) }
  return newProperty
}

fun MutableProperty<Boolean>.toggle() {
  this.value = !this.value
}

fun MutableProperty<Boolean>.setTrue() {
  this.value = true
}

fun MutableProperty<Boolean>.setFalse() {
  this.value = false
}

val <T> Property<T>.getter: () -> T
  get() = { this.value }

/**
 * A value that changes over time: [forEach] posts the current value, then each change.
 */
interface Property<out T> : Source<T> {
  val value: T

  /**
   * The values set after subscribing, without the current one.
   */
  val changes: Source<T>

  override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
    // A terminated lifetime gets neither the current value nor a subscription.
    if (lifetime.isTerminated) return
    sink(value)
    changes.forEach(lifetime, sink)
  }

  override fun forEachWithPrevious(lifetime: Lifetime, consume: (oldValue: T, newValue: T) -> Unit) {
    // The current value is not posted. It becomes the old value of the first pair, so subscribing
    // at 1 and then setting 2 calls `consume(1, 2)`.
    var previous = value
    changes.forEach(lifetime) {
      val old = previous
      previous = it
      consume(old, it)
    }
  }

  companion object {
    /**
     * `create` and `createMutable` build the same implementation; they differ only in the declared
     * type.
     */
    fun <T> create(value: T): Property<T> = PropertyImpl(value)
    fun <T> createMutable(value: T): MutableProperty<T> = PropertyImpl(value)
    fun <T> createConstant(value: T): Property<T> = ConstantProperty(value)
    fun <T> createRemembering(value: T): RememberingProperty<T> = RememberingPropertyImpl(value)

    /**
     * A property that has no value yet and never gets one.
     */
    fun <T> never(): Property<T> = NeverProperty
  }
}

private class ConstantProperty<T>(override val value: T) : Property<T> {
  /**
   * With a no-op change source, the inherited `forEach` posts the value exactly once.
   */
  override val changes: Source<T> get() = NoopSource
}

private object NeverProperty : Property<Nothing> {
  override val value: Nothing get() = throw IllegalStateException("Property.never() has no value")
  override val changes: Source<Nothing> get() = NoopSource
  /**
   * Overrides `forEach` so subscribing never reads `value`, which would throw.
   */
  override fun forEach(lifetime: Lifetime, sink: (Nothing) -> Unit) {}
}
