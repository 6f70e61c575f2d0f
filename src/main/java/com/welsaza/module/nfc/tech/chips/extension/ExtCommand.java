/*
 * A chip command exposes its ID, builds its frame and checks returned bytes.
 */
package com.welsaza.module.nfc.tech.chips.extension;

public interface ExtCommand {

    int getID();

    byte[] getBuffer(byte[] buffer);

    /**
     * 用來核對是否為正確縮傳出來的
     *
     * */
    boolean checkDataBuffer(byte[] recv, int pos, int length);

}
