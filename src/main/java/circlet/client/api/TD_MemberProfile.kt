/*
 * A member's team directory profile and the helpers that turn it into display names and status
 * checks. The English name is held in name and other languages' names in languages; fullname
 * chooses between them, and isActive combines three flags.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_MemberProfile(
    override val id: String,
    val username: String,
    val name: TD_ProfileName,
    val speaksEnglish: Boolean,
    val smallAvatar: String?,
    val avatar: String?,
    val profilePicture: String?,
    val languages: List<TD_ProfileLanguage>,
    override val archived: Boolean,
    val notAMember: Boolean,
    val suspended: Boolean?,
    val suspendedAt: KotlinXDateTime?,
    val joined: KotlinXDate?,
    val leftAt: KotlinXDateTime?,
    val external: Boolean?,
    val externalLight: Boolean?,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}

/**
 * Joins the parts with one space and trims, so an empty part leaves no stray space: "Ann" and ""
 * give "Ann".
 */
fun TD_ProfileName.fullName(): String = "$firstName $lastName".trim()

fun TD_MemberProfile.englishFullName(): String = name.fullName()

/**
 * The name in the preferred language when the profile has one for it, else the English name.
 */
/**
 * "Me" for the signed-in member's own profile, else the full name.
 */
fun TD_MemberProfile.fullnameOrMe(meId: String, preferredLanguage: String?): String =
    if (id == meId) "Me" else fullname(preferredLanguage)

/**
 * Takes the first languages entry whose language id or languageCode equals preferredLanguage. When
 * none matches, or that entry has no name, the English name is used, even if a later entry has
 * one.
 */
fun TD_MemberProfile.fullname(preferredLanguage: String?): String =
    languages.firstOrNull { it.language.id == preferredLanguage || it.languageCode == preferredLanguage }?.name?.fullName()
        ?: englishFullName()

fun TD_MemberProfile.isMe(meId: String): Boolean = id == meId

/**
 * suspended is nullable, and null counts as not suspended.
 */
val TD_MemberProfile.isActive: Boolean get() = !archived && !notAMember && suspended != true

val TD_MemberProfile.identifier: ProfileIdentifier get() = ProfileIdentifier.Id(id)

/**
 * The name as shown: first and last name.
 */
fun TD_ProfileName.print(): String = fullName()
