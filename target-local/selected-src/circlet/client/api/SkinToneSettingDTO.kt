package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(cls = Settings.Flags.ProfileSettings::class)
data class SkinToneSettingDTO(override val value: Int) : SettingGeneric<Int>
