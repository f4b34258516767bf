package com.gardenor.ccgsocle.fragments.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Alert dialog built only from its arguments, so its title, message, buttons and choices come back
 * after recreation; listeners are plain fields and are lost then.
 */
public class OrientableDialogFragment extends AppCompatDialogFragment {

    /**
     * Not read in this class.
     */
    public static final int NOTHING = -1;

    protected static final String STYLE_KEY = "style";
    protected static final String TITLE_KEY = "title";
    protected static final String MESSAGE_KEY = "message";
    protected static final String POSITIVE_BUTTON_KEY = "positive_button";
    protected static final String NEGATIVE_BUTTON_KEY = "negative_button";
    protected static final String MULTIPLE_CHOICE_ITEMS_KEY = "multiple_choice_items";
    protected static final String SELECTED_CHOICES = "selectedChoices";

    /**
     * Listeners are set from outside after creation and are never saved into the arguments.
     */
    private OrientableDialogMultipleChoicesListener mOrientableDialogMultipleChoicesListener;
    private OrientableDialogButtonListener mOrientableDialogButtonListener;

    public interface OrientableDialogMultipleChoicesListener {

        void onSelectedChoice(DialogInterface dialog, int which, boolean isChecked);
    }

    public interface OrientableDialogButtonListener {

        void onDialogPositiveButtonClicked(DialogInterface dialog);

        void onDialogNegativeButtonClicked(DialogInterface dialog);
    }

    /**
     * Creates a OrientableDialogFragment
     *
     * @param title               The dialog's title
     * @param message             The dialog's message
     * @param positiveButtonLabel Positive button's label. 'null' will make the button disappear
     * @param negativeButtonLabel Negative button's label. 'null' will make the button disappear
     * @param items               The possible multiple choices inside the dialog
     * @param selection           The initial multiple choice selection state (not null if there is choices)
     * @param style               The style of the dialog
     * @return The OrientableDialogFragment instance
     */
    public static OrientableDialogFragment getMultipleChoiceInstance(String title, String message,
                                                                    String positiveButtonLabel,
                                                                    String negativeButtonLabel,
                                                                    String[] items, boolean[] selection, int style) {

        OrientableDialogFragment dialogFragment = new OrientableDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(MESSAGE_KEY, message);
        args.putString(POSITIVE_BUTTON_KEY, positiveButtonLabel);
        args.putString(NEGATIVE_BUTTON_KEY, negativeButtonLabel);
        args.putStringArray(MULTIPLE_CHOICE_ITEMS_KEY, items);
        args.putBooleanArray(SELECTED_CHOICES, selection);
        args.putInt(STYLE_KEY, style);
        // Everything goes through the arguments Bundle, which is kept and restored by the fragment
        // manager.
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    /**
     * @param title               The dialog's title
     * @param message             The dialog's message
     * @param positiveButtonLabel Positive button's label. 'null' will make the button disappear
     * @param negativeButtonLabel Negative button's label. 'null' will make the button disappear
     * @param style               The style of the dialog
     * @return The OrientableDialogFragment instance
     */
    public static OrientableDialogFragment getInstance(String title, String message,
                                                      String positiveButtonLabel,
                                                      String negativeButtonLabel, int style) {
        // Null items and selection mean onCreateDialog never adds the multiple-choice list.
        return getMultipleChoiceInstance(title, message, positiveButtonLabel, negativeButtonLabel, null, null, style);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog.Builder builder;

        // Assumes the dialog was made with a factory method; without arguments this call throws.
        Bundle args = getArguments();
        final String title = args.getString(TITLE_KEY);
        final String message = args.getString(MESSAGE_KEY);
        final String positiveButtonLabel = args.getString(POSITIVE_BUTTON_KEY);
        final String negativeButtonLabel = args.getString(NEGATIVE_BUTTON_KEY);
        final String[] items = args.getStringArray(MULTIPLE_CHOICE_ITEMS_KEY);
        final boolean[] selectedChoices = args.getBooleanArray(SELECTED_CHOICES);
        // A missing style reads as 0, the Bundle default, which selects the theme's default dialog
        // style below.
        final int style = args.getInt(STYLE_KEY);

        // Zero means no style; any other value is passed on to the builder as a theme resource.
        if (style == 0) { //  no style has been given as argument
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity(), style);
        }

        builder.setTitle(title);

        //  set the message of the dialog
        if (!TextUtils.isEmpty(message))
            builder.setMessage(message);

        //  set a positive button if an label has been provided
        if (!TextUtils.isEmpty(positiveButtonLabel))

            builder.setPositiveButton(positiveButtonLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // With no listener the click still closes the dialog, through AlertDialog's
                    // default behaviour.
                    if (mOrientableDialogButtonListener != null) {

                        mOrientableDialogButtonListener.onDialogPositiveButtonClicked(dialog);
                    }
                }
            });

        // An empty or null label hides the negative button, the same rule as for the positive one.
        if (!TextUtils.isEmpty(negativeButtonLabel)) {

            builder.setNegativeButton(negativeButtonLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (mOrientableDialogButtonListener != null) {

                        mOrientableDialogButtonListener.onDialogNegativeButtonClicked(dialog);
                    }
                }
            });
        }

        //  put possibles multiple choices within the dialog
        if (items != null && selectedChoices != null && selectedChoices.length > 0)
            builder.setMultiChoiceItems(items, selectedChoices, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // Checks are reported only while a listener is set; the selection array shown
                    // is kept inside the dialog, not written back to the arguments.
                    if (mOrientableDialogMultipleChoicesListener != null)
                        mOrientableDialogMultipleChoicesListener.onSelectedChoice(dialog, which, isChecked);
                }
            });

        return builder.create();
    }

    public void setOrientableDialogMultipleChoicesListener(OrientableDialogMultipleChoicesListener orientableDialogMultipleChoicesListener) {

        mOrientableDialogMultipleChoicesListener = orientableDialogMultipleChoicesListener;
    }

    public void setOrientableDialogButtonListener(OrientableDialogButtonListener orientableDialogButtonListener) {

        mOrientableDialogButtonListener = orientableDialogButtonListener;
    }
}
