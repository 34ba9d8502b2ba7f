package com.zendetor.job;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jobserver.JobServer;

/**
 * Starts the server stand-in for a test and points the app at it.
 */
public class StubServerRule extends ExternalResource {

    public JobServer server;

    @Override
    protected void before() throws IOException {
        server = new JobServer(0);
        System.setProperty("job.server", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, as the server's answers arrive.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail();
    }
}
