/*
 * Holds one expense row: its name, raw amount and key.
 */
package com.daltaria.weekney;

public class MainActivityElvWeeklyItemModel {
    public String name;
    /**
     * The raw amount is kept so the adapter can sum it; getSpend returns it formatted.
     */
    public Double spend;
    /**
     * Identifies the expense when the activity asks dbService to remove it.
     */
    public String key;

    public MainActivityElvWeeklyItemModel(String name, Double spend, String key) {
        this.name = name;
        this.spend = spend;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpend() {
        return CurrencyFormatConverter.doubleToCurrency(spend);
    }

    public void setSpend(Double spend) {
        this.spend = spend;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
