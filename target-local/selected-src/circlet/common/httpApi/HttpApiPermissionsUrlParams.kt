package circlet.common.httpApi

import circlet.common.permissions.Right
import circlet.platform.api.HttpApiEphemeralUrlParamRegistrationContext
import circlet.platform.api.HttpApiEphemeralUrlParams
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.annotations.HttpApiHiddenSubclass
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.httpApi.HA_Description
import circlet.platform.api.httpApi.HA_Experimental
import circlet.platform.api.httpApi.HA_UrlParameter
import circlet.platform.api.httpApi.HA_UrlParameterOption
import runtime.container.scanSubtypesRecursive
import java.util.Locale
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.hasAnnotation

object HttpApiPermissionsUrlParams : HttpApiEphemeralUrlParams {
    override fun HttpApiEphemeralUrlParamRegistrationContext.registerEphemeralUrlParams() {
        val paramName = "PermissionIdentifier"
        val hiddenOptions = mutableSetOf<String>()
        // The scan runs recursively, so rights nested below intermediate subtypes of Right are
        // listed as well.
        val options = classScanner.scanSubtypesRecursive(Right::class.java).mapNotNull {
            val rightClass = it.kotlin
            if (rightClass.hasAnnotation<NotHttpApi>()) {
                return@mapNotNull null
            }
            // Only object rights are listed; a right class without an object instance produces no
            // option.
            val right = rightClass.objectInstance ?: return@mapNotNull null
            // Lowercases the title, splits it on non-identifier characters and capitalises each
            // word, so "Edit Project Settings" becomes "PermissionIdentifier.EditProjectSettings".
            val optionName = "$paramName." + right.title.lowercase(Locale.ROOT).splitByPredicate { !it.isJavaIdentifierPart() }
                .joinToString("") { it.replaceFirstChar { c -> c.titlecase() } }
                .dropWhile { !it.isJavaIdentifierStart() }
                .replaceFirstChar { c -> c.titlecase() }
            // Hidden options stay in the option list and are also passed separately through
            // hiddenOptions.
            if (rightClass.hasAnnotation<HttpApiHiddenSubclass>()) {
                hiddenOptions.add(optionName)
            }
            val optionCode = right.uniqueCode
            val doc = rightClass.findAnnotation<HttpApiDoc>()
            // An HttpApiDoc annotation takes precedence over the right's own description; a blank
            // description yields no description at all.
            val description = doc?.let {
                HA_Description(it.doc, it.helpTopic.takeIf(String::isNotBlank))
            } ?: right.description.takeIf(String::isNotBlank)?.let { HA_Description(it, null) }
            val deprecated = rightClass.findAnnotation<HttpApiDeprecated>()
            val deprecation = deprecated?.let {
                HA_Deprecation(it.message, it.since, it.forRemoval)
            }
            val experimental = rightClass.findAnnotation<HttpApiExperimental>()
            val experimentation = experimental?.let { HA_Experimental(it.message.takeIf(String::isNotBlank)) }
            HA_UrlParameterOption.Const(optionCode, optionName, description, deprecation, experimentation)
        }
        registerEphemeralUrlParam(
            param = HA_UrlParameter(
                paramName.lowercase(Locale.ROOT),
                paramName,
                options,
                null,
                null
            ),
            hiddenOptions = hiddenOptions
        )
    }
}

// Splits the string at every character matching the predicate, dropping the separators and empty parts.
private inline fun String.splitByPredicate(predicate: (Char) -> Boolean): List<String> {
    val result = arrayListOf<String>()
    var start = 0
    for (index in indices) {
        val c = this[index]

        if (predicate(c)) {
            if (start < index) {
                result.add(this.substring(start, index))
            }

            start = index + 1
        }
    }

    // Keeps the trailing part when the string does not end with a separator.
    if (start != this.length) {
        result.add(this.substring(start))
    }

    return result
}
