package circlet.settings

import circlet.client.api.SettingField
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase

/**
 * The signed-in user's profile settings, read and changed field by field.
 */
interface ProfileSettingsVM : Lifetimed {
    val client: KCircletClient
    val ready: Property<Boolean>

    fun <T : Any?> getMutableProperty(settingField: SettingField<T>, vmBase: VMBase? = null): MutableProperty<T>
    fun <T : Any?> getProperty(settingField: SettingField<T>): Property<T>
    fun <T> getDefaults(settingField: SettingField<T>): T
    suspend fun <T> alterSetting(settingField: SettingField<T>, update: T)
}
