/*
 * Parses display-format XML. It gives XmlParser a DisplayModel for each document and delegates
 * validation to DisplayModelPostValidator, which needs a non-empty media file list and a picker
 * that selects one.
 */
package tv.melsadex.adserver.parser.xml.display;

import org.w3c.dom.Document;

import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.XmlParser;

public class DisplayParser extends XmlParser {
    public DisplayParser(MediaPicker mediaPicker) {
        super(mediaPicker);
    }

    @Override
    protected XmlModel createModel(Document document) {
        return new DisplayModel(document);
    }

    @Override
    protected boolean validate(XmlModel model, MediaPicker mediaPicker) {
        return DisplayModelPostValidator.validate(model, mediaPicker);
    }
}
