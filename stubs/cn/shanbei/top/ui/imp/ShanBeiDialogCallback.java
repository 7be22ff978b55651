// Stand-in for the ShanBei rewards SDK, which can't be had: what its dialogs would report.
package cn.shanbei.top.ui.imp;

public interface ShanBeiDialogCallback {
    void onShow();

    void onConfirm();

    void onClose();
}
