package circlet.client.api.impl.tombstones

import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * Placeholder ignores id; it carries only the schema and an empty emoji list, so callers see no
 * usage.
 */
object FrequentlyUsedEmojisTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return FrequentlyUsedEmojisRecord(emptyList(), schema)
    }
}
