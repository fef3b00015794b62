package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TasksTest {
    private static final Executor NOW = Runnable::run;

    private static void assertRefused(Runnable run, Class<? extends RuntimeException> type, String message) {
        try {
            run.run();
            fail("not refused: " + message);
        } catch (RuntimeException e) {
            assertTrue(type.isInstance(e));
            assertEquals(message, e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static void assertComplete(a_2<String> task) {
        assertRefused(() -> ((e<String>) task).a("again"), IllegalStateException.class, "Task is already complete");
        assertRefused(() -> ((e<String>) task).a(new Exception()), IllegalStateException.class, "Task is already complete");
    }

    @Test
    public void tasksAreCompleteOnceWhicheverWayTheyEnd() {
        assertComplete(b_2.a("result"));
        assertComplete(b_2.<String>a(new Exception("failed")));
        assertComplete(b_2.a(NOW, () -> "called"));
        assertComplete(b_2.a(NOW, (Callable<String>) () -> { throw new Exception("thrown"); }));
    }

    @Test
    public void missingExecutorCallableOrErrorIsRefused() {
        assertRefused(() -> b_2.a(null, () -> "x"), NullPointerException.class, "Executor must not be null");
        assertRefused(() -> b_2.a(NOW, null), NullPointerException.class, "Callback must not be null");
        assertRefused(() -> b_2.a((Exception) null), NullPointerException.class, "Exception must not be null");
    }
}
