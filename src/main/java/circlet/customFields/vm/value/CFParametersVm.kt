package circlet.customFields.vm.value

/** The type-specific parameters a custom field's default value editor needs. */
interface CFParametersVm
