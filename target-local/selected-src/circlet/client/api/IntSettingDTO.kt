package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(cls = Settings.Flags.ProfileSettings::class)
data class IntSettingDTO(override val value: Int) : SettingGeneric<Int>
