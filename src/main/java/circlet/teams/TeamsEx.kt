/*
 * Helpers for the people directory: they turn profile, team and membership refs into their
 * extension records, walk location, team and role parent chains into root-first paths, and choose
 * which memberships of a person to show. Each record getter rebuilds the ref with the same id in
 * another arena, then resolves or fetches it. Path helpers resolve each parent through that ref's
 * own resolver, so parents must be resolvable locally. The display text and the membership filters
 * build on those paths and on the memberships' activeTill dates.
 */
package circlet.teams

import circlet.client.api.AbsenceRecord
import circlet.client.api.LocationArena
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.RoleArena
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.TeamMembershipsRecord
import circlet.client.api.active
import circlet.client.api.activeOrFuture
import circlet.client.api.fields.CustomFieldRecordArena
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.fields.extended.absenceExtendedType
import circlet.client.api.fields.extended.membershipExtendedType
import circlet.client.api.fields.extended.profileExtendedType
import circlet.client.api.fields.extended.teamExtendedType
import circlet.common.locations.LocationType
import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.toDate
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.DelayedRefsCollection
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * The extension record shares the profile's id, so no extra lookup key is needed; a null result
 * means the record was not obtained.
 */
suspend fun Ref<TD_MemberProfile>.sensitiveData(): ProfileSensitiveDataRecord? =
    toExtensionRef(ProfileSensitiveDataRecord::class).resolveOrFetchOrNull()

suspend fun Ref<TD_MemberProfile>.locations(): ProfileLocationsRecord? =
    toExtensionRef(ProfileLocationsRecord::class).resolveOrFetchOrNull()

/**
 * The derived property follows the locations property for as long as the lifetime lasts; it is
 * null when the record is null or no entry is active.
 */
fun activeLocationProp(lifetime: Lifetime, locations: Property<ProfileLocationsRecord?>)
    : Property<Ref<TD_Location>?> = lifetime.map(locations) { it?.activeLocation() }

/**
 * When several entries are active, the first one in list order wins.
 */
fun ProfileLocationsRecord.activeLocation(): Ref<TD_Location>? = locations.firstOrNull { it.active() }?.location

/**
 * The JvmName is needed because Ref<TD_MemberProfile> and Ref<TD_Team> erase to the same JVM type,
 * so two memberships() overloads would clash.
 */
@JvmName("profileMemberships")
suspend fun Ref<TD_MemberProfile>.memberships(): ProfileMembershipRecord? =
    toExtensionRef(ProfileMembershipRecord::class).resolveOrFetchOrNull()

suspend fun Ref<TD_MemberProfile>.membershipHistory(): ProfileMembershipHistoryRecord? =
    toExtensionRef(ProfileMembershipHistoryRecord::class).resolveOrFetchOrNull()

suspend fun Ref<TD_MemberProfile>.contacts(): ProfileContactsRecord? =
    toExtensionRef(ProfileContactsRecord::class).resolveOrFetchOrNull()

suspend fun Ref<TD_MemberProfile>.absences(): ProfileAbsencesRecord? =
    toExtensionRef(ProfileAbsencesRecord::class).resolveOrFetchOrNull()

@JvmName("teamMemberships")
suspend fun Ref<TD_Team>.memberships(): TeamMembershipsRecord? =
    toExtensionRef(TeamMembershipsRecord::class).resolveOrFetchOrNull()

/**
 * These three overloads differ only in Ref's type argument, so they need distinct JvmNames; each
 * passes its own extended type.
 */
@JvmName("profileCustomFields")
suspend fun Ref<TD_MemberProfile>.customFields() = customFieldsExtension(profileExtendedType)
@JvmName("membershipCustomFields")
suspend fun Ref<TD_Membership>.customFields() = customFieldsExtension(membershipExtendedType)
@JvmName("teamCustomFields")
suspend fun Ref<TD_Team>.customFields() = customFieldsExtension(teamExtendedType)

/**
 * The ref keeps the source id and resolver but points into the custom-fields arena chosen by the
 * type key and scope, which defaults to Org.
 */
fun Ref<*>.toCustomFieldsExtensionRef(extendedType: ExtendedType, scope: ExtendedTypeScope = ExtendedTypeScope.Org): Ref<CustomFieldsRecord> =
    Ref(id, CustomFieldRecordArena.arenaId(extendedType.key, scope), resolver)

suspend fun Ref<*>.customFieldsExtension(extendedType: ExtendedType, scope: ExtendedTypeScope = ExtendedTypeScope.Org): CustomFieldsRecord? =
    toCustomFieldsExtensionRef(extendedType, scope).resolveOrFetchOrNull()

/**
 * The ref is built right away and handed to fetchLater, so callers get a ref that the collection
 * can fetch later.
 */
@JvmName("profileCustomFieldsRef")
fun DelayedRefsCollection.customFieldsRef(ref: Ref<TD_MemberProfile>): Ref<CustomFieldsRecord> =
    fetchLater(ref.toCustomFieldsExtensionRef(profileExtendedType))

@JvmName("absenceCustomFieldsRef")
fun DelayedRefsCollection.customFieldsRef(ref: Ref<AbsenceRecord>): Ref<CustomFieldsRecord> =
    fetchLater(ref.toCustomFieldsExtensionRef(absenceExtendedType))

/**
 * There is no source Ref here, so the ref is built from the membership id and the given resolver;
 * only the type key goes to arenaId.
 */
@JvmName("membershipCustomFieldsRef")
fun DelayedRefsCollection.customFieldsRef(membership: TD_Membership, resolver: RefResolver): Ref<CustomFieldsRecord> =
    fetchLater(Ref(membership.id, CustomFieldRecordArena.arenaId(membershipExtendedType.key), resolver))

/**
 * rawPath runs from this location up to its root, so reversing it puts the root first;
 * Office→Building→City gives [City, Building, Office].
 */
fun TD_Location.path(): List<TD_Location> = rawPath().toList().reversed()
/**
 * The walk stops at the first parent that is null or cannot be resolved, so an unresolved parent
 * quietly shortens the path.
 */
fun TD_Location.rawPath(): Sequence<TD_Location> =
    generateSequence(this) { it.parent?.let { ref -> ref.resolveWithOrNull(ref.resolver) } }

fun TD_Location.pathCompressed(): List<TD_Location> {
    val p = path()
    // A leading Region is dropped only when at least two entries follow it; [Region, Country,
    // City] becomes [Country, City], while [Region, City] stays as it is.
    return if (p.size > 2 && p.first().type == LocationType.Region.name) {
        p.drop(1)
    }
    else {
        p
    }
}

fun TD_Location.slashSeparatedPath(): String =
    path().joinToString(" / ") {
        // Offices are prefixed with their nearest building, so [City, B1, O2] gives "City / B1 /
        // B1 O2"; with no building the text starts with a space.
        if (it.type == LocationType.Office.name)
            "${it.parentBuilding()?.name.orEmpty()} ${it.name}"
        else
            it.name
    }

fun TD_Location.slashSeparatedCompressedPath(): String =
    pathCompressed().joinToString(" / ") {
        if (it.type == LocationType.Office.name)
            "${it.parentBuilding()?.name.orEmpty()} ${it.name}"
        else
            it.name
    }

/**
 * The result is "Building / Name", or just the name when no ancestor is a building.
 */
fun TD_Location.slashCompactPath(): String {
    val parent = parentBuilding()
    return listOfNotNull(parent?.name, name).joinToString(" / ")
}

fun TD_Location.parentBuilding(): TD_Location? {
    // The search starts at the parent, so a Building yields its nearest ancestor building and not
    // itself; thisOrParentBuilding covers that case.
    var item: TD_Location? = parent?.let { it.resolveWithOrNull(it.resolver) }
    while (item != null && item.type != LocationType.Building.name) {
        item = item.parent?.let { it.resolveWithOrNull(it.resolver) }
    }
    return item
}

fun TD_Location.thisOrParentBuilding() =
    if (type == LocationType.Building.name) this else parentBuilding()

/**
 * Root-first, like the location path; an unresolvable parent shortens it.
 */
fun TD_Team.path(): List<TD_Team> = rawPath().toList().reversed()

fun TD_Team.rawPath(): Sequence<TD_Team> =
    generateSequence(this) { it.parent?.let { ref -> ref.resolveWithOrNull(ref.resolver) } }

fun TD_Role.path(): List<TD_Role> = rawPath().toList().reversed()

fun TD_Role.rawPath(): Sequence<TD_Role> =
    generateSequence(this) { it.parent?.let { ref -> ref.resolveWithOrNull(ref.resolver) } }

@Deprecated("use filterRelevant with ADateTime instead")
fun List<TD_Membership>.filterRelevant(notAMember: Boolean?, leaveDate: KotlinXDate?) =
    if (notAMember == true) {
        lastMembership(filter { !it.archived }, leaveDate)
    } else {
        filter { it.activeOrFuture() }
    }

/**
 * When notAMember is true, non-archived memberships are narrowed by lastMembership; when it is
 * false or null, active-or-future memberships are kept.
 */
fun List<TD_Membership>.filterRelevant(notAMember: Boolean?, activeTill: KotlinXDateTime?) =
    if (notAMember == true) {
        lastMembership(filter { !it.archived }, activeTill)
    } else {
        filter { it.activeOrFuture() }
    }

// Memberships that ended on the given date, or else the one that ends last
private fun lastMembership(
    memberships: List<TD_Membership>,
    activeTill: KotlinXDateTime?
): List<TD_Membership> {
    if (memberships.isEmpty()) {
        return emptyList()
    }
    // Only dates are compared, so different times on the same day match; a null activeTill matches
    // memberships that have no end.
    return memberships.filter { it.activeTill?.toDate() == activeTill?.toDate() }
        .ifEmpty {
            // sortedBy puts null ends first, so takeLast(1) picks the latest dated end, and a
            // null-ended membership wins only if no membership has an end date.
            memberships.sortedBy { it.activeTill }.takeLast(1)
        }
}

@Deprecated("use lastMembership with ADateTime instead")
private fun lastMembership(
    memberships: List<TD_Membership>,
    leaveDate: KotlinXDate?
): List<TD_Membership> {
    if (memberships.isEmpty()) {
        return emptyList()
    }
    // Unlike the newer overload, a null leaveDate skips matching and goes straight to the
    // latest-ending fallback.
    return (leaveDate?.let { data -> memberships.filter { it.activeTill?.toDate() == data } } ?: emptyList())
        .ifEmpty {
            memberships.sortedBy { it.activeTill }.takeLast(1)
        }
}

/**
 * Each helper wraps a raw id string with its arena's prefix and the given resolver.
 */
fun String.profileRef(resolver: RefResolver): Ref<TD_MemberProfile> = Ref(this, PeopleArena.prefix, resolver)

fun String.teamRef(resolver: RefResolver): Ref<TD_Team> = Ref(this, TeamArena.prefix, resolver)

fun String.roleRef(resolver: RefResolver): Ref<TD_Role> = Ref(this, RoleArena.prefix, resolver)

fun String.locationRef(resolver: RefResolver): Ref<TD_Location> = Ref(this, LocationArena.prefix, resolver)

fun <T : ARecord> String.toRef(arena: Arena<T>, resolver: RefResolver): Ref<T> = Ref(this, arena.prefix, resolver)

/**
 * A team with no parent reads "at", and a nested team reads "in".
 */
fun TD_Team.getPreposition() =
    if (parent == null) "at" else "in"
