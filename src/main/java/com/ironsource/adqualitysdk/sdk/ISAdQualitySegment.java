/*
 * Holds one user segment as plain mutable fields with getters and setters. Nothing is checked, so
 * a null, empty or negative value is stored as given. Most getters return the stored value or
 * reference itself, with no copy.
 */
package com.ironsource.adqualitysdk.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

// A user segment; each field starts at the value that SegmentSerializer leaves out.
public class ISAdQualitySegment {
    private String name;
    private String gender;
    private int age = -1;
    private int level = -1;
    /**
     * Stays null until setIsPaying is called, so null means not set, unlike age and level, which
     * use -1.
     */
    private AtomicBoolean isPaying;
    private double inAppPurchasesTotal = -1.0d;
    /**
     * Starts at 0, the long default.
     */
    private long userCreationDate;
    /**
     * getCustomData returns this same map, so a caller can add entries to it directly.
     */
    private Map<String, String> customData = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the held AtomicBoolean itself, or null if it was never set; changing its value
     * through this reference changes the segment.
     */
    public AtomicBoolean getIsPaying() {
        return isPaying;
    }

    public void setIsPaying(boolean isPaying) {
        // Each call wraps the value in a new AtomicBoolean, so a reference taken earlier from
        // getIsPaying no longer follows the segment.
        this.isPaying = new AtomicBoolean(isPaying);
    }

    public double getInAppPurchasesTotal() {
        return inAppPurchasesTotal;
    }

    public void setInAppPurchasesTotal(double inAppPurchasesTotal) {
        this.inAppPurchasesTotal = inAppPurchasesTotal;
    }

    public long getUserCreationDate() {
        return userCreationDate;
    }

    public void setUserCreationDate(long userCreationDate) {
        this.userCreationDate = userCreationDate;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    /**
     * Stores the given map reference, so later changes to that map show in the segment; null is
     * accepted.
     */
    public void setCustomData(Map<String, String> customData) {
        this.customData = customData;
    }
}
