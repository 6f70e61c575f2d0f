/*
 * Wraps one discovered NFC tag's Ndef and NdefFormatable handles in a shared instance and writes
 * NDEF data to it. Callers build records with the create helpers and collect them with addRecords,
 * removeRecords and clearRecords, which keep one array in the shared instance across calls.
 * writeNDEF then sends the whole array as a single message. A tag must first be handed in through
 * either onTagFinding overload, since writeNDEF and the pass-through getters read the handles
 * those calls set.
 */
package com.welsaza.module.nfc.tech.optionals;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;

import com.welsaza.module.nfc.Nfc;
import com.welsaza.module.utils.AppContext;
import com.welsaza.module.utils.SICLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class NfcTypeNdef extends Nfc {
    private static final String TAG = NfcTypeNdef.class.getName();
    
    /**
     * Whichever getInstance overload runs first fixes the Context kept for good; a context passed
     * to later calls is ignored.
     */
    private static NfcTypeNdef instance;
    private final Context mContext;
    private Ndef ndef;
    private NdefFormatable ndefFormatable;
    
    /**
     * The records array is always exactly recordCount long, so it can be passed straight to
     * NdefMessage.
     */
    private NdefRecord[] records = new NdefRecord[0];
    private int recordCount = 0;
    
    private NfcTypeNdef(Context context) {
        super(context, null, new String[][] {{Ndef.class.getName(), NdefFormatable.class.getName()}});
        mContext = context;
    }
    
    /**
     * Falls back to the application-wide context from AppContext when no Context is supplied.
     */
    private NfcTypeNdef() {
        this(AppContext.getInstance().getContext()); 
    }
    
    public static NfcTypeNdef getInstance() {
        if ( instance==null ) {
            instance = new NfcTypeNdef();
        }
        return instance;
    }
    
    public static NfcTypeNdef getInstance(Context context) {
        if ( instance==null ) {
            instance = new NfcTypeNdef(context);
        }
        return instance;
    }
    
    public Context getContext() {
        return mContext;
    }
    
    @Override
    public boolean onTagFinding(Intent intent) {
        // Handles are refreshed only when the base class accepts the intent; Ndef.get and
        // NdefFormatable.get return null for a tag lacking that technology.
        if ( super.onTagFinding(intent) ) {
            ndef = Ndef.get(getTag());
            ndefFormatable = NdefFormatable.get(getTag());
            return true;
        }
        return false;
    }
    
    /**
     * Only sets the two handles from a Tag the caller already holds; it does not go through the
     * base class intent handling.
     */
    public void onTagFinding(Tag tag) {
        ndef = Ndef.get(tag);
        ndefFormatable = NdefFormatable.get(tag);
    }
    
    public NdefRecord createTextRecord(String text) throws UnsupportedEncodingException {
       
        // The payload is a status byte holding the language code length, then the ASCII language
        // code, then the text bytes; for "hi" it is [2,'e','n','h','i'], five bytes. The status
        // byte's upper bit stays zero, which marks UTF-8 text in an NDEF text record.
        String lang       ="en";
        byte[] textBytes  = text.getBytes();
        byte[] langBytes  = lang.getBytes("US-ASCII");
        int    langLength = langBytes.length;
        int    textLength = textBytes.length;
        byte[] payload    = new byte[1 + langLength + textLength];
        
        payload[0] = (byte) langLength;
           
        System.arraycopy(langBytes, 0, payload, 1              , langLength);
        System.arraycopy(textBytes, 0, payload, 1 + langLength , textLength);
        
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT,  new byte[0], payload);
    }
    
    /**
     * Parses bytes as an already encoded NDEF message and throws FormatException when they are not
     * one.
     */
    public NdefMessage createDataRecord(byte[] payload) throws FormatException {
        return new NdefMessage(payload);
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public NdefRecord createAppRecord(String appLocation) {
        return NdefRecord.createApplicationRecord(appLocation);
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public NdefRecord createURIRecord(String uriLocation) {
        return NdefRecord.createUri(uriLocation);
    }
    
    /**
     * Each call allocates a new array one slot longer and copies every existing record, so a list
     * of n records costs n copies per add.
     */
    public void addRecords(NdefRecord newRecord) {
        NdefRecord[] oldRecords = new NdefRecord[recordCount];
        System.arraycopy(records, 0, oldRecords, 0, recordCount);
        
        records = new NdefRecord[recordCount + 1];
        System.arraycopy(oldRecords, 0, records, 0, recordCount);
        records[recordCount] = newRecord;
        recordCount++;
    }
    
    /**
     * An index at or beyond recordCount is ignored; a negative index fails when the first part
     * array is sized. With four records and index 1, the parts are [r0] and [r2,r3], giving
     * [r0,r2,r3].
     */
    public void removeRecords(int index) {
        if ( index < recordCount ) {
            NdefRecord[] recordsP1 = new NdefRecord[index];
            NdefRecord[] recordsP2 = new NdefRecord[recordCount - (index + 1)];
            
            if ( index>0 )                   System.arraycopy(records, 0        , recordsP1, 0, index);
            if ( recordCount - (index + 1)>0 ) System.arraycopy(records, index + 1, recordsP2, 0, recordCount - (index + 1));
            
            records = new NdefRecord[recordCount - 1];
            if ( index>0 )                    System.arraycopy(recordsP1, 0, records, 0     , index);
            if ( recordCount - (index + 1)>0 ) System.arraycopy(recordsP2, 0, records, index, recordCount - (index + 1));
            
            recordCount--;
        }
    }
    
    public void clearRecords() {
        recordCount = 0;
        records = new NdefRecord[recordCount];
    }
    
    /**
     * An empty record list makes the NdefMessage constructor throw, which the outer catch turns
     * into an IOException.
     */
    public boolean writeNDEF() throws IOException, FormatException {
        try {
            NdefMessage message = new NdefMessage(records);
            
            if ( ndef!=null ) {
                // Closing first lets connect start from a fresh connection even if an earlier one
                // was left open.
                ndef.close();
                
                if ( !ndef.isConnected() ) ndef.connect();
                
                if ( !ndef.isWritable() ) {
                    SICLog.i(TAG, "Read-only tag.");
                    ndef.close();
                    return false;
                }
                
                // Compares the serialized message length with the tag's capacity before writing.
                int size = message.toByteArray().length;
                if (ndef.getMaxSize() < size) {
                    SICLog.i(TAG, "Tag doesn't have enough free space.");
                    ndef.close();
                    return false;
                }
                
                ndef.writeNdefMessage(message);
                SICLog.i(TAG, "Tag written successfully.");
                ndef.close();
                
                return true;
            } else if ( ndefFormatable!=null ) {
                try {
                    ndefFormatable.close();
                    ndefFormatable.connect();
                    ndefFormatable.format(message);
                    SICLog.i(TAG, "Tag written successfully!");
                    
                    ndefFormatable.close();
                    
                    return true;
                } catch ( IOException e ) {
                    SICLog.e(TAG, "Unable to format tag to NDEF.");
                    ndefFormatable.close();
                    
                    // This IOException is also caught by the outer catch, so callers get a plain
                    // IOException for every failure.
                    throw new IOException();
                }
            }
            
            // Reached only when neither handle is set.
            SICLog.i(TAG, "Tag doesn't appear to support NDEF format.");
            
            return false;
        } catch ( Exception e ) {
            SICLog.e(TAG, "Failed to write tag" + e.toString());
            throw new IOException();
        }
    }
    
    /**
     * These getters read ndef directly, so they need an Ndef-capable tag from onTagFinding, else
     * they throw NullPointerException.
     */
    public int getMaxSize() {
        return ndef.getMaxSize();
    }
    
    public String getType() {
        return ndef.getType();
    }
    
    public Boolean isWritable() {
        return ndef.isWritable();
    }
    
    public NdefMessage getCachedNdefMessage() {
        return ndef.getCachedNdefMessage();
    }
    
    /**
     * Either raw handle may be null when the last tag lacked that technology.
     */
    public Ndef getRawNdef() {
        return ndef;
    }
    
    public NdefFormatable getRawNdefFormatable() {
        return ndefFormatable;
    }
}
