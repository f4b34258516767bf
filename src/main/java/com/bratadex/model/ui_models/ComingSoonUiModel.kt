/*
 * Coming-soon screen state: progress fields are copied from a ProgressUiModel when constructed,
 * and three mutable lists are filled afterwards.
 */
package com.bratadex.model.ui_models

import com.bratadex.model.interfaces.IEvent
import com.bratadex.model.interfaces.IMovie

data class ComingSoonUiModel(
    val progressUiModel: ProgressUiModel
) : ProgressUi {
    // Progress state is captured once at construction time
    override val inProgress: Boolean = progressUiModel.inProgress
    override val isError: Boolean = progressUiModel.isError
    override val errorMessage: String = progressUiModel.errorMessage

    /**
     * Declared in the body, these lists are left out of equals, hashCode, toString and copy.
     */
    var upfrontEvents: List<IEvent> = emptyList()
    var comingSoonMovies: List<IMovie> = emptyList()
    var mostWantedMovies: List<IMovie> = emptyList()
}
