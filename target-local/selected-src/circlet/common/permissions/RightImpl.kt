package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * A right: its code and title, who it may be granted to ([scopes]), the rights it needs
 * ([requires]) and the project feature it belongs to.
 */
abstract class RightImpl(
    override val type: RightType,
    override val rightCode: UniqueRightCode,
    override val title: String,
    description: String? = null,
    override val group: RightGroup? = null,
    val scopes: Set<RightFlags> = setOf(RightFlags.Member),
    val requires: List<Right> = emptyList(),
    val feature: ProjectFeature? = null,
    val guestsOnlyPermission: Boolean = false
) : Right {
    override val description: String = description ?: ""

    override fun toString(): String = uniqueCode
}
