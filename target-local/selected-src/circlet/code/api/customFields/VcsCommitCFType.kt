package circlet.code.api.customFields

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.search.cfDeserialize
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass
import runtime.featureFlags.FeatureFlag

@ApiSerializable
class VcsCommitCFType : CFType(vcsCommitCFTag, "Commit") {
    override fun multivalued(): Boolean = false
    override fun cfValueKClass(): KClass<VcsCommitCFValue> = VcsCommitCFValue::class
    override fun cfCreateParametersKClass(): KClass<VcsCommitCFParametersInput> = VcsCommitCFParametersInput::class
    override fun cfUpdateParametersKClass(): KClass<VcsCommitCFParametersInput> = VcsCommitCFParametersInput::class
    override fun customFieldType(): CustomFieldType? = null
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(VcsCommitCFInputValue::class)
    override fun emptyValue(): VcsCommitCFValue = VcsCommitCFValue(null)
    override fun emptyFilter(): VcsCommitCFFilter = VcsCommitCFFilter("")
    override fun cfFilterDeserialize(stringValues: List<String>): VcsCommitCFFilter = cfDeserialize(::VcsCommitCFFilter, stringValues)
    override fun featureFlag(): FeatureFlag? = null
}
