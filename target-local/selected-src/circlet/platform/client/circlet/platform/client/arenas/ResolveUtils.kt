package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.Ref

internal object ResolveUtils {
    /**
     * Resolves [refs] through their own resolvers, accepting refs that can't be had, then runs
     * [onResolved].
     */
    suspend fun ensureAllResolved(refs: List<Ref<*>>, onResolved: () -> Unit) {
        refs.groupBy { it.resolver }.forEach { (resolver, group) ->
            resolver?.resolveRefsOrFetch(group, true, "ensureAllResolved")
        }
        onResolved()
    }
}
