package circlet.client.api

/**
 * A group of profile settings stored under [group]: each field's selector is "group/key".
 */
abstract class SettingsDescriptor(val group: String) {
    protected fun <T> field(key: String, default: T, pack: (T) -> SettingGeneric<T>): SettingField<T> =
        SettingField("$group/$key", pack(default), pack)

    protected fun booleanField(key: String, default: Boolean): SettingField<Boolean> =
        field(key, default, ::BooleanSettingDTO)
}
