package tv.melsadex.adserver.parser.xml.display;

import java.util.List;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.logger.ConsoleLog;

public class DisplayModelPostValidator {
    /**
     * Check if the model is valid, e.g if the MediaFiles is not empty.
     *
     * @param model the model to check
     * @return true if the model is valid.
     */
    protected static boolean validateModel(XmlModel model) {
        ConsoleLog.d("DisplayModelPostValidator", "validateModel");
        boolean ret = true;
        List<MediaFile> mediaFiles = model.getMediaFiles();
        if (mediaFiles == null || mediaFiles.size() == 0) {
            ConsoleLog.d("DisplayModelPostValidator", "Validator error: mediaFile list invalid");
            ret = false;
        }

        return ret;
    }

    /**
     * Validating method utility. Applies the given MediaFile picker onto the list extracted from
     * the model. If the model contains a list of MediaFile, one is selected and set on the model.
     *
     * @param model      the XML model to looking for media file when given a Picker.
     * @param mediaPicker the media picker to apply onto the model list, may be null.
     * @return true if model is valid and a media file was picked, else false.
     */
    public static boolean validate(XmlModel model, MediaPicker mediaPicker) {

        ConsoleLog.d("DisplayModelPostValidator", "validate");
        boolean ret = validateModel(model);
        if (ret == false) {
            ConsoleLog.d("DisplayModelPostValidator", "Validator returns: not valid (invalid model)");
            return ret;
        }

        // Without a picker, or when nothing is picked, the model counts as invalid even though it
        // has media files.
        ret = false;
        if (mediaPicker != null) {
            MediaFile mediaSelected = mediaPicker.pickMediaFile(model.getMediaFiles());
            if (mediaSelected != null) {
                // The picked file is stored on the model, and getMediaFile later returns it.
                model.setMediaFile(mediaSelected);
                ConsoleLog.d("DisplayModelPostValidator", "mediaPicker selected mediaFile with URL " + mediaSelected.mediaFileURL);
                ret = true;
            }
        }

        ConsoleLog.d("DisplayModelPostValidator", "Validator returns: " + (ret ? "valid" : "not valid (no media file)"));
        return ret;

    }
}
