package circlet.platform.client

import circlet.platform.api.Ref

/**
 * Records read from JSON, with the refs they hold ([refs]) and their selectors.
 */
class RefTasksResult(val records: List<ResolvedRecord>, val refs: MutableSet<Ref<*>>) {
    val selectors: Collection<String> get() = records.map { it.selector }
    val size: Int get() = records.size
}
