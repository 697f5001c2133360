package circlet.customFields.vm

import circlet.customFields.vm.value.CFParametersVm

/** What the default value editor of an enum field offers: the fixed values, or the open enum's values and changes. */
class EnumCFParametersVm(val fixed: FixedEnumCfParameters, val open: OpenEnumCfParameters) : CFParametersVm
