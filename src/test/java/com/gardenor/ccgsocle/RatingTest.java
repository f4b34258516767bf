package com.gardenor.ccgsocle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.core.rate.activity.EasyRateActivity;
import com.gardenor.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The rating prompt, as RatingInitializer sets it up at start with the app's RateHelper: it counts
 * the app's comings back to the foreground: with no count kept yet the first is due, then every
 * fifth after an answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesStandIn.class)
public class RatingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The selector screen loads its data from this server.
        StubServer.shared();
    }

    @Test
    public void thePromptOpensWhenDueThenAtEveryFifthComingBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts no manifest provider: the platform starts this one, whose
        // RatingInitializer sets the prompt up.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // setup() starts and resumes the screen; this first start is not counted as a coming back.
        ActivityController<LocalitySelectorActivity> screen = Robolectric.buildActivity(LocalitySelectorActivity.class,
                new Intent(app, LocalitySelectorActivity.class).putExtra(LocalitySelectorActivity.NO_THEATER_SELECTED_EVER, true)).setup();
        // The start itself is no coming back; the first coming back, with no count kept yet, is due.
        assertNull(nextStartedRatePrompt(app));
        comeBack(screen);
        Intent prompt = nextStartedRatePrompt(app);
        assertEquals(EasyRateActivity.class.getName(), prompt.getComponent().getClassName());

        // Answered "later", it lets the manager ask again: the next four comings back pass, the fifth asks.
        ActivityController<EasyRateActivity> rate = Robolectric.buildActivity(EasyRateActivity.class, prompt).setup();
        assertEquals(app.getString(com.gardenor.core.rate.R.string.easy_rate_title),
                ((TextView) rate.get().findViewById(com.gardenor.core.rate.R.id.easy_rate_title)).getText().toString());
        // Its answers take taps once its blocks have come in.
        idle(Duration.ofSeconds(3));
        // Closing is the "later" answer.
        rate.get().findViewById(com.gardenor.core.rate.R.id.easy_rate_close_button).performClick();
        idle(Duration.ofSeconds(1));
        // The prompt is torn down so it does not stay above the screen on the next comings back.
        rate.pause().stop().destroy();
        // Times 1 to 4 are the four comings back that pass; the fifth follows the loop.
        for (int time = 1; time < 5; time++) {
            comeBack(screen);
            assertNull(nextStartedRatePrompt(app));
        }
        comeBack(screen);
        assertEquals(EasyRateActivity.class.getName(), nextStartedRatePrompt(app).getComponent().getClassName());
    }

    /** The app goes to the background, then comes back to the screen. */
    private static void comeBack(ActivityController<?> screen) {
        screen.pause().stop();
        // One second in the background lets the delayed tasks of going away run before the return.
        idle(Duration.ofSeconds(1));
        screen.restart().resume();
        // Gives the tasks posted on resume time to start the prompt.
        idle(Duration.ofMillis(100));
    }

    /** The next prompt started, skipping the other screens. */
    private static Intent nextStartedRatePrompt(Application app) {
        Intent started;
        // Drains the queue: the other screens started meanwhile are dropped with it.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(EasyRateActivity.class.getName())) {
                return started;
            }
        }
        return null;
    }

    private static void idle(Duration duration) {
        // Moves the main looper's clock forward and runs the tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
