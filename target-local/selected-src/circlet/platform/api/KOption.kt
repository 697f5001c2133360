package circlet.platform.api

/**
 * A value that may be left out: [None] means "not given" (e.g. leave the field unchanged), unlike
 * a [Value] holding null.
 */
sealed class KOption<out T> {
    val hasValue: Boolean get() = this is Value

    object None : KOption<Nothing>() {
        override fun toString(): String = "None"
    }

    data class Value<out T>(val value: T) : KOption<T>()

    companion object {
        fun <T> none(): KOption<T> = None
        fun <T> value(value: T): KOption<T> = Value(value)
    }
}

fun <T> kOption(value: T): KOption<T> = KOption.value(value)

fun <T> inlineKOption(value: T?): KOption<T> = if (value == null) KOption.none() else KOption.value(value)

/**
 * Writes the value of [option] under [key] with [write] when it is given; a [KOption.None] leaves the key out.
 */
fun <T> runtime.json.JsonBuilderContext.inlineKOption(key: String, option: KOption<T>, write: (runtime.json.JsonValueBuilderContext, T) -> Unit) {
    if (option is KOption.Value) write(putContext(key), option.value)
}
