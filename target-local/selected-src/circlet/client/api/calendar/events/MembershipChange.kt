package circlet.client.api.calendar.events

enum class MembershipChange { Joined, Left, Moved }
