package circlet.client.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber is the value that OrderedEnum exposes, and it is separate from the declaration
 * order. Each constant here keeps a distinct number from 0 to 5.
 */
enum class CalendarEventKind(override val orderNumber : Int,
                             val forPerson : Boolean = false,
                             val forTeam : Boolean = false,
                             val forLocation : Boolean = false
) : OrderedEnum {
    Absence(0, forPerson = true),
    Birthday (1, forPerson = true),
    MembershipEvent (2, forPerson = true, forTeam = true),
    Meeting (3, forPerson = true, forTeam = true, forLocation = true),
    PublicHoliday (4, forPerson = true, forTeam = true, forLocation = true),
    WorkingDays(5, forPerson = true)
}
