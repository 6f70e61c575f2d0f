package com.welsaza.module.utils;

/**
 * Cache of a register page: one value an address, empty until it is set.
 */
public class Buffer {
    private static final String TAG = Buffer.class.getName();

    private final Byte[] mValues;

    private Buffer(int size) {
        mValues = new Byte[size];
    }

    /**
     * @param size number of addresses, 0 to size - 1
     */
    public static Buffer newInstance(int size) {
        return new Buffer(size);
    }

    /**
     * @return the value set for the address, or null until one is set
     */
    public Byte get(byte address) {
        return mValues[address];
    }

    public void set(byte address, byte value) {
        mValues[address] = value;
    }

    /**
     * Sets values[i] for addresses[i].
     */
    public void set(byte[] addresses, byte[] values) {
        for (int i = 0; i < addresses.length; i++)
            set(addresses[i], values[i]);
    }

    /**
     * @return true once every address of the page holds a value
     */
    public boolean isSyncAll() {
        for (Byte value : mValues)
            if (value == null)
                return false;
        return true;
    }
}
