/*
 * Plugs VAST into XmlParser: createModel wraps the DOM document in a VastModel, and validate
 * accepts that model only once a media file has been picked from its list and stored back on it.
 */
package tv.melsadex.adserver.parser.xml.vast;

import org.w3c.dom.Document;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.XmlParser;
import tv.melsadex.adserver.parser.xml.vast.model.VastModel;

/**
 * VAST variant of XmlParser: builds a VastModel and picks its media file.
 */
public class VastParser extends XmlParser {

    public VastParser(MediaPicker mediaPicker) {
        super(mediaPicker);
    }

    @Override
    protected XmlModel createModel(Document document) {
        return new VastModel(document);
    }

    @Override
    protected boolean validate(XmlModel model, MediaPicker mediaPicker) {
        // A missing or empty media list, or no picker, rejects the model before the picker is ever
        // called.
        if (model.getMediaFiles() == null || model.getMediaFiles().isEmpty() || mediaPicker == null) {
            return false;
        }
        MediaFile mediaFile = mediaPicker.pickMediaFile(model.getMediaFiles());
        // The pick is stored even when it is null, so a rejected model holds no media file.
        model.setMediaFile(mediaFile);
        return mediaFile != null;
    }
}
