package circlet.client.api

/**
 * A profile setting's stored value.
 */
interface Setting

interface SettingGeneric<T> : Setting {
    val value: T
}

/**
 * A setting of the old notification-settings API, which names its own selector.
 */
interface ObsoleteSetting : Setting {
    val selector: String
}
