package com.bridazo.test.module.memoryboost.normalboost;

public class NormalBoostDataManager {
    /** How long a boost result stays valid, in milliseconds. */
    public static final long RESULT_VALID_DURATION = 5 * 60 * 1000L;

    private static final NormalBoostDataManager INSTANCE = new NormalBoostDataManager();

    /** Total device memory in bytes; 0 until someone reads it. */
    public long totalMemory;

    public static NormalBoostDataManager getInstance() {
        return INSTANCE;
    }
}
