/*
 * Feedback screen: tapping the QR image or the "add group" text tries to open a QQ group card
 * through QQ's mqqapi URI scheme.
 */
package com.pelmebex.dance.mine.feedback;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmebex.dance.R;
import com.brisafen.base.AbstractActivity;

/**
 * 意见反馈
 */
public class FeedBackActivity extends AbstractActivity {

    @BindView(R.id.iv_qq_qrcode)
    ImageView ivQqQrcode;

    /**
     * Both views share one handler, so either tap opens the same group card.
     */
    @OnClick({R.id.iv_qq_qrcode, R.id.tv_add_group})
    void onJumpToQQ() {
        jumpToQQGroupCard("123456789");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    private void jumpToQQGroupCard(String num) {
        Intent intent = new Intent();
        // The group number is placed in the uin parameter of the card URI.
        intent.setData(Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin="
                + num + "&card_type=group&source=qrcode&jump_from=''&auth=''"));
        // startActivity throws when no installed app handles the scheme; the catch swallows it, so
        // the tap then does nothing.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
