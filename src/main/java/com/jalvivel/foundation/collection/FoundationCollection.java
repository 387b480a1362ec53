package com.jalvivel.foundation.collection;

/**
 * The SDK's own behaviour collection switch ("1" on, "0" off), set from the collect rules.
 */
public class FoundationCollection {
    private static final FoundationCollection instance = new FoundationCollection();
    private String isOpenSdkBehaviourCollect = "0";

    public static FoundationCollection getInstance() {
        return instance;
    }

    public String getIsOpenSdkBehaviourCollect() {
        return isOpenSdkBehaviourCollect;
    }

    public void setIsOpenSdkBehaviourCollect(String isOpenSdkBehaviourCollect) {
        this.isOpenSdkBehaviourCollect = isOpenSdkBehaviourCollect;
    }
}
