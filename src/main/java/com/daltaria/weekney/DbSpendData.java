package com.daltaria.weekney;

/**
 * One stored expense under a day's "spends". Firebase maps it by its public fields, so it keeps
 * the no-argument constructor.
 */
public class DbSpendData {
    public String name;
    public Double amt;
}
