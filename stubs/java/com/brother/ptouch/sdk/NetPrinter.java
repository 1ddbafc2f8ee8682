// Stand-in for the Brother P-touch SDK (com.brother.ptouch.sdk, a vendor SDK on no public
// registry): a printer found on the network.
package com.brother.ptouch.sdk;

public class NetPrinter {
    public String modelName;
    public String serNo;
    public String ipAddress;
    public String macAddress;
}
