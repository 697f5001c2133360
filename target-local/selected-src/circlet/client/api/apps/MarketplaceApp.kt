package circlet.client.api.apps

import circlet.platform.api.Ref

import platform.common.ApiFlagAnnotation

/**
 * Marketplace listing of an app. The installedApps and installedAppsMetadata lists refer to apps
 * already installed from it; appCompatibilityStatus is null when the flag is off.
 */
data class MarketplaceApp(
    val id: String,
    val name: String,
    val fullDescription: String,
    val vendorName: String,
    val vendorUrl: String?,
    val developers: List<MarketplaceAppDeveloper>,
    val installationCount: Long,
    val icon: String?,
    val rating: Double?,
    val tags: List<String>,
    val screenshots: List<String>,
    val multipleInstallationsAllowed: Boolean,
    @ApiFlagAnnotation(cls = MarketplaceApps.Flags.AppCompatibilityStatus::class)
    val appCompatibilityStatus: AppCompatibilityStatus?,
    val installedApps: List<Ref<ES_App>>,
    val installedAppsMetadata: List<Ref<ES_AppMetadata>>
)
