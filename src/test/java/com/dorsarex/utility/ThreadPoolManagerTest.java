/*
 * This test checks that the shared ThreadPoolManager runs a submitted task on a thread other than
 * the caller's. The task records its thread and counts down a latch, and the test waits for it.
 */
package com.dorsarex.utility;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ThreadPoolManagerTest {
    @Test
    public void executeRunsTaskOffCallingThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Thread> ranOn = new AtomicReference<Thread>();
        ThreadPoolManager.getInstance().execute(() -> {
            ranOn.set(Thread.currentThread());
            done.countDown();
        });
        // await returns false after five seconds, so a task that never runs fails here instead of
        // hanging. The latch also makes the write to ranOn visible to the test thread.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ranOn.get());
    }
}
