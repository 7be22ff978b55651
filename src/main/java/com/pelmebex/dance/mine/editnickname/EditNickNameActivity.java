/*
 * Lets the user edit their nickname. The box is pre-filled from an intent extra, and the title
 * bar's right action checks the trimmed text before passing it to the presenter. On success the
 * screen returns RESULT_OK, closes, posts an UpdateUserInfoEvent and stores the new name in
 * UserManager.
 */
package com.pelmebex.dance.mine.editnickname;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */
public class EditNickNameActivity extends AbstractBaseActivity<EditNickNameContract.View, EditNickNamePresenter> implements EditNickNameContract.View {

    /**
     * The caller puts the current nickname under this key; if it is absent or empty, the box
     * starts blank.
     */
    public static final String EXTRA_KEY_NICKNAME = "extra_key_nickname";

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mEtNickName)
    EditText mEtNickName;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String nickName = intent.getStringExtra(EXTRA_KEY_NICKNAME);
        if (!TextUtils.isEmpty(nickName)) {
            mEtNickName.setText(nickName);
            // Puts the cursor after the last character so typing appends to the existing name.
            mEtNickName.setSelection(nickName.length());
        }
    }

    @Override
    protected void initView() {
        // Posting the call defers the focus request until the view has been attached and laid out.
        mEtNickName.post(() -> mEtNickName.requestFocus());

        mTitleBar.setOnChildClickListener(new TitleBar.OnChildClickListener() {
            @Override
            public void onRightViewClick() {
                // Trimming turns "  Ann " into "Ann", and whitespace-only input becomes empty,
                // which shows the tip instead of calling the presenter.
                final String nickName = mEtNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    showMessage(getString(R.string.modify_nickname_tip));
                    return;
                }
                mPresenter.modifyNickName(nickName);
            }

            @Override
            public void onRightImgViewClick(boolean checked) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_edit_nickname;
    }

    @Override
    protected EditNickNamePresenter createPresenter() {
        return new EditNickNamePresenter();
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dismissLoadingView() {
        dismissLoading();
    }

    @Override
    public void modifyNickNameSuccess(String nickName) {
        // RESULT_OK tells the screen that started this one that the name changed.
        setResult(RESULT_OK);
        finish();
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        UserManager.getInstance().updateNickName(nickName);
    }

}
