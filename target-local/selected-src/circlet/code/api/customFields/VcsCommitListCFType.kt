package circlet.code.api.customFields

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.search.cfDeserialize
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass
import runtime.featureFlags.FeatureFlag

@ApiSerializable
class VcsCommitListCFType : CFType(vcsCommitCFTag, "Commit (multi-value)") {
    override fun multivalued(): Boolean = true
    override fun cfValueKClass(): KClass<VcsCommitListCFValue> = VcsCommitListCFValue::class
    override fun cfCreateParametersKClass(): KClass<VcsCommitCFParametersInput> = VcsCommitCFParametersInput::class
    override fun cfUpdateParametersKClass(): KClass<VcsCommitCFParametersInput> = VcsCommitCFParametersInput::class
    override fun customFieldType(): CustomFieldType? = null
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(VcsCommitListCFInputValue::class)
    override fun emptyValue(): VcsCommitListCFValue = VcsCommitListCFValue(emptyList())
    override fun emptyFilter(): VcsCommitCFFilter = VcsCommitCFFilter("")
    override fun cfFilterDeserialize(stringValues: List<String>): VcsCommitCFFilter = cfDeserialize(::VcsCommitCFFilter, stringValues)
    override fun featureFlag(): FeatureFlag? = null
}
