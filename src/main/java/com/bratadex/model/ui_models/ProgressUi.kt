/*
 * Shared progress, error flag and error message contract for UI state models.
 */
package com.bratadex.model.ui_models

interface ProgressUi {
    val inProgress: Boolean
    val isError: Boolean
    val errorMessage: String
}
