package circlet.client.api

/**
 * A change to the users whose statuses a client follows: users added and removed, all users, or exactly these users.
 */
sealed class UserStatusSubscriptionMod {
    data class UsersMod(val add: List<String>?, val remove: List<String>?) : UserStatusSubscriptionMod()

    object All : UserStatusSubscriptionMod()

    data class Users(val users: List<String>) : UserStatusSubscriptionMod()
}
