package circlet.client.api.support

/** Whether the vendor's support may sign in to the organization through its support profile. */
enum class JbSupportAccess { DENIED, GRANTED }
