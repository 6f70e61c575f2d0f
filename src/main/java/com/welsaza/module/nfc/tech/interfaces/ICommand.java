/*
 * Contract for commands that build the bytes to send from input data, after a length check.
 */
package com.welsaza.module.nfc.tech.interfaces;

public interface ICommand {
    int getID();
    byte[] getBuffer(byte[] data);
    boolean checkDataBuffer(byte[] data, int min_size, int max_size);
}
