package circlet.client.api

/**
 * One profile setting: where it is stored ([selector]), its default and how a value is wrapped
 * for storing.
 */
class SettingField<T>(
    val selector: String,
    val default: SettingGeneric<T>,
    private val pack: (T) -> SettingGeneric<T>
) {
    fun packValue(value: T): SettingGeneric<T> = pack(value)

    override fun equals(other: Any?): Boolean = other is SettingField<*> && other.selector == selector

    override fun hashCode(): Int = selector.hashCode()

    override fun toString(): String = selector
}
