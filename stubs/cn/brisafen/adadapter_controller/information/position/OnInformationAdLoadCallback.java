// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// what a list position strategy tells its screen.
package cn.brisafen.adadapter_controller.information.position;

public interface OnInformationAdLoadCallback {
    void onRenderUI();

    void onAdClose(int dataIndex);

    void onAdClick(int dataIndex);
}
