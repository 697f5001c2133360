package circlet.client.api.fields

class CustomFieldOrder(
    val fieldId: String,
    val type: Type
) {
    enum class Type {
        ASC,
        DESC
    }

    companion object {

        private const val CUSTOM_FIELD_NAME_SEPARATOR = ":"

        /**
         * The format is fieldId, then ":", then the type name, so "abc" with DESC gives
         * "abc:DESC".
         */
        fun serialize(order: CustomFieldOrder): String {
            return order.fieldId + CUSTOM_FIELD_NAME_SEPARATOR + order.type.name
        }

        fun serialize(orders: List<CustomFieldOrder>): List<String> {
            return orders.map { serialize(it) }
        }

        /**
         * The string is split at the first ":", so a field id that contains ":" does not
         * round-trip. A string without ":" gives the whole string to both halves. An unknown type
         * name makes valueOf throw IllegalArgumentException.
         */
        fun deserialize(value: String): CustomFieldOrder {
            val fieldId = value.substringBefore(CUSTOM_FIELD_NAME_SEPARATOR)
            val order = Type.valueOf(value.substringAfter(CUSTOM_FIELD_NAME_SEPARATOR))
            return CustomFieldOrder(fieldId, order)
        }
    }
}
