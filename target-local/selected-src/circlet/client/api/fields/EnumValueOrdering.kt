package circlet.client.api.fields

enum class EnumValueOrdering {
    NAME_ASC,
    NAME_DESC,
    CUSTOM
}
