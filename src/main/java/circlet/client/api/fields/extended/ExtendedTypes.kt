/*
 * Each key here feeds arena ids; for example, profileExtendedType yields "custom-field:profile" in
 * CustomFieldArena.
 */
package circlet.client.api.fields.extended

import circlet.platform.api.customFields.ExtendedType

// The entity types custom fields extend.

val profileExtendedType = ExtendedType("profile")

val teamExtendedType = ExtendedType("team")

val membershipExtendedType = ExtendedType("membership")

val absenceExtendedType = ExtendedType("absence")
