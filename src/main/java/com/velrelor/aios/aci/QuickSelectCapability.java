package com.velrelor.aios.aci;

public interface QuickSelectCapability extends ConfigCapability {
    int getNumOfQuickSelects();

    String getQuickSelectName(int quickSelectNum);

    int recallQuickSelect(int quickSelectNum);

    int saveQuickSelect(int quickSelectNum);

    int setQuickSelectName(int quickSelectNum, String quickSelectName);

    int setQuickSelectObserver(QuickSelectObserver quickSelectObserver);
}
