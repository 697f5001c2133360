/*
 * Builds and formats the languages a member profile speaks. The English entry carries the
 * profile's name only when speaksEnglish is set, and it is appended to the profile's own languages
 * only in that case.
 */
package circlet.profile

import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.fullName
import circlet.platform.api.Ref
import circlet.workspaces.Workspace

fun TD_MemberProfile.english(workspace: Workspace): TD_ProfileLanguage {
    val englishLanguage = workspace.englishLanguage.value
    return TD_ProfileLanguage(
        name.takeIf { speaksEnglish },
        Ref<TD_Language>(englishLanguage.id, englishLanguage.arenaId, workspace.client.arena),
        englishLanguage.code
    )
}

fun TD_MemberProfile.allSpokenLanguages(workspace: Workspace): List<TD_ProfileLanguage> = languages + listOfNotNull(english(workspace).takeIf { speaksEnglish })

/**
 * Renders as the language name, followed by the full name in parentheses when one is set.
 */
fun TD_ProfileLanguage.present() = "${language.resolve().name}${name?.let { " (${it.fullName()})" }.orEmpty()}"
