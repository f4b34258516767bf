/*
 * A single shared holder of two ad session lists, all sessions and active ones, exposed only
 * through read-only views.
 */
package omid;

import com.iab.omid.library.prebidorg.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionRegistry {
    private final ArrayList<a_2> sessions = new ArrayList<a_2>();
    private final ArrayList<a_2> activeSessions = new ArrayList<a_2>();
    private static AdSessionRegistry instance = new AdSessionRegistry();

    private AdSessionRegistry() {}

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * The view is backed by the live list, so later additions show up in it, but callers cannot
     * add or remove entries.
     */
    public Collection<a_2> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }

    public Collection<a_2> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

}
