/*
 * Opens the document at a local path, reporting failure with DocumentOperatorException.
 */
package cn.elnorix.destop.tray.operator;

public interface DocumentOperator {
    void open(String filePath) throws DocumentOperatorException;
}
