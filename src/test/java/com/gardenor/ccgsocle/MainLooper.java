package com.gardenor.ccgsocle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's tests run the main looper themselves (Robolectric's paused looper): a step of it, and
 * steps until a condition holds, as the server's answers come in on other threads.
 */
final class MainLooper {

    private MainLooper() {
    }

    static void idle() {
        // Each step advances the paused looper's clock by 50 ms and runs the tasks that are due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) {
        // At most 20 s of wall time.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                // The sleep lets other threads post the server's answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Steps until the app has sent that many broadcasts of the action in this test, such as the
     * "token_received_action" of each anonymous token it asked for (at its start, at a logout): a
     * login must not race one, whose answer would replace the account's token.
     */
    static void waitForBroadcasts(String action, int count) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        waitFor(() -> {
            // The list is locked while counting, since broadcasts can be added from other threads.
            synchronized (sent) {
                return sent.stream().filter(intent -> action.equals(intent.getAction())).count() >= count;
            }
        });
    }
}
