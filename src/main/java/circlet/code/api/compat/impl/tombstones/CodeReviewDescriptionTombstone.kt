package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewDescriptionRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * Builds an empty description: no markdown, no tags, no manifest, and the arena id as arenaPid.
 */
internal object CodeReviewDescriptionTombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewDescriptionRecord(
        id = id,
        markdown = null,
        tags = emptyList(),
        packageManifest = null,
        arenaPid = arenaId,
        isTombstone = true
    )
}
