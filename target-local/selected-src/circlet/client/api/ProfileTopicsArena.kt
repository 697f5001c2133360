package circlet.client.api

import circlet.platform.api.ExtArena

/**
 * Arena of topic records under PeopleArena, addressed by the "ppl-topics" prefix; single is true.
 */
object ProfileTopicsArena : ExtArena<ProfileTopicsRecord> {
    override val prefix: String
        get() = "ppl-topics"

    override val parent: PeopleArena
        get() = PeopleArena

    override val single: Boolean
        get() = true
}
