package circlet.code.api.customFields

import circlet.client.api.fields.CFTag
import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VcsCommitListCFValue(
    val commits: List<CFCommitInfoBase>
) : CFValue {
    override val tag: CFTag get() = vcsCommitCFTag

    override fun isEmpty(): Boolean = commits.isEmpty()
}
