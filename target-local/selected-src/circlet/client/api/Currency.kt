package circlet.client.api

enum class Currency {
    USD,
    EUR
}
