/*
 * Turns an arena id and record id into a Topic with empty strings, a true flag and nulls.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.Topic
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object TopicTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * id leads and arenaId is last of seven positional arguments.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    Topic(
                        id,
                        "",
                        true,
                        "",
                        null,
                        null,
                        arenaId
                        )
}
