@file:Suppress("UNCHECKED_CAST") // createRefFromSelector gives a Ref<*>; the tombstone selector is of the record type asked for

package circlet.client.api.impl.tombstones

import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageRepository
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

/**
 * Placeholder repository with empty name, flagged true; its repository ref resolves to the
 * PackageRepository tombstone selector, not a live record.
 */
object GlobalPackageRepositoryTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return GlobalPackageRepository(
            id,
            "",
            null,
            cc.createRefFromSelector(cc.registry.arenasRegistry.tombstoneSelector(PackageRepository::class)) as Ref<PackageRepository>,
            true,
            schema
        )
    }
}
