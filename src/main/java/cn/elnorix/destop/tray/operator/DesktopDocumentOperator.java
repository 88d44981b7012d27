package cn.elnorix.destop.tray.operator;

import java.awt.Desktop;
import java.io.File;

/**
 * Opens a document in the desktop's default application for its type.
 */
public class DesktopDocumentOperator implements DocumentOperator {
    @Override
    public void open(String filePath) throws DocumentOperatorException {
        try {
            Desktop.getDesktop().open(new File(filePath));
        } catch (Exception e) {
            throw new DocumentOperatorException("cannot open " + filePath, e);
        }
    }
}
