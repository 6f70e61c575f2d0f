/*
 * Contract for a device that sends an ExtCommand to the RF card and returns the card's reply as
 * bytes, in plain and WithReceiver forms, each with optional data and buffer arguments.
 */
package com.welsaza.module.nfc.tech.chips.extension;

public interface ExtDevice {

    /**
     * 將指令傳送到RF Card<br>
     * 並接收其回傳值
     *
     * */
    byte[] commandsTransceive(ExtCommand extCommand);
    byte[] commandsTransceive(ExtCommand extCommand, byte[] data);
    byte[] commandsTransceive(ExtCommand extCommand, byte[] data, byte[] buffer);

    /**
     * 將指令傳送到RF Card<br>
     * 並接收其回傳值
     *
     * */
    byte[] commandsTransceiveWithReceiver(ExtCommand extCommand);
    byte[] commandsTransceiveWithReceiver(ExtCommand extCommand, byte[] data);
    byte[] commandsTransceiveWithReceiver(ExtCommand extCommand, byte[] data, byte[] buffer);

}
