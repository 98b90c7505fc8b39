package com.bridazo.test.module.donepage.common.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Work put off until a done page has settled on screen.
 */
public abstract class DelayedTask {

    public abstract void run();

    /** Holds the put-off tasks and runs them once. */
    public static final class Runner {

        private static final Runner INSTANCE = new Runner();

        private final List<DelayedTask> tasks = new ArrayList<>();

        public static Runner getInstance() {
            return INSTANCE;
        }

        public void add(DelayedTask task) {
            tasks.add(task);
        }

        /** Runs the waiting tasks in the order they were added. */
        public void execute() {
            List<DelayedTask> waiting = new ArrayList<>(tasks);
            tasks.clear();
            for (DelayedTask task : waiting) {
                task.run();
            }
        }
    }
}
