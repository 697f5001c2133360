@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceApp
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MarketplaceApp as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MarketplaceApp(context: CallContext): MarketplaceApp =
    MarketplaceApp(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        fullDescription = asObject()["fullDescription"]!!.asValue().stringValue(),
        vendorName = asObject()["vendorName"]!!.asValue().stringValue(),
        vendorUrl = asObject()["vendorUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        developers = asObject()["developers"]!!.parse_List_MarketplaceAppDeveloper(context),
        installationCount = asObject()["installationCount"]!!.asValue().longValue(),
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        rating = asObject()["rating"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().doubleValue() },
        tags = asObject()["tags"]!!.parse_List_String(context),
        screenshots = asObject()["screenshots"]!!.parse_List_String(context),
        multipleInstallationsAllowed = asObject()["multipleInstallationsAllowed"]!!.asValue().boolValue(),
        appCompatibilityStatus = asObject()["appCompatibilityStatus"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_AppCompatibilityStatus(context) },
        installedApps = asObject()["installedApps"]!!.parse_List_Ref_ES_App(context),
        installedAppsMetadata = asObject()["installedAppsMetadata"]!!.parse_List_Ref_ES_AppMetadata(context)
    )
