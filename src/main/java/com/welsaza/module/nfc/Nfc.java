package com.welsaza.module.nfc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

/**
 * Base of the tag technologies: keeps the tag that a discovery intent brings, when the tag has one
 * of the technologies that techLists names.
 */
public class Nfc {
    private static final String TAG = Nfc.class.getName();

    private final String[][] mTechLists;

    private Tag mTag;

    /**
     * @param filters   intent filters of the caller's dispatch; null where the caller has none
     * @param techLists technology class names, as {@link Tag#getTechList()} gives them
     */
    public Nfc(Context context, IntentFilter[] filters, String[][] techLists) {
        mTechLists = techLists;
    }

    /**
     * Takes the Tag from {@link NfcAdapter#EXTRA_TAG} and keeps it when one of its technologies
     * stands in techLists. A tag without such a technology leaves the kept tag as it was.
     *
     * @return true if the tag was kept
     */
    public boolean onTagFinding(Intent intent) {
        final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null)
            return false;
        for (String tech : tag.getTechList())
            for (String[] techList : mTechLists)
                for (String wanted : techList)
                    if (wanted.equals(tech)) {
                        mTag = tag;
                        return true;
                    }
        return false;
    }

    public Tag getTag() {
        return mTag;
    }

    /**
     * @return true while a tag is held
     */
    public boolean isNfcTag() {
        return mTag != null;
    }
}
