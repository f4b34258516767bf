/*
 * Keeps purchase statistics for analytics in a private SharedPreferences file: a bought flag, a
 * purchase count, and running totals of money and seats. The averages are derived on read by
 * dividing those totals by the count. A lazily created singleton also holds an in-memory money
 * total that is never written to preferences. Each write is committed synchronously through the
 * small static put helpers.
 */
package com.gardenor.ccgsocle.analytics.loca;

import android.content.Context;
import android.content.SharedPreferences;

public class LocaDataManager {

    public static final String PREFS_NAME = "CCG_Loca_Prefs";
    public static final boolean DEFAULT_BOOLEAN_VALUE = false;
    public static final int DEFAULT_INT_VALUE = 0;
    /**
     * This is declared as an int but used as a float default; getFloat widens it to 0.0f.
     */
    public static final int DEFAULT_FLOAT_VALUE = 0;

    private static final String ARG_DID_BUY = "arg_did_buy";
    private static final String ARG_PURCHASE_NUMBER = "arg_purchase_number";
    /**
     * Holds the cumulative amount spent, not an average. The average is computed on read in
     * getMoneySpentAverage.
     */
    private static final String ARG_MONEY_SPENT = "arg_money_spent_average";
    private static final String ARG_SEATS_BOUGHT = "arg_seats_bought_average";

    /**
     * Created on the first call to get() and reused for the life of the process.
     */
    private static LocaDataManager sLocaDataManager;

    /**
     * Lives only in memory, separate from the persisted ARG_MONEY_SPENT total, so it starts at 0
     * in each new process.
     */
    private float mMoneySpent = 0;

    public static LocaDataManager get() {
        if (sLocaDataManager == null) {
            sLocaDataManager = new LocaDataManager();
        }
        return sLocaDataManager;
    }

    public void updateMoneySpent(float price) {
        mMoneySpent += price;
    }

    public float getMoneySpent() {
        return mMoneySpent;
    }

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    protected static SharedPreferences.Editor edit(Context context) {
        return get(context).edit();
    }

    protected static void putBoolean(Context context, String key, boolean value) {
        // commit() writes synchronously on the calling thread, so the value can be read back as
        // soon as the call returns.
        edit(context).putBoolean(key, value).commit();
    }

    protected boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, DEFAULT_BOOLEAN_VALUE);
    }

    protected static void putInt(Context context, String key, int value) {
        edit(context).putInt(key, value).commit();
    }

    protected int getInt(Context context, String key) {
        return get(context).getInt(key, DEFAULT_INT_VALUE);
    }

    protected static void putFloat(Context context, String key, float value) {
        edit(context).putFloat(key, value).commit();
    }

    protected float getFloat(Context context, String key) {
        return get(context).getFloat(key, DEFAULT_FLOAT_VALUE);
    }

    public void setDidBuy(Context context, boolean value) {
        putBoolean(context, ARG_DID_BUY, value);
    }

    public boolean getDidBuy(Context context) {
        return getBoolean(context, ARG_DID_BUY);
    }

    public void incrementPurchaseNumber(Context context) {
        // Read, add one and write back; a missing key reads as 0, so the first call stores 1.
        int count = getPurchaseNumber(context);
        ++count;
        putInt(context, ARG_PURCHASE_NUMBER, count);
    }

    public int getPurchaseNumber(Context context) {
        return getInt(context, ARG_PURCHASE_NUMBER);
    }

    public float getMoneySpentAverage(Context context) {
        int purchases = getPurchaseNumber(context);
        // With no purchases the divisor becomes 1, so the average is simply the stored total (0
        // unless money was added). For example, a total of 30.0 over 3 purchases gives 10.0.
        if(purchases == 0){
            purchases = 1;
        }
        return getFloat(context, ARG_MONEY_SPENT) / purchases;
    }

    public float getMoneySpentEver(Context context) {
        return getFloat(context, ARG_MONEY_SPENT);
    }

    public void addMoneySpent(Context context, float moneySpent) {
        // Adds to the stored total; the first call adds to the 0 default.
        float finalAmount = moneySpent + getFloat(context, ARG_MONEY_SPENT);
        putFloat(context, ARG_MONEY_SPENT, finalAmount);
    }

    public int getSeatsBoughtAverage(Context context) {
        int purchases = getPurchaseNumber(context);
        if(purchases == 0){
            purchases = 1;
        }
        // This is integer division and truncates: 7 seats over 2 purchases gives 3.
        return getInt(context, ARG_SEATS_BOUGHT) / purchases;
    }

    public void addSeatsBought(Context context, int seats) {
        int finalAmount = seats + getInt(context, ARG_SEATS_BOUGHT);
        putInt(context, ARG_SEATS_BOUGHT, finalAmount);
    }
}
