package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2PollContent(
        val poll: Ref<PollRecord>
) : M2ItemContentDetails {

    /**
     * Polls allow threads, reactions, link copying and deletion; each override returns true
     * unconditionally, whatever the poll's state.
     */
    override fun canStartThread(): Boolean {
        return true
    }

    override fun canAddReaction(): Boolean {
        return true
    }

    override fun canCopyLink(): Boolean {
        return true
    }

    override fun canDelete(): Boolean {
        return true
    }
}
