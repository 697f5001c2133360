package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.client.api.AppSettings
import circlet.client.api.impl.jsonify_NavBarMenuItem
import circlet.client.api.impl.jsonify_TD_Language
import circlet.client.api.impl.jsonify_TD_MemberProfile
import circlet.client.api.impl.jsonify_TypographySettings
import circlet.client.api.impl.parse_NavBarMenuItem
import circlet.client.api.impl.parse_TD_Language
import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.client.api.impl.parse_TypographySettings
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.jsonify_TokenInfo
import circlet.platform.api.services.impl.parse_TokenInfo
import circlet.platform.client.KCircletClient

import libraries.coroutines.extra.Lifetime

import runtime.DarkTheme
import runtime.json.asArray
import runtime.json.get
import runtime.json.getArray
import runtime.json.getArrayOrNull
import runtime.json.getBooleanOrNull
import runtime.json.getNumber
import runtime.json.getNumberOrNull
import runtime.json.asString
import runtime.json.getOrNull
import runtime.json.getString
import runtime.json.getStringOrNull
import runtime.json.isArray
import runtime.json.jsonObject
import runtime.json.jsonObjectNode
import runtime.json.jsonObjectText
import runtime.json.map
import runtime.json.mapAsync
import runtime.net.Http

const val DARK_THEME_TOPIC = "workspace/darkTheme"
const val THEME_NAME_TOPIC = "workspace/themeName"

fun Workspace(
    lifetime: Lifetime,
    server: String,
    client: KCircletClient,
    settings: AppSettings?,
    http: Http,
    initialState: WorkspaceState,
    browserTabsBus: BrowserTabsBus? = null
): WorkspaceImpl = WorkspaceImpl(
    lifetime,
    server,
    client,
    settings,
    http,
    initialState,
    browserTabsBus
)

/**
 * Required keys such as profile, token and navBarProjects throw if absent, so older or hand-edited
 * text can fail to load.
 */
suspend fun workspaceStateFromString(text: String): WorkspaceState {
    // One context built on the global registry serves every nested parse below, so types
    // registered there after this point are not seen.
    val context = CallContextImpl(ExtendableSerializationRegistry.global, null)
    return jsonObject(text).mapAsync {
        WorkspaceState(
            profile = get("profile").parse_TD_MemberProfile(context),
            token = get("token").parse_TokenInfo(context),
            profilePic = getStringOrNull("profilePic"),
            preferredLanguage = getString("preferredLanguage"),
            englishLanguage = get("englishLanguage").parse_TD_Language(context),
            navBarMenuItems = getArrayOrNull("navBarMenuItems")?.let { array ->
                (if (array.isArray()) array.asArray() else null)?.map {
                    it.parse_NavBarMenuItem(context)
                }
            },
            navBarProjects = getArray("navBarProjects").map { it.asString() },
            typographySettings = getOrNull("typographySettings")?.parse_TypographySettings(context),
            firstDayOfWeek = getNumber("firstDayOfWeek"),
            // stored as the ordinal of DarkTheme
            darkTheme = getNumberOrNull("darkTheme")?.let { DarkTheme.values()[it.toInt()] },
            themeName = getStringOrNull("themeName"),
            todoFilters = getBooleanOrNull("todoFilters")
        )
    }
}

fun workspaceStateToString(nState: WorkspaceState): String {
    val registry = ExtendableSerializationRegistry.global
    return jsonObjectText {
        put("profile", jsonObjectNode { nState.profile.jsonify_TD_MemberProfile(this, registry) })
        put("token", jsonObjectNode { nState.token.jsonify_TokenInfo(this, registry) })
        put("profilePic", nState.profilePic)
        put("preferredLanguage", nState.preferredLanguage)
        put("englishLanguage", jsonObjectNode { nState.englishLanguage.jsonify_TD_Language(this, registry) })
        "navBarMenuItems".putArray {
            // A null item list is still written as an empty array, so after a round trip it reads
            // back as an empty list rather than null.
            nState.navBarMenuItems?.forEach {
                pushValue {
                    value { it.jsonify_NavBarMenuItem(this, registry) }
                }
            }
        }
        "navBarProjects".putArray {
            // Every project is pushed as a plain string. The reader requires this array and maps
            // each element with asString, so it cannot be left out.
            nState.navBarProjects.forEach {
                push(it)
            }
        }
        // The key is written only when settings exist. The reader uses getOrNull, so a missing key
        // reads back as null.
        nState.typographySettings?.let {
            put("typographySettings", jsonObjectNode { it.jsonify_TypographySettings(this, registry) })
        }
        // This is a required number on read, so a stored state lacking it cannot be parsed.
        put("firstDayOfWeek", nState.firstDayOfWeek)
        // The reader maps this number back through DarkTheme.values(), so it must be a valid index
        // there. A number outside that range makes the read fail instead of yielding a null theme.
        put("darkTheme", nState.darkTheme?.orderNumber)
        put("themeName", nState.themeName)
        put("todoFilters", nState.todoFilters)
    }
}
