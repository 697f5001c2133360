package libraries.collections

fun <T> generateSequenceFlatMap(seed: T, map: T.() -> Iterable<T>): List<T> =
	mutableListOf<T>().apply {
		generateSequenceFlatMap(seed, map, this)
	}

tailrec fun <T> generateSequenceFlatMap(
	seed: T,
	map: T.() -> Iterable<T>,
	consumer: MutableList<T>,
) {
	consumer.add(seed)
	map(seed).forEach { generateSequenceFlatMap(it, map, consumer) }
}

inline fun <T> dfs(root: T, crossinline nested: T.() -> Iterable<T>) = sequence {
	val stack = mutableListOf(root)
	while (stack.isNotEmpty()) {
		stack.removeAt(stack.lastIndex).let {
			yield(it)
			// Children are pushed reversed so the first child is popped next, giving pre-order in
			// the children's own order.
			stack += nested(it).reversed()
		}
	}
}

fun <T, R> List<T>.asMapped(transform: T.() -> R): List<R> =
	object : AbstractList<R>() {
		override val size get() = this@asMapped.size
		// A live view: transform runs again on every get and sees later changes to the source
		// list.
		override fun get(index: Int) = transform.invoke(this@asMapped[index])
	}

// intended for 1:1 relationships
fun <T, K, R> Map<T, K>.joinWith(other: Iterable<R>, matchFieldSelector: R.() -> K): Map<T, R> =
	other.associateBy(matchFieldSelector).let(::joinWith)

fun <T, K, R> Map<T, K>.joinWith(other: Map<K, R>): Map<T, R> =
	mapValues { other.getValue(it.value) }

fun <K, V> Map<K, V?>.filterOutNullValues(): Map<K, V> =
	mutableMapOf<K, V>().apply {
		this@filterOutNullValues.forEach { (key, value) ->
			if (value != null) {
				put(key, value)
			}
		}
	}

inline fun <T, R> Iterable<T>.partitionNotNull(
	mapper: (T) -> R?
): Pair<List<R>, List<T>> {
	val true_ = ArrayList<R>()
	val false_ = ArrayList<T>()
	forEach {
		val result = mapper(it)
		if (result != null) true_.add(result) else false_.add(it)
	}
	return Pair(true_, false_)
}

inline fun <T, R> Iterable<T>.partitionMap(
	mapper: (T) -> R,
	predicate: (T) -> Boolean
): Pair<List<R>, List<R>> {
	val true_ = ArrayList<R>()
	val false_ = ArrayList<R>()
	forEach { value ->
		mapper(value).let {
			// The predicate tests the original element, not the mapped one.
			if (predicate(value)) true_.add(it) else false_.add(it)
		}
	}
	return Pair(true_, false_)
}
