// Stands in for the iData terminal's scan listener (android.os.IScanListener), part of the vendor's SDK.
package android.os;

/** Told of each barcode the iData scan service decodes. */
public interface IScanListener {
    void onScanResults(String data);
}
