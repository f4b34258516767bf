package tv.melsadex.sdk.adContent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import tv.melsadex.logger.ConsoleLog;

/**
 * Register every allocated {@link tv.melsadex.sdk.adContent.AdContent adcontent} objects given a unique Id
 */
public class AdContentRegistry {

    private static AdContentRegistry instance;

    private ConcurrentMap<Integer, AdContent> contentMap;

    private Integer nextId = 0;

    private AdContentRegistry() {

        contentMap = new ConcurrentHashMap<>();
    }

    /**
     * Lazy creation has no lock, so two threads calling at once can each create their own
     * instance.
     */
    public static AdContentRegistry getInstance() {
        if (instance == null) {
            instance = new AdContentRegistry();
        }

        return instance;
    }


    /**
     * Method used to retrieve an AdContent object using it's unique identifier
     */
    public AdContent get(Integer adContentId) {
        return contentMap.get(adContentId);
    }

    /**
     * Register a new adContent to the registry. If an adccontent object is submitted twice, it won't be handled twice
     *
     * @param adContent content to register
     * @return the id assigned to the content
     */
    public Integer register(AdContent adContent) {
        // The id is read before the duplicate check, and nextId is increased outside the lock, so
        // two registrations running at once can get the same id.
        Integer currentAssignedId = nextId;

        StringBuilder msg = new StringBuilder();
        msg.append("Add adContent").append(" registry size #").append(Integer.toString(contentMap.size())).append("  contain :");
        for (Map.Entry<Integer, AdContent> interstitialContentEntry : contentMap.entrySet()) {
            msg.append(" #").append(interstitialContentEntry.getKey());
        }
        ConsoleLog.d("AdContentRegistry", msg.toString());

        // Duplicates are matched by identity (==); a content already registered gets its existing
        // id back, and no new id is used up.
        synchronized (AdContentRegistry.class) {
            for (Map.Entry<Integer, AdContent> interstitialContentEntry : contentMap.entrySet()) {
                if (interstitialContentEntry.getValue() == adContent) {
                    ConsoleLog.v("AdContentRegistry", "already container this #" + Integer.toString(interstitialContentEntry.getKey()));
                    return interstitialContentEntry.getKey();
                }
            }
        }

        ConsoleLog.d("AdContentRegistry", "add adContent #" + Integer.toString(currentAssignedId));
        contentMap.put(currentAssignedId, adContent);
        nextId++;
        return currentAssignedId;
    }

    /**
     * Method used to remove an AdContent object using its uniqueId
     *
     * @param id id of the content to remove
     */
    public void unregister(int id) {
        contentMap.remove(id);
    }

    /**
     * The registry is a singleton and cannot be cloned
     */
    @Override
    public Object clone() {
        // Throws the checked CloneNotSupportedException without declaring it, so the clone
        // signature stays free of a throws clause.
        throw sneakyThrow(new CloneNotSupportedException());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
