// Stands in for Huawei Scan Kit's scan options (com.huawei.hms.ml.scan.HmsScanAnalyzerOptions), not on Maven Central.
package com.huawei.hms.ml.scan;

/** Which kinds of code a scan reads: a bit mask of code types (8191 is every type). */
public class HmsScanAnalyzerOptions {
    public final int scanTypes;

    private HmsScanAnalyzerOptions(int scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int scanTypes;

        /**
         * One mask here; the kit's version takes further types as varargs.
         */
        public Creator setHmsScanTypes(int scanTypes) {
            this.scanTypes = scanTypes;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
