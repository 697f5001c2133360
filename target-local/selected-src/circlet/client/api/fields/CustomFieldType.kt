package circlet.client.api.fields

/**
 * The legacy kinds of custom fields, for types that still map onto one.
 */
enum class CustomFieldType {
    STRING,
    INTEGER,
    BOOLEAN,
    DATE,
    ENUM
}
