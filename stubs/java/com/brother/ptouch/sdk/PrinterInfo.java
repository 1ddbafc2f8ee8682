// Stand-in for the Brother P-touch SDK (com.brother.ptouch.sdk, a vendor SDK on no public
// registry): the printer to print on.
package com.brother.ptouch.sdk;

public class PrinterInfo {

    public enum ErrorCode {
        ERROR_NONE,
        ERROR_COMMUNICATION_ERROR
    }

    public String modelName;
    public String ipAddress;
    public String macAddress;
}
