/*
 * JUnit tests of the task classes. callAsync runs a callable on an executor and returns a Task;
 * continueWith chains a function that receives the finished task. The tests check that results,
 * failures and cancellation pass down such a chain.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TasksTest {
    /**
     * Runs each runnable on the calling thread, so a chain built on it completes before the next
     * statement.
     */
    private static final java.util.concurrent.Executor INLINE = Runnable::run;

    @Test
    public void valueFlowsThroughContinuations() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // 20, then 20 + 1 = 21, then 21 * 2 = 42, all on one background thread.
        Task<Integer> task = Tasks.callAsync(executor, () -> 20)
                .continueWith(executor, t -> t.getResult() + 1)
                .continueWith(executor, t -> t.getResult() * 2);
        CountDownLatch done = new CountDownLatch(1);
        // The inline continuation counts down on the executor thread once the chain ends, so
        // getResult is read only after await returns.
        task.continueWith(INLINE, t -> {
            done.countDown();
            return null;
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        executor.shutdown();
        assertEquals(Integer.valueOf(42), task.getResult());
    }

    @Test
    public void exceptionReachesTheTaskAfterAsTheOriginal() {
        IOException failure = new IOException("disk");
        Task<Object> source = Tasks.callAsync(INLINE, () -> {
            throw failure;
        });
        // Each continuation calls getResult, which rethrows the failure to the next task.
        Task<Object> next = source.continueWith(INLINE, t -> t.getResult());
        Task<Object> after = next.continueWith(INLINE, t -> t.getResult());
        try {
            after.getResult();
            fail();
        } catch (TaskException e) {
            // After two hops the cause is still the very IOException thrown, not a nested wrapper.
            assertSame(failure, e.getCause());
        }
    }

    @Test
    public void cancelSkipsTheContinuation() {
        CompletableTask<String> source = new CompletableTask<>();
        boolean[] ran = {false};
        Task<String> next = source.continueWith(INLINE, t -> {
            ran[0] = true;
            return "ran";
        });
        // The task is cancelled before any result, so the late setResult does not run the
        // continuation, and next ends as cancelled.
        source.cancel();
        source.setResult("late");
        assertFalse(ran[0]);
        assertTrue(next.isComplete());
        assertTrue(next.isCanceled());
    }

    @Test
    public void continuationAddedAfterCompletionRuns() {
        // The inline executor has finished the task already; a continuation added afterwards still
        // runs at once.
        Task<String> done = Tasks.callAsync(INLINE, () -> "done");
        assertTrue(done.isComplete());
        assertEquals("done!", done.continueWith(INLINE, t -> t.getResult() + "!").getResult());
    }
}
