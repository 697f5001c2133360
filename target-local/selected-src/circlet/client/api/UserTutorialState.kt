package circlet.client.api

import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * arenaId defaults to the arena prefix plus the profile id, giving each profile its own arena.
 */
@ApiSerializable
data class UserTutorialState(
    override val id: String,
    override val temporaryId: String,
    override val archived: Boolean,
    val profile: Ref<TD_MemberProfile>,
    val tutorial: Tutorial,
    val state: TutorialState,
    val updated: KotlinXDate?,
    override val arenaId: String = UserTutorialStateArena.prefix + profile.id
) : ARecord
