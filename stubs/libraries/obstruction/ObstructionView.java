// Stand-in for obstruction.ObstructionView, a class the omid helpers import that no library or artifact holds: a plain view.
package obstruction;

import android.content.Context;
import android.view.View;

/**
 * A view that may cover an ad.
 */
public class ObstructionView extends View {

    public ObstructionView(Context context) {
        super(context);
    }
}
