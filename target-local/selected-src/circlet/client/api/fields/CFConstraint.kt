package circlet.client.api.fields

/**
 * A rule a custom field's values must keep; [validate] reports each violation through error.
 */
abstract class CFConstraint(val tag: CFTag) {
    abstract fun validate(value: CFInputValue, validateNullValue: Boolean, error: (String) -> Unit)

    abstract fun actualMessage(): String

    abstract fun defaultMessage(): String
}
