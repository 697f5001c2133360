/*
 * Checks that HttpApiPermissionsUrlParams turns the Right objects a class scanner finds into the
 * options of one PermissionIdentifier URL parameter. It also checks that AppFeatureFlag's
 * companion declares many uniquely named, described flags. A stub scanner answers subtype queries
 * from a fixed map, and an anonymous registration context records every parameter with its hidden
 * option names. The four TestRight subtypes cover the cases: a documented right, a deprecated,
 * experimental and hidden one, one marked NotHttpApi, and a plain class.
 */
package circlet.common

import circlet.common.httpApi.HttpApiPermissionsUrlParams
import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.Right
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.platform.api.HttpApiEphemeralUrlParamRegistrationContext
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
import circlet.platform.api.permissions.UniqueRightCode
import java.util.concurrent.ExecutorService
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import runtime.container.ClassScanner
import runtime.featureFlags.FeatureFlag

/**
 * Fixes the right type to Project and wraps the code in UniqueRightCode; the description defaults
 * to empty.
 */
abstract class TestRight(code: String, title: String, description: String = "") : RightImpl(RightType.Project, UniqueRightCode(code), title, description)

/**
 * The HttpApiDoc text and link become the option's description in place of the right's own
 * description, as the expected option shows.
 */
@HttpApiDoc("Changes the settings", "settings-help")
object EditSettings : TestRight("test.edit", "Edit Project Settings", "not shown: the doc wins")

/**
 * Each annotation shows in the option: a deprecation with message, version and removal flag, an
 * experimental marker, and the option's name listed among the hidden options.
 */
@HttpApiDeprecated("use Edit", "2024.1", forRemoval = true)
@HttpApiExperimental
@HttpApiHiddenSubclass
object OldEdit : TestRight("test.old", "3-way merge: view", "Old right")

/**
 * No option is expected for this right, since the expected set lacks "test.internal".
 */
@NotHttpApi
object Internal : TestRight("test.internal", "Internal")

/** Not an object: no option. */
class NotAnObject : TestRight("test.class", "Class")

class HttpApiParamsAndFlagsTest {
    /**
     * scanSubtypes answers from the map and gives an empty set for unknown types.
     * scanAnnotatedExtensions returns an empty map and never calls onFound.
     */
    private class Scanner(val subtypes: Map<Class<*>, Set<Class<*>>>) : ClassScanner {
        override fun scanAnnotatedExtensions(annotation: Class<out Annotation>, parallelExecutor: ExecutorService?, onFound: (Class<*>) -> Unit) =
            emptyMap<String, Set<Class<*>>>()

        @Suppress("UNCHECKED_CAST")
        override fun <T> scanSubtypes(type: Class<T>): Set<Class<out T>> = (subtypes[type] ?: emptySet()) as Set<Class<out T>>
    }

    @Test
    fun `rights become the options of the PermissionIdentifier URL parameter`() {
        // The rights sit two levels below Right, behind the abstract TestRight. The expected
        // options therefore show that the registration reaches subtypes of subtypes.
        val scanner = Scanner(mapOf(
            Right::class.java to setOf(TestRight::class.java),
            TestRight::class.java to setOf(EditSettings::class.java, OldEdit::class.java, Internal::class.java, NotAnObject::class.java)
        ))
        // Every registration is appended here so the test can check that exactly one happened.
        val registered = mutableListOf<Pair<HA_UrlParameter, Set<String>>>()
        val context = object : HttpApiEphemeralUrlParamRegistrationContext {
            override val classScanner: ClassScanner = scanner
            override fun registerEphemeralUrlParam(param: HA_UrlParameter, hiddenOptions: Set<String>) {
                registered += param to hiddenOptions
            }
        }
        // registerEphemeralUrlParams is an extension declared inside HttpApiPermissionsUrlParams,
        // so with() brings it into scope for the context.
        with(HttpApiPermissionsUrlParams) { context.registerEphemeralUrlParams() }

        // single() fails if no parameter or more than one was registered.
        val (param, hidden) = registered.single()
        assertEquals("permissionidentifier", param.id)
        assertEquals("PermissionIdentifier", param.name)
        // Each option's value is the right's code. OldEdit has no HttpApiDoc, so its description
        // is its own text with no link, and EditSettings carries null for deprecation and
        // experimental.
        assertEquals(
            setOf(
                HA_UrlParameterOption.Const("test.edit", "PermissionIdentifier.EditProjectSettings",
                    HA_Description("Changes the settings", "settings-help"), null, null),
                // the title's words are capitalised, a leading digit is dropped
                HA_UrlParameterOption.Const("test.old", "PermissionIdentifier.WayMergeView",
                    HA_Description("Old right", null), HA_Deprecation("use Edit", "2024.1", true), HA_Experimental(null))
            ),
            param.options.toSet()
        )
        // Only the option of the HttpApiHiddenSubclass right is listed as hidden.
        assertEquals(setOf("PermissionIdentifier.WayMergeView"), hidden)
    }

    @Test
    fun `the app's feature flags have unique names and an owner`() {
        // Companion members returning FeatureFlag whose only parameter is the receiver are the
        // flag properties and argument-less functions. Each is called with the companion as that
        // receiver.
        val flags = AppFeatureFlag.Companion::class.members
            .filter { it.returnType.classifier == FeatureFlag::class && it.parameters.size == 1 }
            .map { it.call(AppFeatureFlag.Companion) as FeatureFlag }
        assertTrue(flags.size > 50, "flags: ${flags.size}")
        // A repeated name collapses in the set, which makes the sizes differ.
        assertEquals(flags.size, flags.map { it.name }.toSet().size, "duplicate names")
        assertTrue(flags.all { it.owner.isNotBlank() && it.description.isNotBlank() })
        assertEquals(AppFeatureFlag.ANY_NAME, AppFeatureFlag.ANY.name)
        // The ANY flag's name matches ANY_NAME, and that name does not need a refresh.
        assertFalse(AppFeatureFlag.needsRefresh(AppFeatureFlag.ANY_NAME))
    }
}
