package circlet.platform.client.arenas

import circlet.platform.api.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("EXPERIMENTAL_API_USAGE")
internal class PreloadedArena(val arenaId: String, private val recordsIds: Set<String>, refs: Set<Ref<*>>) {
    private val mutex = Mutex()
    private var selfCheck: SelfCheck = SelfCheck.NotReady(arenaId, refs)
    private var referencedArenasChecked = false
    private val referenced = mutableSetOf<PreloadedArena>()

    private fun validateReference(ref: Ref<*>, from: String): Boolean {
        val ret = ref.id in recordsIds
        if (!ret) {
            log.warn("validateReference failed, from=$from, ref=$ref")
        }
        return ret
    }

    suspend fun validateReferences(cache: PreloadedArenasCache): List<PreloadedArena> = mutex.withLock {
        // Once the referenced arenas are marked checked, later calls return nothing, so each arena
        // hands out its dependencies only while still unchecked.
        if (referencedArenasChecked) {
            return emptyList()
        }
        if (selfCheck.result == null) {
            selfCheck = selfCheck.doCheck(cache, referenced)
        }
        // A failed check may have left arenas added before the loop broke, so the set is emptied
        // and a broken arena reports no dependencies.
        if (selfCheck.result == false) {
            log.warn("Arena $arenaId contains a broken reference and can't be restored")
            referenced.clear()
        }

        referenced.toList()
    }

    suspend fun referencedArenasChecked() = mutex.withLock {
        referencedArenasChecked = true
    }

    fun selfChecked(): Boolean =
        selfCheck.result ?: throw IllegalStateException("checked == null, check that validateReferences was invoked first.")

    fun referenced(): Set<PreloadedArena> {
        if (selfCheck.result != null) {
            return referenced
        }
        throw IllegalStateException("checked == null, check that validateReferences was invoked first.")
    }

    fun allReferencedArenas(): List<PreloadedArena> {
        val ret = mutableSetOf<PreloadedArena>()
        allReferencedArenasImpl(ret)
        return ret.toList()
    }

    private fun allReferencedArenasImpl(set: MutableSet<PreloadedArena>) {
        if (selfCheck.result == null) throw IllegalStateException("checked == null, check that validateReferences was invoked first.")

        // add() returns false for an arena already visited, which stops cycles; the result
        // includes this arena itself.
        if (set.add(this)) {
            referenced.forEach { it.allReferencedArenasImpl(set) }
        }
    }

    private interface SelfCheck {
        val result: Boolean?

        suspend fun doCheck(cache: PreloadedArenasCache, referenced: MutableSet<PreloadedArena>): SelfCheck

        class NotReady(val arenaId: String, val arenaRefs: Set<Ref<*>>) : SelfCheck {
            override val result: Boolean?
                get() = null

            override suspend fun doCheck(cache: PreloadedArenasCache, referenced: MutableSet<PreloadedArena>): SelfCheck {
                val groups = arenaRefs.groupBy { it.arenaId }
                var selfCheck = true
                for ((referencedArenaId, refs) in groups) {
                    val arena = cache.compute(referencedArenaId)
                    // The first arena the cache cannot compute, or the first unknown record id,
                    // fails the whole check.
                    if (arena == null) {
                        selfCheck = false
                        break
                    }
                    // A reference back into this arena is validated against its own records but is
                    // not recorded as a dependency.
                    if (arenaId != referencedArenaId) {
                        referenced.add(arena)
                    }

                    if (!refs.all { arena.validateReference(it, arenaId) }) {
                        selfCheck = false
                        break
                    }
                }

                return Ready(selfCheck)
            }
        }

        class Ready(override val result: Boolean) : SelfCheck {
            /**
             * The result is fixed after the first check.
             */
            override suspend fun doCheck(cache: PreloadedArenasCache, referenced: MutableSet<PreloadedArena>): Ready  = this
        }
    }
}
