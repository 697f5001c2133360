/*
 * Maps each kind of absence to its icon names at three sizes.
 */
package circlet.common.absence

/**
 * The icons an absence can carry, each with its small and extra small variant (names in the icon typeface).
 */
enum class AbsenceIcons(val icon: String, val iconSmall: String?, val iconExtraSmall: String?) {
    VACATION("vacation", "vacation-small", "vacation-x-small"),
    BUSINESS_TRIP("business-trip", "business-trip-small", "business-trip-x-small"),
    /**
     * Work from home uses the "home" icon names, not names built from the entry's own name.
     */
    WORK_FROM_HOME("home", "home-small", "home-x-small"),
    SICK_LEAVE("sick-leave", "sick-leave-small", "sick-leave-x-small"),
    PARENTAL_LEAVE("parental-leave", "parental-leave-small", "parental-leave-x-small"),
}
