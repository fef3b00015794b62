/*
 * Checks that every Tasks factory yields a task that refuses a second completion, whether it ended
 * with a result or an exception. It also checks that null arguments are refused with their
 * messages. The NOW executor runs each runnable on the calling thread, so call has completed its
 * task before it returns.
 */
package com.google.android.gms.tasks;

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
            // fail throws an AssertionError, which is not a RuntimeException, so it passes the
            // catch below and fails the test.
            fail("not refused: " + message);
        } catch (RuntimeException e) {
            assertTrue(type.isInstance(e));
            assertEquals(message, e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static void assertComplete(Task<String> task) {
        // The cast reaches the completion methods that Task does not declare; both calls must
        // throw IllegalStateException with the same message.
        assertRefused(() -> ((CompletableTask<String>) task).setResult("again"), IllegalStateException.class, "Task is already complete");
        assertRefused(() -> ((CompletableTask<String>) task).setException(new Exception()), IllegalStateException.class, "Task is already complete");
    }

    @Test
    public void tasksAreCompleteOnceWhicheverWayTheyEnd() {
        assertComplete(Tasks.forResult("result"));
        assertComplete(Tasks.<String>forException(new Exception("failed")));
        assertComplete(Tasks.call(NOW, () -> "called"));
        assertComplete(Tasks.call(NOW, (Callable<String>) () -> { throw new Exception("thrown"); }));
    }

    @Test
    public void missingExecutorCallableOrErrorIsRefused() {
        assertRefused(() -> Tasks.call(null, () -> "x"), NullPointerException.class, "Executor must not be null");
        assertRefused(() -> Tasks.call(NOW, null), NullPointerException.class, "Callback must not be null");
        assertRefused(() -> Tasks.forException((Exception) null), NullPointerException.class, "Exception must not be null");
    }
}
