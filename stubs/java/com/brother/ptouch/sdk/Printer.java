// Stand-in for the Brother P-touch SDK (com.brother.ptouch.sdk, a vendor SDK on no public
// registry). Its network is the system property "brother.printers"; its paper is the folder
// named by "brother.print.dir".
package com.brother.ptouch.sdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Printer {

    // Numbers the prints of this process, so repeated prints of one file are all kept
    private static final AtomicInteger printCount = new AtomicInteger();

    private PrinterInfo printerInfo;

    /**
     * The printers on the network are listed in the system property "brother.printers" as
     * "model|serial|ip|mac" entries separated by ";" (none when unset). Returns those whose model
     * is one of modelNames.
     */
    public NetPrinter[] getNetPrinters(String[] modelNames) {
        List<NetPrinter> found = new ArrayList<>();
        for (String entry : System.getProperty("brother.printers", "").split(";")) {
            String[] parts = entry.trim().split("\\|");
            if (parts.length == 4 && Arrays.asList(modelNames).contains(parts[0])) {
                NetPrinter printer = new NetPrinter();
                printer.modelName = parts[0];
                printer.serNo = parts[1];
                printer.ipAddress = parts[2];
                printer.macAddress = parts[3];
                found.add(printer);
            }
        }
        return found.toArray(new NetPrinter[0]);
    }

    public void setPrinterInfo(PrinterInfo printerInfo) {
        this.printerInfo = printerInfo;
    }

    /**
     * Prints a PNG file on the printer set by setPrinterInfo: the file is copied into the folder
     * named by the system property "brother.print.dir" as "<n>_<model>_<ip>_<file name>", n
     * counting the prints from 1. Without that property nothing is written and the print
     * succeeds.
     */
    public PrinterStatus printFile(String filePath) {
        PrinterStatus status = new PrinterStatus();
        int n = printCount.incrementAndGet();
        String dir = System.getProperty("brother.print.dir");
        if (dir == null) {
            return status;
        }
        File source = new File(filePath);
        File target = new File(dir, n + "_" + printerInfo.modelName + "_" + printerInfo.ipAddress + "_" + source.getName());
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            status.errorCode = PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR;
        }
        return status;
    }
}
