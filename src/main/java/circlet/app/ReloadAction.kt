/*
 * Forwards each reload request to the cache, with the partial-reload flag fixed at construction.
 */
package circlet.app

internal class ReloadAction(private val cache: UserStatusBadgeCacheV2, private val partialSupported: Boolean) {
    suspend operator fun invoke(reload: UserStatusBadgeCacheV2.Reload) {
        cache.reload(reload, partialSupported)
    }
}
