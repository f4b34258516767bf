package com.bratadex.rx;

import com.bratadex.model.ui_models.ProgressUi;
import com.bratadex.model.ui_models.ProgressUiModel;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns a step's result into a progress state for the view: still loading after an intermediate
 * step, done after the last one.
 */
public class ProgressUiFunction implements Func1<Object, Observable<ProgressUi>> {

    private final boolean mIsLastStep;

    public ProgressUiFunction(boolean isLastStep) {
        mIsLastStep = isLastStep;
    }

    @Override
    public Observable<ProgressUi> call(Object result) {
        // The result is ignored; only mIsLastStep decides, giving true after an intermediate step
        // and false after the last.
        return Observable.<ProgressUi>just(new ProgressUiModel(!mIsLastStep));
    }
}
