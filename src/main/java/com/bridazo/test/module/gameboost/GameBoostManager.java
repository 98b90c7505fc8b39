package com.bridazo.test.module.gameboost;

/**
 * Game boost of the ":work" process.
 */
public class GameBoostManager {
    public static GameBoostManager instance;
}
