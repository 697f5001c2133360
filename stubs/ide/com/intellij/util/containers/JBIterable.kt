// Stand-in for the IDE platform's JBIterable (a lazy fluent Iterable)
package com.intellij.util.containers

open class JBIterable<E> protected constructor(private val source: () -> Iterator<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source()

  fun <T> map(f: (E) -> T): JBIterable<T> = JBIterable { iterator().asSequence().map(f).iterator() }
  fun filter(f: (E) -> Boolean): JBIterable<E> = JBIterable { iterator().asSequence().filter(f).iterator() }
  fun <T> filter(type: Class<T>): JBIterable<T> = JBIterable { iterator().asSequence().filterIsInstance(type).iterator() }
  fun <T> flatMap(f: (E) -> Iterable<T>): JBIterable<T> = JBIterable { iterator().asSequence().flatMap { f(it).asSequence() }.iterator() }
  fun <T> flatten(f: (E) -> Iterable<T>): JBIterable<T> = flatMap(f)
  fun skip(count: Int): JBIterable<E> = JBIterable { iterator().asSequence().drop(count).iterator() }
  fun take(count: Int): JBIterable<E> = JBIterable { iterator().asSequence().take(count).iterator() }
  fun takeWhile(f: (E) -> Boolean): JBIterable<E> = JBIterable { iterator().asSequence().takeWhile(f).iterator() }
  fun append(other: Iterable<E>): JBIterable<E> = JBIterable { (iterator().asSequence() + other.asSequence()).iterator() }
  fun unique(): JBIterable<E> = JBIterable { iterator().asSequence().distinct().iterator() }
  fun first(): E? = iterator().let { if (it.hasNext()) it.next() else null }
  fun last(): E? = iterator().asSequence().lastOrNull()
  fun find(f: (E) -> Boolean): E? = iterator().asSequence().firstOrNull(f)
  fun isEmpty(): Boolean = !iterator().hasNext()
  fun isNotEmpty(): Boolean = iterator().hasNext()
  fun size(): Int = iterator().asSequence().count()
  fun toList(): List<E> = iterator().asSequence().toList()
  fun toSet(): Set<E> = iterator().asSequence().toSet()

  companion object {
    @JvmStatic fun <E> from(iterable: Iterable<E>?): JBIterable<E> = if (iterable is JBIterable<E>) iterable else JBIterable { (iterable ?: emptyList()).iterator() }
    @JvmStatic fun <E> of(vararg elements: E): JBIterable<E> = from(elements.toList())
    @JvmStatic fun <E> empty(): JBIterable<E> = JBIterable { emptyList<E>().iterator() }
    @JvmStatic fun <E> create(source: () -> Iterator<E>): JBIterable<E> = JBIterable(source)
    @JvmStatic fun <E : Any> generate(first: E?, next: (E) -> E?): JBIterable<E> = JBIterable { generateSequence(first, next).iterator() }
  }
}
