package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Represents a CodeOwner's approval status
 */
sealed class QualityGateCodeOwner {
    /**
     * Null means no decision is recorded for this owner; true and false are an explicit approval
     * state.
     */
    abstract val approved: Boolean?
    abstract val includesAuthor: Boolean

    data class User(
        val profile: Ref<TD_MemberProfile>,
        override val approved: Boolean?,
        override val includesAuthor: Boolean
    ) : QualityGateCodeOwner()

    data class Role(
        val id: String,
        @property:ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_1::class) val name: String?,
        override val approved: Boolean?,
        override val includesAuthor: Boolean
    ) : QualityGateCodeOwner()

    data class Team(
        val team: Ref<TD_Team>,
        override val approved: Boolean?,
        override val includesAuthor: Boolean
    ) : QualityGateCodeOwner()

    /**
     * Holds only a raw name, with no profile, team or role reference, for an owner that matches
     * none of the other kinds.
     */
    data class Unknown(
        val name: String,
        override val approved: Boolean?,
        override val includesAuthor: Boolean
    ) : QualityGateCodeOwner()
}
