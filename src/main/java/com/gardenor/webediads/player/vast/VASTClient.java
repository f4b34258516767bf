/*
 * Fetches and parses a VAST document off the main thread and hands the outcome to a Response
 * listener on the main thread. doInBackground parses only the first URL through parse and stores
 * any failure in eventualException instead of throwing. onPostExecute first reports error URLs for
 * a non-null model. It then calls either onVASTError or onVASTSuccess. Neither callback runs when
 * no listener is set or the task is cancelled.
 */
package com.gardenor.webediads.player.vast;

import android.os.AsyncTask;

import com.gardenor.util.network.NetworkUtil;
import com.gardenor.webediads.player.vast.errors.UnknownException;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.torroza.sourcekit.util.XmlOutput;
import org.torroza.sourcekit.vast.model.VASTErrors;
import org.torroza.sourcekit.vast.model.VASTModel;
import org.torroza.sourcekit.vast.processor.VASTProcessor;

public class VASTClient extends AsyncTask<String, Void, VASTModel> {

    public interface Response {
        void onVASTSuccess(VASTModel vast);
        void onVASTError(Exception error);
    }

    /**
     * Set in doInBackground and read in onPostExecute; null means nothing was recorded while
     * parsing.
     */
    protected Exception eventualException;

    private Response response;
    
    public VASTClient(Response response) {
        super();
        setOnResponse(response);
    }

    @Override
    protected VASTModel doInBackground(String... vastURLs) {
        // Only the first URL is used and extra arguments are ignored; with none, the null result
        // plus this recorded exception lead onPostExecute to onVASTError.
        if (vastURLs == null || vastURLs.length == 0) {
            eventualException = new IllegalArgumentException("No VAST document to parse");
            return null;
        } else {
            VASTModel vastModel = null;
            try {
                vastModel = parse(vastURLs[0]);
            } catch (Exception e) {
                e.printStackTrace();
                eventualException = e;
            }
            return vastModel;
        }
    }

    @Override
    protected void onPostExecute(VASTModel result) {
        super.onPostExecute(result);

        // Error-URL reporting runs only for a non-null model; the code is chosen from the recorded
        // exception type (IllegalArgumentException or IOException give 303,
        // ParserConfigurationException gives 100, anything else or none gives 403).
        if(result != null) {
            int standardErrorNumber;
            if(eventualException instanceof IllegalArgumentException || eventualException instanceof IOException) {
                standardErrorNumber = 303;
            } else if(eventualException instanceof ParserConfigurationException) {
                standardErrorNumber = 100;
            } else {
                standardErrorNumber = 403;
            }

            // An interrupted model overrides whatever code the exception type chose.
            if (result.isInterrupted) {
                standardErrorNumber = 301;
            }

            List<String> errorURLs = VASTErrors.format(result.getErrorOnVAST(), standardErrorNumber);

            NetworkUtil.hit(errorURLs);



            // The VAST document is written out through XmlOutput only when formatting produced at
            // least one error URL.
            if (errorURLs != null && !errorURLs.isEmpty()) {

                XmlOutput.write(result.getVastsDocument(), "some-error");
            }


        }

        // A null result with no recorded exception still reaches the listener, as an
        // UnknownException.
        if (eventualException != null || result == null) {
            publishError(eventualException == null
                    ? new UnknownException("Unknown Exception from VASTParsingTask") : eventualException);
        } else {
            publishResult(result);
        }
    }

    /**
     * Overridable step that does the fetch and parse; its checked exceptions are caught by
     * doInBackground.
     */
    protected VASTModel parse(String documentURL) throws IOException, ParserConfigurationException {
        VASTProcessor vastProcessor = new VASTProcessor();
        return vastProcessor.processURL(documentURL);
    }

    public void setOnResponse(Response response) {
        this.response = response;
    }

    protected void publishError(Exception exception) {
        if (response != null && !isCancelled()) {
            response.onVASTError(exception);
        }
    }

    protected void publishResult(VASTModel vastModel) {
        if (response != null && !isCancelled()) {
            // If onVASTSuccess throws, the listener gets that exception back through onVASTError
            // after its success call has already begun.
            try {
                response.onVASTSuccess(vastModel);
            } catch (Exception e) {
                publishError(e);
            }
        }
    }
}
