package circlet.client.api

enum class GlobalRole {
    Admin,
    Member,
    Guest
}
