package com.bratadex.model.ui_models

/**
 * A null resultList is a different state from an empty list.
 */
data class ApiResultListUiModel<T>(
    val progressUiModel: ProgressUiModel,
    val resultList: List<T>?
) : ProgressUi {
    // Progress state is captured once at construction time
    override val inProgress: Boolean = progressUiModel.inProgress
    /**
     * Copied from progressUiModel, so later changes to its inProgress are not reflected here.
     */
    override val isError: Boolean = progressUiModel.isError
    override val errorMessage: String = progressUiModel.errorMessage
}
