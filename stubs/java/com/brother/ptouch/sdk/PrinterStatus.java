// Stand-in for the Brother P-touch SDK (com.brother.ptouch.sdk, a vendor SDK on no public
// registry): the outcome of a print.
package com.brother.ptouch.sdk;

public class PrinterStatus {
    public PrinterInfo.ErrorCode errorCode = PrinterInfo.ErrorCode.ERROR_NONE;
}
